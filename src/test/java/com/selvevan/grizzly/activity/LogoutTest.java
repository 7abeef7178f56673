/*
 * Checks signing out from EditProfileActivity. A session is planted directly in the store, the
 * menu entry is clicked and the confirm dialog's matching button is pressed. After that the stored
 * token must be null, and the next started activity must be WelcomeActivity with
 * FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign out from the edit-profile menu: after confirming, the session is gone and the welcome screen opens as
 * a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void signOutClearsTheSessionAndReturnsToTheWelcomeScreen() {
        // Only resets the backend; the session below is set by hand without an account on the
        // server.
        Screens.freshBackend();
        SessionManager.getInstance().getStore().setAccessToken("a-stored-token");
        // A stored token and user id are enough for the edit-profile screen to open as if signed
        // in.
        SessionManager.getInstance().getStore().setUserId(1000);

        EditProfileActivity editProfile = start(EditProfileActivity.class, EditProfileActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(withText(editProfile, editProfile.getString(R.string.edit_profile_sign_out)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView confirmButton = null;
        // The dialog has both the sign-out and the cancel button, so the match on the sign-out
        // label picks the confirm button; the last clickable match wins.
        for (android.view.View view : Screens.views(confirm.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isClickable()
                    && editProfile.getString(R.string.edit_profile_sign_out).contentEquals(((TextView) view).getText())) {
                confirmButton = (TextView) view;
            }
        }
        click(confirmButton);

        // The token is already gone right after the click, so clearing it happens synchronously.
        assertNull(SessionManager.getInstance().getStore().getAccessToken());
        Intent welcome = nextStarted(editProfile);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // Checks the bit with a mask because the intent may carry other flags; CLEAR_TASK removes
        // the old screens from the back stack.
        assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
