/*
 * Checks the online pings MainActivity sends, by reading "last_online" on the server profile. The
 * first screen sends a ping. Returning within half an hour sends none. Staying in the foreground
 * sends another after the half hour. After the screen is finished no more are sent. Time moves
 * through the main looper's idleFor, and closeFinished removes the finished screen so the app
 * counts as in the background.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * While the app is in use it tells the backend the account is online (from its first screen on), again every half
 * hour; back within half an hour it does not ask again, and in the background it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusTest {

    private BackendServer server;
    private BackendState.Account max;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    private long lastOnline() {
        // The server updates the profile on its own threads, so the read holds the lock on the
        // state object; 0 means no ping has arrived yet.
        synchronized (server.state()) {
            return max.profile.has("last_online") ? max.profile.get("last_online").getAsLong() : 0;
        }
    }

    @Test
    public void theFirstScreenMarksTheAccountOnlineOncePerHalfHour() {
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        await(() -> lastOnline() > 0);
        long first = lastOnline();

        // to the background and back a minute later: no second ping within the half hour
        main.finish();
        // Closing the finished screen is what puts the app in the background, not finish() alone.
        SocialScreens.closeFinished();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        start(MainActivity.class, MainActivity.createIntent(app()));
        // Two seconds let any ping the new screen would post go out before the value is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(first, lastOnline());
    }

    @Test
    public void inUseItPingsEveryHalfHourAndInTheBackgroundItStops() throws Exception {
        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        await(() -> lastOnline() > 0);
        long first = lastOnline();
        // A short real pause, so that a later ping's timestamp can differ from the first one.
        Thread.sleep(2);
        // 31 minutes is just past the half-hour interval, so exactly one repeat ping is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        await(() -> lastOnline() > first);

        main.finish();
        SocialScreens.closeFinished();
        // A second's idle lets any ping already under way arrive before the baseline is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long last = lastOnline();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        Screens.idle();
        // No ping came during a further 31 minutes in the background, so the timer stopped with
        // the screen.
        assertEquals(last, lastOnline());
    }
}
