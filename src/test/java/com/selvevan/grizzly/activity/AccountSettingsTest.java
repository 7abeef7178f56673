/*
 * Drives the email and password settings screens against an in-process backend, signed in as one
 * account whose email and password are set before each test. Each test types into fields found by
 * their hint and clicks the save button found by its text. It then waits for the activity to
 * finish and reads the backend state directly to confirm the change was stored. The password test
 * first checks that a rejected current password leaves the screen open under the server's error
 * dialog.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.texts;
import static com.selvevan.grizzly.activity.Screens.type;
import static com.selvevan.grizzly.activity.Screens.withHint;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

/**
 * The signed-in user's account settings: changing the e-mail (confirmed with the password) and the password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Reassigned in setUp before every test, so each test works against the backend that
     * freshBackend returns and not one left over from an earlier test.
     */
    private BackendServer server;
    private BackendState.Account account;
    private Application app;

    @Before
    public void setUp() {
        server = Screens.freshBackend();
        account = server.state().createAccount();
        account.email = "bruno@example.org";
        // Both tests later type this password as the correct current one.
        server.state().setPassword(account, "honey-pot");
        // The stored token, issued by the backend for this account, and the user id together make
        // the screens act as this signed-in account. Both are set before any activity starts.
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(account));
        SessionManager.getInstance().getStore().setUserId(account.id);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theEmailChangesAfterThePasswordConfirmsIt() {
        EmailSettingsActivity email = start(EmailSettingsActivity.class, EmailSettingsActivity.newIntent(app, true));
        type(withHint(email, email.getString(R.string.form_hint_email)), "bruno.bear@example.org");
        type(withHint(email, email.getString(R.string.form_hint_password)), "honey-pot");
        click(withText(email, email.getString(R.string.global_save)));
        // Saving is asynchronous, so the test polls until the screen finishes before reading the
        // backend. Checking any earlier could still see the old email.
        await(email::isFinishing);

        assertEquals("bruno.bear@example.org", server.state().account(account.id).email);
    }

    @Test
    public void thePasswordChangesAndAWrongCurrentOneShowsTheServersError() {
        PasswordSettingsActivity password = start(PasswordSettingsActivity.class, PasswordSettingsActivity.newIntent(app));
        // A wrong current password is tried first so that the same open screen can be reused for
        // the save that succeeds.
        type(withHint(password, password.getString(R.string.form_hint_current_password)), "salmon-pot");
        type(withHint(password, password.getString(R.string.form_hint_new_password)), "berry-pot");
        type(withHint(password, password.getString(R.string.form_hint_repeat_password)), "berry-pot");
        click(withText(password, password.getString(R.string.global_save)));
        // Waits for a dialog whose texts include the invalid-credentials title. The dialog may
        // appear later than the click, so both its presence and its content are polled.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains(password.getString(R.string.error_invalid_credentials_title)));
        assertFalse(password.isFinishing());
        // Dismissed so that the retry acts on the screen itself rather than behind an open dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Only the current password is retyped. The new and repeat fields keep the text typed
        // before the failed attempt.
        type(withHint(password, password.getString(R.string.form_hint_current_password)), "honey-pot");
        click(withText(password, password.getString(R.string.global_save)));
        await(password::isFinishing);

        // Re-reads the account from the backend state and confirms that the new password is now
        // the one accepted.
        assertTrue(server.state().checkPassword(server.state().account(account.id), "berry-pot"));
    }
}
