/*
 * Drives the phone sign-in flow under Robolectric against a new backend. The welcome screen leads
 * to the number screen with the US country set, and sending a number makes the backend record an
 * SMS code. The tests read that code back and type it into the eight digit fields. Depending on
 * whether an account already has the number, the code screen either signs in and opens onboarding,
 * or opens registration, which creates the account with name and birthday. Local checks, such as a
 * short number or a code with missing digits, stop the flow with a toast before anything is sent.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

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
 * Phone sign-up and sign-in from the welcome screen's phone button: the number gets an SMS code from the
 * backend stand-in (read as the phone would), the code signs a known user in or leads an unknown one to
 * registration (name and birthday), which creates the account.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignUpTest {

    /**
     * This is the number in the form the backend keys SMS codes and accounts by. The number screen
     * builds it from the country picked in numberScreen and the national digits typed in
     * codeScreen, as the assertion in the first test confirms.
     */
    private static final String PHONE = "+12015550123";

    private BackendServer server;

    @Before
    public void setUp() {
        server = Screens.freshBackend();
    }

    /** The welcome screen's phone button, then the number (US, as a user picks the country). */
    private PhoneNumberVerificationActivity numberScreen() {
        WelcomeActivity welcome = start(WelcomeActivity.class, WelcomeActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(withText(welcome, welcome.getString(R.string.welcome_phone_button)));
        PhoneNumberVerificationActivity number = start(PhoneNumberVerificationActivity.class, nextStarted(welcome));
        // The country is set on the picker directly instead of through its UI, so the digits typed
        // later are prefixed with the US dialling code.
        number.getBinding().countryPicker.setCountryForNameCode("US");
        return number;
    }

    /** Number and SMS code entered; the code screen's answer started the next screen. */
    private PhoneCodeVerificationActivity codeScreen() {
        PhoneNumberVerificationActivity number = numberScreen();
        type(withHint(number, number.getString(R.string.form_hint_phone_number)), "2015550123");
        click(withText(number, number.getString(R.string.global_continue)));
        // The code screen starts only after the backend answers, so the test waits for a queued
        // start. The peek leaves that start in place for nextStarted to take.
        await(() -> shadowOf(number).peekNextStartedActivity() != null);
        return start(PhoneCodeVerificationActivity.class, nextStarted(number));
    }

    private static void enterCode(PhoneCodeVerificationActivity screen, String code) {
        // There are eight single-character fields, so the code passed in must have at least eight
        // characters; a shorter one makes substring throw StringIndexOutOfBoundsException.
        EditText[] digits = {screen.getBinding().digit1, screen.getBinding().digit2, screen.getBinding().digit3,
                screen.getBinding().digit4, screen.getBinding().digit5, screen.getBinding().digit6,
                screen.getBinding().digit7, screen.getBinding().digit8};
        for (int i = 0; i < digits.length; i++) {
            // Each field gets one character in order. For example, "10000000" puts 1 in the first
            // field and 0 in each of the other seven.
            type(digits[i], code.substring(i, i + 1));
        }
    }

    /** The button under the code fields ("Continue"). */
    private static void submitCode(PhoneCodeVerificationActivity screen) {
        click(withText(screen, screen.getString(R.string.global_continue)));
    }

    @Test
    public void theNumberGetsAnSmsCodeAndTheCodeScreenOpens() {
        PhoneCodeVerificationActivity code = codeScreen();
        // A recorded code for the full international number shows that the request went out with
        // the country prefix applied.
        assertNotNull(server.lastSmsCode(PHONE));
        assertEquals(PHONE, code.createViewModel().getPhoneNumber());
    }

    @Test
    public void anInvalidNumberIsNotSent() {
        PhoneNumberVerificationActivity number = numberScreen();
        // Three digits do not make a valid number, so the screen rejects them locally. The
        // assertions below expect a toast, no started screen and no SMS.
        type(withHint(number, number.getString(R.string.form_hint_phone_number)), "123");
        click(withText(number, number.getString(R.string.global_continue)));

        assertEquals(number.getString(R.string.phone_number_not_valid), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the queued start, so null means no screen was started at
        // all.
        assertNull(shadowOf(number).getNextStartedActivity());
        assertNull(server.lastSmsCode(PHONE));
    }

    @Test
    public void aKnownUsersCodeSignsInAndOnboardingStarts() {
        // The account already owns the number before the code is sent, which makes verification
        // resolve to a sign-in instead of registration.
        BackendState.Account account = server.state().createAccount();
        account.phone = PHONE;
        PhoneCodeVerificationActivity code = codeScreen();

        enterCode(code, server.lastSmsCode(PHONE));
        submitCode(code);
        await(() -> shadowOf(code).peekNextStartedActivity() != null);

        // The access token the app stored must map back to this same account on the backend, so
        // the session belongs to the pre-existing user.
        assertEquals(account, server.state().accountByToken(SessionManager.getInstance().getStore().getAccessToken()));
        Intent next = nextStarted(code);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so the sign-in screens do not stay on the back
        // stack behind onboarding.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aWrongCodeShowsTheServersError() {
        PhoneCodeVerificationActivity code = codeScreen();
        String sent = server.lastSmsCode(PHONE);
        // The wrong code differs from the sent one in its first digit whatever the rest is. If the
        // sent code starts with 1, 20000000 is used; otherwise 10000000 is used.
        enterCode(code, sent.startsWith("1") ? "20000000" : "10000000");
        submitCode(code);
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains(code.getString(R.string.error_invalid_phone_verification_title)));

        assertNull(shadowOf(code).getNextStartedActivity());
        // No token stored means the failed verification left the session signed out.
        assertNull(SessionManager.getInstance().getStore().getAccessToken());
    }

    @Test
    public void anIncompleteCodeIsNotSent() {
        PhoneCodeVerificationActivity code = codeScreen();
        // Only the first of the eight fields is filled, which the screen reports as an invalid
        // code with a toast.
        type(code.getBinding().digit1, "1");
        submitCode(code);
        assertEquals(code.getString(R.string.sms_code_not_valid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownUserRegistersWithNameAndBirthday() {
        PhoneCodeVerificationActivity code = codeScreen();
        enterCode(code, server.lastSmsCode(PHONE));
        submitCode(code);
        await(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent registration = nextStarted(code);
        assertEquals(PhoneSignUpActivity.class.getName(), registration.getComponent().getClassName());
        // After the code is accepted but before registration, the backend still has no account for
        // the number; only the sign-up below creates it.
        assertNull(server.state().accountByPhone(PHONE));

        PhoneSignUpActivity signUp = start(PhoneSignUpActivity.class, registration);
        type(withHint(signUp, signUp.getString(R.string.form_hint_first_name)), "Ursula");
        click(withHint(signUp, signUp.getString(R.string.form_hint_birthday)));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 means May and the stored birthday is expected to
        // begin with 1985-05-12.
        picker.updateDate(1985, 4, 12);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(withText(signUp, signUp.getString(R.string.global_sign_up)));
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);

        BackendState.Account account = server.state().accountByPhone(PHONE);
        assertNotNull(account);
        assertEquals("Ursula", account.profile.get("name").getAsString());
        // The check uses startsWith because the stored birthday may carry more after the date,
        // such as a time part.
        assertTrue(account.profile.get("birthday").getAsString().startsWith("1985-05-12"));
        assertEquals(account, server.state().accountByToken(SessionManager.getInstance().getStore().getAccessToken()));
        Intent onboarding = nextStarted(signUp);
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // The default passed is true, so reading false shows the extra was explicitly set to false
        // for a new account without a photo.
        assertFalse(onboarding.getBooleanExtra("has_photo", true));
    }
}
