/*
 * Runs the onboarding photo step end to end with a hand-made session. The test picks the camera,
 * writes a JPEG where the camera intent asked for it and returns the camera result. It then starts
 * and saves the editor that onboarding requested. The order matters because each screen's result
 * feeds the next. Onboarding asks for the editor only after the camera result, and it moves to
 * verification only after the editor's result is handed back.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.BlobStore;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Adding the first photo in onboarding: the camera takes it, the photo editor uploads it to the signed URL and
 * the backend stand-in adds it to the profile; onboarding goes on to verification.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Test
    public void aPhotoFromTheCameraIsUploadedToTheProfile() throws Exception {
        BackendServer server = Screens.freshBackend();
        // The session is set by hand: a token issued for the new account, its id, and photo review
        // marked as not pending.
        BackendState.Account account = server.state().createAccount();
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(account));
        SessionManager.getInstance().getStore().setUserId(account.id);
        SessionManager.getInstance().getStore().setPhotoReviewPending(false);
        Application app = RuntimeEnvironment.getApplication();
        // Granting location, camera and storage permissions up front keeps onboarding from
        // stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        OnboardingActivity onboarding = start(OnboardingActivity.class, OnboardingActivity.createIntent(app, false, false));
        click(withText(onboarding, onboarding.getString(R.string.onboarding_photo_add)));
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the source dialog is taken; the capture action asserted next shows it to be
        // the camera.
        sources.getListView().performItemClick(null, 0, 0);
        Screens.idle();

        ShadowActivity.IntentForResult camera = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test takes the output URI's last segment as a file name in the cache's photos
        // directory and writes a blank 300 x 400 JPEG there at quality 90.
        try (OutputStream out = new FileOutputStream(new File(new File(app.getCacheDir(), "photos"), output.getLastPathSegment()))) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data because the photo is in the output file, not in the result.
        shadowOf(onboarding).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.idle();

        ShadowActivity.IntentForResult cropRequest = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals(PhotoUploadCropActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        // Robolectric only records the request, so the editor is started by hand with onboarding's
        // intent.
        PhotoUploadCropActivity editor = start(PhotoUploadCropActivity.class, cropRequest.intent);
        click(withText(editor, editor.getString(R.string.global_save)));
        await(editor::isFinishing);

        JsonArray photos = server.state().account(account.id).profile.getAsJsonArray("photos");
        assertEquals(1, photos.size());
        assertNotNull(BlobStore.get(photos.get(0).getAsJsonObject().get("full").getAsString()));
        // The editor's RESULT_OK is what onboarding receives next.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Handing the result back with an empty intent lets onboarding move on; the verification
        // prompt is then looked up on its screen.
        shadowOf(onboarding).receiveResult(cropRequest.intent, Activity.RESULT_OK, new Intent());
        Screens.idle();
        withText(onboarding, onboarding.getString(R.string.profile_verification_take_photo));
    }
}
