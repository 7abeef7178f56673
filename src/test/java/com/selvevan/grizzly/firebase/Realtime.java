/*
 * Shared helpers for the realtime-database tests, meant to be called in order: freshBackend, then
 * account for each user, then signIn for the device's account, then actAs to switch which user the
 * session names before building a listener. Work runs on Robolectric's main looper, so no database
 * callback is seen until idle or await runs the looper.
 */
package com.selvevan.grizzly.firebase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in (and with it an empty realtime database) for each test, its
 * accounts, the app signed in as one of them, and a wait that runs the main looper (where the
 * database delivers its events) until something has happened.
 */
public final class Realtime {

    private Realtime() {
    }

    public static BackendServer freshBackend() {
        // Delegates to FreshApp.reset and hands back its server for creating accounts.
        return FreshApp.reset();
    }

    /** An account of the backend with a name and a session token, as after its sign-up. */
    public static BackendState.Account account(BackendServer server, String name) {
        BackendState.Account account = server.state().createAccount();
        // The email is derived from the lowercased name, so it differs between accounts as long as
        // their names do.
        account.email = name.toLowerCase() + "@example.org";
        // The display name goes into the profile JSON under the name property.
        account.profile.addProperty("name", name);
        return account;
    }

    /** The app as this account's device: its session, then signed into the database. */
    public static void signIn(BackendServer server, BackendState.Account account) {
        // Signing out first clears any earlier session. FirebaseAuthManager.init comes only after
        // the token and user id are stored, so the database sign-in uses this session.
        FreshApp.signOut();
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(account));
        SessionManager.getInstance().getStore().setUserId(account.id);
        FirebaseAuthManager.init();
        // Returns only once the database reports a connection, or fails after ten seconds.
        await(() -> FirebaseAuthManager.getInstance().isConnected());
        // the realtime services attach on the ConnectedEvent, on EventBus's background thread
        FreshApp.settle();
    }

    /** The session's user only (the database stays signed in): the other device of a conversation. */
    public static void actAs(BackendState.Account account) {
        // Only the user id changes; the access token and the database sign-in stay with the
        // signed-in account.
        SessionManager.getInstance().getStore().setUserId(account.id);
    }

    public static void idle() {
        // Runs every task on the main looper that is due now, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) {
        // A ten-second wall-clock limit. Each round idles the looper, checks the condition, then
        // sleeps five milliseconds so background threads can post work for the next round.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("not within 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion error, so the test fails instead of carrying
                // on in the loop.
                throw new AssertionError(e);
            }
        }
    }
}
