/*
 * Runs PremiumChecker against a fresh backend account with a real token. The main looper's clock
 * is advanced to reach each five-minute check, and real sleeps give the HTTP round trip time to
 * finish. The test goes through three checks: the first answer clears a stale premium flag, a
 * later one sets it once the account turns premium, and a stop() made during a check keeps that
 * check's answer and every later one out of the store.
 */
package com.selvevan.grizzly.premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.AppPreferences;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Premium is polled every five minutes from the backend into the session store, until stop().
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumCheckerTest {

    @After
    public void stopPolling() {
        // The checker is a singleton, so stopping it after each test keeps its polling out of the
        // next test.
        PremiumChecker.getInstance().stop();
    }

    @Test
    public void pollsThePremiumStateUntilStopped() throws InterruptedException {
        BackendServer server = FreshApp.reset();
        BackendState.Account account = server.state().createAccount();
        AppPreferences store = SessionManager.getInstance().getStore();
        store.setAccessToken(server.state().issueToken(account));
        store.setPremium(true); // what the session knew before: the first check's answer replaces it

        PremiumChecker.getInstance().start();
        long firstAnswer = System.currentTimeMillis() + 10_000;
        // Keeps settling until the first answer clears the flag or ten real seconds pass, and the
        // assertion after the loop reports which happened.
        while (store.isPremium() && System.currentTimeMillis() < firstAnswer) {
            settle();
        }
        assertFalse(store.isPremium());

        account.premium = true;
        // Advancing the looper clock by five minutes reaches the next scheduled check, which now
        // finds the account premium.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        long end = System.currentTimeMillis() + 10_000;
        while (!store.isPremium() && System.currentTimeMillis() < end) {
            settle();
        }
        assertTrue(store.isPremium());

        // stopped while the next check is under way: that check and all later ones are dropped
        account.premium = false;
        // This reaches the next check, and stop() then comes before that check's answer can be
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        PremiumChecker.getInstance().stop();
        settle();
        // Fifteen more minutes would cover three more periods if polling went on. The flag staying
        // true shows that neither they nor the interrupted check wrote false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        settle();
        assertTrue(store.isPremium());
    }

    /** Lets a call reach the stand-in and its answer run on the main looper. */
    private static void settle() throws InterruptedException {
        // Forty rounds of a 10 ms sleep followed by an idle give about 400 ms of real time for the
        // request to finish, and each idle runs any answer that has reached the main looper.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
