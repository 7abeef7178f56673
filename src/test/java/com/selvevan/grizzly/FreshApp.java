/*
 * Each test helper calls reset, which runs its steps in a fixed order. It closes the screens still
 * open so nothing keeps listening, releases the signed-in state, drops cached singletons and
 * library caches, empties the backend and then settles. settle is the shared wait: it runs the
 * main looper, waits for a marker event to pass through the EventBus background queue, and runs
 * the looper again. OPEN_SCREENS is the only state the class keeps; opened fills it, and
 * closeScreens and closeFinishedScreens empty it.
 */
package com.selvevan.grizzly;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.facebook.login.LoginManager;
import com.google.firebase.database.FirebaseDatabase;
import com.selvevan.grizzly.encounter.BitmapCache;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.services.ConnectionManager;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.services.RemoteConfigManager;
import com.selvevan.grizzly.utility.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test support: the ONE reset that every test helper (firebase/Realtime, rest/Backend, activity/Screens,
 * activity/SocialScreens) starts a test with. Robolectric runs all test classes in one sandbox: each test gets a
 * new Application and an emptied main looper, but static state lives on (the app's singletons, EventBus, the
 * realtime-database and auth stand-ins, the backend stand-in). {@link #reset()} puts it where a freshly started,
 * signed-out app with an empty backend has it, through the app's own paths (logout, release, stop) wherever the
 * app has one.
 */
public final class FreshApp {

    /** The screens the tests started (Screens.start, SocialScreens.start) and not yet closed. */
    private static final List<ActivityController<?>> OPEN_SCREENS = new ArrayList<>();

    private FreshApp() {
    }

    /**
     * A freshly started app, signed out, and an empty backend stand-in (which empties the realtime database).
     */
    public static BackendServer reset() {
        // Robolectric leaves a test's activities resumed: their view models still listen to the singletons.
        closeScreens();
        // Brings the realtime database connection back online before the sign-out releases the
        // services that use it.
        FirebaseDatabase.getInstance().goOnline();
        signOut();
        // Singletons without a reset of their own, bound to what a process starts with: the remote-config manager
        // sets the app's defaults when created (a test may have replaced them). (The lifecycle tracker needs none:
        // each test's Application registers a fresh one when it starts.)
        forget(RemoteConfigManager.class);
        forgetFileProviderRoots();
        LoginManager.getInstance().answerNextLogin(null);
        BackendServer server = BackendServer.shared();
        server.reset();
        // Runs last, so every event posted by the sign-out, the releases and the backend reset is
        // handled before the test begins.
        settle();
        return server;
    }

    /**
     * The device signed out as SessionManager.logout leaves it (without its screen change), with the realtime
     * services released; returns once every listener has heard the sign-out.
     */
    public static void signOut() {
        SessionManager.getInstance().getStore().clear();
        FirebaseAuthManager.getInstance().destroy();
        LoginManager.getInstance().logOut();
        BitmapCache.getInstance().release();
        EncounterFeed.resetAll();
        ProfileCache.clearInstance();
        ConversationManager.release();
        ConnectionManager.release();
        PremiumChecker.getInstance().stop();
        settle();
    }

    /** A screen a test started: closed by the next closeScreens() (at the latest by the next test's reset). */
    public static void opened(ActivityController<?> screen) {
        // The list is static, so a screen recorded here outlives its test until the next
        // closeScreens.
        OPEN_SCREENS.add(screen);
    }

    /**
     * Closes the screens the tests started, as the system does when they go away: finish, pause, stop, destroy
     * (their view models stop listening there). A screen that fails on the way is dropped all the same. Then lets
     * half a second pass on the main looper's clock: the lifecycle tracker confirms the background 500 ms after the
     * last pause (and stops the online pings and PremiumChecker then), which must not happen in the next test.
     */
    public static void closeScreens() {
        // Works on a copy and empties the list first. A screen that throws cannot stay listed for
        // the next call, and nothing added during teardown disturbs the loop.
        List<ActivityController<?>> screens = new ArrayList<>(OPEN_SCREENS);
        OPEN_SCREENS.clear();
        for (ActivityController<?> screen : screens) {
            try {
                // Finishes each screen only once; a screen that already finished itself is just
                // taken down.
                if (!screen.get().isFinishing()) {
                    screen.get().finish();
                }
                // Goes through pause, stop and destroy, the lifecycle order of a resumed activity.
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone, or failing in its own teardown (a fault of that screen, not of the next test)
            }
        }
        if (!screens.isEmpty()) {
            // Waits a full second, twice the 500 ms delay, so the background confirmation fires
            // now and not in the next test. The wait is skipped when there was nothing to close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Destroys the started screens that finished, as the system does after they are gone. */
    public static void closeFinishedScreens() {
        // Iterator.remove drops entries during the loop. There is no catch here: a failure
        // propagates with the screen still listed, and the next closeScreens tries again and
        // swallows it.
        for (Iterator<ActivityController<?>> it = OPEN_SCREENS.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /**
     * Runs the main looper and waits until the app's BACKGROUND EventBus subscribers (the realtime services and
     * listeners: ConnectedEvent/DisconnectedEvent) have handled every event posted so far, e.g. after a sign-in.
     */
    public static void settle() {
        // The first idle runs main-thread work that may post events. The second runs anything the
        // background subscribers posted back to the main looper.
        idle();
        drainEvents();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** EventBus hands BACKGROUND events posted on the main thread to one queue, in order: a marker ends it. */
    private static void drainEvents() {
        Marker marker = new Marker();
        // The marker subscribes just for this call. The finally unregisters it even when the wait
        // fails, so markers do not pile up across tests.
        EventBus.getDefault().register(marker);
        try {
            EventBus.getDefault().post(marker);
            // Ten seconds bounds the wait, so a stuck subscriber fails the test instead of hanging
            // it.
            if (!marker.handled.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("EventBus background subscribers still busy after 10 s");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            EventBus.getDefault().unregister(marker);
        }
    }

    /** Drops a process-wide singleton that has no release of its own; the next getInstance() makes a new one. */
    private static void forget(Class<?> singleton) {
        try {
            // Depends on the singleton keeping itself in a static field named instance; a renamed
            // field makes every reset fail with an AssertionError.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric gives every test its own data directory, but FileProvider keeps the roots it resolved first
     * (a static cache): forget them so that a file in this test's cache is found.
     */
    private static void forgetFileProviderRoots() {
        try {
            // sCache is the library's own field name. If it changes, reset fails at once with an
            // AssertionError instead of leaving stale roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            // Holding the map's own monitor while clearing keeps this step from interleaving with
            // other code that locks the same map.
            synchronized (cache.get(null)) {
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The end of the queue of BACKGROUND events. */
    public static final class Marker {
        /**
         * Counted down once, by this marker's own delivery.
         */
        final CountDownLatch handled = new CountDownLatch(1);

        /**
         * Subscriber methods must be public for EventBus to call them.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onMarker(Marker marker) {
            // Every registered marker receives each posted Marker; the identity check makes each
            // marker react only to its own post.
            if (marker == this) {
                handled.countDown();
            }
        }
    }
}
