/*
 * Drives the e-mail log-in form against a fresh backend and checks both the stored session and the
 * result handed back to the welcome screen. The successful path starts at the welcome screen and
 * captures the intent it launches. It starts the log-in screen from that intent, fills the form
 * and waits for it to finish. It then feeds the result back to the welcome screen as the system
 * would and checks that onboarding comes next. The two other tests start the log-in screen
 * directly and check that a rejected password or an invalid form leaves no token stored and keeps
 * the screen open.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.texts;
import static com.selvevan.grizzly.activity.Screens.type;
import static com.selvevan.grizzly.activity.Screens.withHint;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * E-mail sign-in from the welcome screen: the log-in screen sends the form to the backend stand-in, stores the
 * session, and the welcome screen goes on to onboarding (no photo yet).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Created fresh in setUp for every test, so accounts and tokens never carry over between
     * tests.
     */
    private BackendServer server;
    /**
     * Kept so the successful test can look up the same account again after log-in.
     */
    private long accountId;

    @Before
    public void setUp() {
        server = Screens.freshBackend();
        // The account has only an e-mail and a password and no photos, which is why the log-in
        // result reports has_photo as false.
        BackendState.Account account = server.state().createAccount();
        account.email = "bruno@example.org";
        server.state().setPassword(account, "honey-pot");
        accountId = account.id;
    }

    @Test
    public void signInStoresTheTokenAndTheWelcomeScreenGoesOnToOnboarding() {
        WelcomeActivity welcome = start(WelcomeActivity.class, WelcomeActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(withText(welcome, welcome.getString(R.string.log_in_button)));
        // Welcome does not start the log-in screen itself under Robolectric; the captured intent
        // is started by hand on the next line.
        Intent logInIntent = nextStarted(welcome);
        assertEquals(LogInActivity.class.getName(), logInIntent.getComponent().getClassName());

        LogInActivity logIn = start(LogInActivity.class, logInIntent);
        type(withHint(logIn, logIn.getString(R.string.form_hint_email)), "bruno@example.org");
        type(withHint(logIn, logIn.getString(R.string.form_hint_password)), "honey-pot");
        click(withText(logIn, logIn.getString(R.string.log_in_button)));
        // The log-in request runs asynchronously, so the test waits until the screen finishes
        // itself rather than checking right after the click.
        await(logIn::isFinishing);

        String token = SessionManager.getInstance().getStore().getAccessToken();
        // The token the app stored must resolve on the backend to the very account created in
        // setUp.
        assertEquals(server.state().account(accountId), server.state().accountByToken(token));
        assertEquals(Activity.RESULT_OK, shadowOf(logIn).getResultCode());
        Intent result = shadowOf(logIn).getResultIntent();
        // The default is true, so this passes only if the extra is actually present and set to
        // false.
        assertFalse(result.getBooleanExtra("has_photo", true));

        // Delivers the log-in result to the welcome screen the way the system would, using the
        // same intent the welcome screen started.
        shadowOf(welcome).receiveResult(logInIntent, Activity.RESULT_OK, result);
        // Lets the welcome screen react to the result before its next started intent is read.
        Screens.idle();
        Intent next = nextStarted(welcome);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // has_photo is passed on from the log-in result to onboarding; the default of true again
        // proves the extra is really there.
        assertFalse(next.getBooleanExtra("has_photo", true));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LogInActivity logIn = start(LogInActivity.class, LogInActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(withHint(logIn, logIn.getString(R.string.form_hint_email)), "bruno@example.org");
        type(withHint(logIn, logIn.getString(R.string.form_hint_password)), "salmon-pot");
        click(withText(logIn, logIn.getString(R.string.log_in_button)));
        // Waits for the error dialog whose texts include the invalid-credentials title; the null
        // check covers the time before any dialog has been shown.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains(logIn.getString(R.string.error_invalid_credentials_title)));

        // A failed log-in keeps the screen open and stores no token.
        assertFalse(logIn.isFinishing());
        assertNull(SessionManager.getInstance().getStore().getAccessToken());
    }

    @Test
    public void anInvalidEmailOrShortPasswordIsNotSent() {
        LogInActivity logIn = start(LogInActivity.class, LogInActivity.createIntent(RuntimeEnvironment.getApplication()));
        // This address has no @, so it fails e-mail validation.
        type(withHint(logIn, logIn.getString(R.string.form_hint_email)), "bruno.example.org");
        type(withHint(logIn, logIn.getString(R.string.form_hint_password)), "honey-pot");
        click(withText(logIn, logIn.getString(R.string.log_in_button)));
        // The toast is read right after the click, so validation happens synchronously before any
        // request is made.
        assertEquals(logIn.getString(R.string.warning_email), ShadowToast.getTextOfLatestToast());

        type(withHint(logIn, logIn.getString(R.string.form_hint_email)), "bruno@example.org");
        // "honey" is rejected while "honey-pot" passes; the shown code does not pin the exact
        // minimum length.
        type(withHint(logIn, logIn.getString(R.string.form_hint_password)), "honey");
        click(withText(logIn, logIn.getString(R.string.log_in_button)));
        assertEquals(logIn.getString(R.string.warning_password), ShadowToast.getTextOfLatestToast());

        assertFalse(logIn.isFinishing());
        // Neither form was sent, so no session exists.
        assertNull(SessionManager.getInstance().getStore().getAccessToken());
    }
}
