/*
 * Drives the password-reset screen under Robolectric against a new in-process backend that holds
 * one account with an email and a password. The test then checks the reset mails that the backend
 * has recorded. One test goes from the log-in screen's link to the reset screen and expects one
 * mail with the account's address, a confirmation toast and the screen finishing. The other opens
 * the reset screen directly with an address that no account has, and expects the error dialog, no
 * mail and a screen that stays open.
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
import static org.junit.Assert.assertTrue;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Password reset from the log-in screen's "reset password" link: the backend stand-in sends the reset mail.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // Each test gets a new backend, so accounts and reset mails from an earlier test never
        // reach the counts asserted below.
        server = Screens.freshBackend();
        BackendState.Account account = server.state().createAccount();
        account.email = "bruno@example.org";
        server.state().setPassword(account, "honey-pot");
    }

    @Test
    public void theResetMailIsSentToTheAccountsAddress() {
        LogInActivity logIn = start(LogInActivity.class, LogInActivity.createIntent(RuntimeEnvironment.getApplication()));
        click(withText(logIn, logIn.getString(R.string.global_password_reset)));
        PasswordResetActivity reset = start(PasswordResetActivity.class, nextStarted(logIn));

        type(withHint(reset, reset.getString(R.string.form_hint_email)), "bruno@example.org");
        click(withText(reset, reset.getString(R.string.global_password_reset)));
        // The request is answered asynchronously, so the mail assertions below depend on the
        // screen finishing only after the backend's answer has come back.
        await(reset::isFinishing);

        // Exactly one mail is expected, so a click that sent the request twice would fail here as
        // well.
        assertEquals(1, server.state().resetMails().size());
        assertTrue(server.state().resetMails().get(0).contains("bruno@example.org"));
        assertEquals(reset.getString(R.string.reset_password_confirm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownAddressShowsTheServersError() {
        PasswordResetActivity reset = start(PasswordResetActivity.class, PasswordResetActivity.newIntent(RuntimeEnvironment.getApplication()));
        type(withHint(reset, reset.getString(R.string.form_hint_email)), "nobody@example.org");
        click(withText(reset, reset.getString(R.string.global_password_reset)));
        // The match is on the error title's text rather than on any dialog, so an unrelated dialog
        // cannot end the wait early.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains(reset.getString(R.string.error_email_not_found_title)));
        // A failed reset keeps the screen open so the address can be corrected. The empty mail
        // list shows the backend sent nothing.
        assertFalse(reset.isFinishing());
        assertTrue(server.state().resetMails().isEmpty());
    }
}
