/*
 * Drives the two-step e-mail sign-up and checks the account the backend created, the stored
 * session and the hand-off to onboarding. The successful path starts at the welcome screen and
 * captures the sign-up intent. It fills in the e-mail, continues, then fills in the name and
 * password and picks a birthday in the date dialog. It waits for the sign-up screen to finish and
 * inspects the backend. The result is then fed back to the welcome screen, which must start
 * onboarding with has_photo and verified both false. The second test checks that each step rejects
 * bad input with a toast and creates no account.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.type;
import static com.selvevan.grizzly.activity.Screens.withHint;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
 * E-mail sign-up in two steps (e-mail; then name, password, birthday) from the welcome screen: the backend
 * stand-in creates the account, the session is stored and onboarding starts from the beginning.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets an empty backend, so accountByEmail is null until sign-up succeeds.
        server = Screens.freshBackend();
    }

    @Test
    public void signUpCreatesTheAccountAndOnboardingStarts() {
        WelcomeActivity welcome = start(WelcomeActivity.class, WelcomeActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(withText(welcome, welcome.getString(R.string.global_sign_up)));
        Intent signUpIntent = nextStarted(welcome);
        SignUpActivity signUp = start(SignUpActivity.class, signUpIntent);

        // First step: only the e-mail field is filled, and Continue moves on to the name, password
        // and birthday fields.
        type(withHint(signUp, signUp.getString(R.string.form_hint_email)), "ursula@example.org");
        click(withText(signUp, signUp.getString(R.string.global_continue)));
        type(withHint(signUp, signUp.getString(R.string.form_hint_first_name)), "Ursula");
        type(withHint(signUp, signUp.getString(R.string.form_hint_password)), "honey-pot");
        // Clicking the birthday field opens a DatePickerDialog, which is read back as the latest
        // dialog.
        click(withHint(signUp, signUp.getString(R.string.form_hint_birthday)));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 1985, month 4, day 12 means 12 May 1985, which the
        // backend stores as 1985-05-12.
        picker.updateDate(1985, 4, 12);
        // Only confirming with the positive button writes the date into the form.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(withText(signUp, signUp.getString(R.string.global_sign_up)));
        // Sign-up runs asynchronously, so the test waits for the screen to finish before reading
        // the backend.
        await(signUp::isFinishing);

        BackendState.Account account = server.state().accountByEmail("ursula@example.org");
        assertNotNull(account);
        assertEquals("Ursula", account.profile.get("name").getAsString());
        // Only the date prefix is compared because the stored value may carry a time part; the
        // assertion message shows the actual value when it fails.
        assertTrue(account.profile.get("birthday").getAsString(), account.profile.get("birthday").getAsString().startsWith("1985-05-12"));
        // The stored access token must resolve to the newly created account.
        assertEquals(account, server.state().accountByToken(SessionManager.getInstance().getStore().getAccessToken()));
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

        // Sign-up returns no result data, so null is delivered; onboarding extras then come from
        // the welcome screen itself.
        shadowOf(welcome).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        Screens.idle();
        Intent onboarding = nextStarted(welcome);
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // Both extras default to true here, so the test passes only if the welcome screen sets
        // them to false.
        assertFalse(onboarding.getBooleanExtra("has_photo", true));
        assertFalse(onboarding.getBooleanExtra("verified", true));
    }

    @Test
    public void anInvalidEmailOrShortPasswordIsNotSent() {
        SignUpActivity signUp = start(SignUpActivity.class, SignUpActivity.createIntent(RuntimeEnvironment.getApplication()));
        // "ursula" has no @ and is rejected at the first step, before the second step's fields are
        // shown.
        type(withHint(signUp, signUp.getString(R.string.form_hint_email)), "ursula");
        click(withText(signUp, signUp.getString(R.string.global_continue)));
        assertEquals(signUp.getString(R.string.warning_email), ShadowToast.getTextOfLatestToast());

        type(withHint(signUp, signUp.getString(R.string.form_hint_email)), "ursula@example.org");
        click(withText(signUp, signUp.getString(R.string.global_continue)));
        type(withHint(signUp, signUp.getString(R.string.form_hint_first_name)), "Ursula");
        // A short password is caught only at the second step, after the e-mail has passed.
        type(withHint(signUp, signUp.getString(R.string.form_hint_password)), "honey");
        click(withText(signUp, signUp.getString(R.string.global_sign_up)));
        assertEquals(signUp.getString(R.string.warning_password), ShadowToast.getTextOfLatestToast());

        assertFalse(signUp.isFinishing());
        // Nothing was sent, so the backend has no account for this e-mail.
        assertNull(server.state().accountByEmail("ursula@example.org"));
    }
}
