/*
 * Runs a whole name edit from sign-in through the menu, the personal info, the name dialog and its
 * confirm button. Each click depends on the screen the click before it opened, so the order cannot
 * change. Success is checked in two places: first in the account the backend stores, then in the
 * locally loaded own profile, which only changes after the save has come back.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withLabel;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.MyProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing the own profile: the edit-profile menu opens the personal info, a new name typed in its dialog is
 * saved by the backend stand-in and comes back in the own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void aNewNameIsSavedAndShownInTheProfile() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        Realtime.signIn(server, anna);
        // The menu reads the loaded own profile, so that profile has to exist before the activity
        // starts.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);

        EditProfileActivity editProfile = start(EditProfileActivity.class, EditProfileActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(withLabel(editProfile, editProfile.getString(R.string.edit_profile_personal_info)));
        click(withLabel(editProfile, editProfile.getString(R.string.edit_profile_label_name)));

        // The name is edited in the dialog shown most recently. Its EditText is found by walking
        // the dialog's view tree, keeping the last one met.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = null;
        for (android.view.View view : Screens.views(dialog.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                input = (EditText) view;
            }
        }
        Screens.type(input, "Annabelle");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // Waiting on the backend first separates two failures: a save that never arrived, and a
        // local profile that was never refreshed afterwards.
        await(() -> "Annabelle".equals(server.state().account(anna.id).profile.get("name").getAsString()));
        Realtime.await(() -> "Annabelle".equals(MyProfileManager.getInstance().getProfile().getName()));
        assertEquals("Annabelle", MyProfileManager.getInstance().getProfile().getName());
    }
}
