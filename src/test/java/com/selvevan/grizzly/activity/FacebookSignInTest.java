/*
 * Drives the welcome screen's Facebook button against a fresh backend. The success test registers
 * a Facebook user with the backend, and queues the access token that LoginManager gives for the
 * next login. The click must then sign in, create the account with the Facebook id, keep the
 * session token and start onboarding. The cancel test queues nothing and checks that no screen
 * starts, the welcome screen does not finish and no token is stored. setUp holds every test back
 * until the advertising id has loaded.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.FacebookEndpoints;
import com.selvevan.grizzly.utility.AdvertisingIdHolder;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Facebook sign-in from the welcome screen: the Facebook stand-in hands over the token a test gave it, the
 * backend stand-in signs in (creating the account) and onboarding starts; without a token the login is
 * cancelled and nothing happens.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    private BackendServer server;
    private WelcomeActivity welcome;

    @Before
    public void setUp() {
        // A new backend per test, so an account created by one sign-in is never found by another
        // test.
        server = Screens.freshBackend();
        welcome = start(WelcomeActivity.class, WelcomeActivity.newIntent(RuntimeEnvironment.getApplication()));
        // Until the id is loaded, getAdvertisingId throws; the helper below turns that into false
        // so the wait keeps polling.
        await(FacebookSignInTest::advertisingIdLoaded);
    }

    /**
     * True once the holder returns a non-null id. The not-loaded exception means "not yet" rather
     * than a failure.
     */
    private static boolean advertisingIdLoaded() {
        try {
            return AdvertisingIdHolder.getInstance().getAdvertisingId() != null;
        } catch (AdvertisingIdHolder.AdvertisingIdNotLoadedException e) {
            return false;
        }
    }

    @Test
    public void facebookSignInCreatesTheAccountAndOnboardingStarts() {
        // Registers a user under the same token the login below hands over. The email is used
        // afterwards to find the account sign-in created.
        FacebookEndpoints.registerUser(server.state(), "fb-token-1", "fb-42", "Bjorn", "bjorn@example.org", "1980-02-03T00:00:00Z");
        LoginManager.getInstance().answerNextLogin(new AccessToken("fb-token-1", Collections.emptySet()));

        click(withText(welcome, welcome.getString(R.string.global_facebook_connect)));
        // The welcome screen finishing marks the end of sign-in, so the checks below run after it.
        await(welcome::isFinishing);

        BackendState.Account account = server.state().accountByEmail("bjorn@example.org");
        assertNotNull(account);
        assertEquals("fb-42", account.profile.getAsJsonObject("social").get("facebook_id").getAsString());
        // The stored access token must map to this very account, not merely to some token the
        // backend issued.
        assertEquals(account, server.state().accountByToken(SessionManager.getInstance().getStore().getAccessToken()));
        Intent next = nextStarted(welcome);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCancelledFacebookLoginStaysOnTheWelcomeScreen() {
        // No login answer was queued, so this click gets no token.
        click(withText(welcome, welcome.getString(R.string.global_facebook_connect)));
        // Runs pending work, so a late sign-in or screen start would still show in the checks
        // below.
        Screens.idle();

        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertNull(SessionManager.getInstance().getStore().getAccessToken());
    }
}
