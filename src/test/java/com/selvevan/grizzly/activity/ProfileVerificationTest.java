/*
 * Drives the photo verification screen against a fresh backend with one new account signed in
 * through the session store. One test denies the camera permission and checks that the screen does
 * not ask again. The other grants the permissions and answers the camera intent by writing a JPEG
 * to the file its output URI names. It then sends and checks the backend profile and the blob
 * store. Both tests wait for the content state before tapping anything.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.BlobStore;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Photo verification: the sample pose comes from the backend stand-in, the camera takes the photo, "Send"
 * uploads it to the signed URL and submits it; the profile's verification is then waiting for review.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileVerificationTest {

    private BackendServer server;
    private BackendState.Account account;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A new account whose backend-issued token and id are stored, so the screen's calls are
        // made for it.
        server = Screens.freshBackend();
        account = server.state().createAccount();
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(account));
        SessionManager.getInstance().getStore().setUserId(account.id);
    }

    @Test
    public void aDeniedCameraIsNotAskedForAgainAndAgain() {
        ProfileVerificationActivity verification = start(ProfileVerificationActivity.class, ProfileVerificationActivity.newIntent(app));
        // The screen must leave its loading state before its buttons are tapped.
        await(() -> verification.getViewModel().getLoadingState().get() == StatefulLayout.StatefulLayoutState.CONTENT);

        click(withText(verification, verification.getString(R.string.profile_verification_take_photo)));
        // With nothing granted, take photo must request permissions; the shadow activity records
        // the request.
        ShadowActivity.PermissionsRequest asked = shadowOf(verification).getLastRequestedPermission();
        assertNotNull(asked);
        // Answers with every requested permission denied, with the same count and order as asked.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        verification.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Screens.idle();
        // assertSame: the last request is still the very same object, so the denial started no new
        // request.
        assertSame(asked, shadowOf(verification).getLastRequestedPermission());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSentForReview() throws Exception {
        // Granted up front, so take photo goes straight to the camera intent instead of a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ProfileVerificationActivity verification = start(ProfileVerificationActivity.class, ProfileVerificationActivity.newIntent(app));
        await(() -> verification.getViewModel().getLoadingState().get() == StatefulLayout.StatefulLayoutState.CONTENT);

        click(withText(verification, verification.getString(R.string.profile_verification_take_photo)));
        ShadowActivity.IntentForResult camera = shadowOf(verification).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The last path segment of the output URI is the file name the screen expects to read
        // back.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the picture where the screen asked (FileProvider path "photos" in the cache)
        try (OutputStream out = new FileOutputStream(new File(new File(app.getCacheDir(), "photos"), output.getLastPathSegment()))) {
            // A blank 120 by 160 bitmap saved as JPEG at quality 90 is enough for the screen to
            // have a photo.
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK for the camera request, as the camera app would after taking the
        // picture.
        shadowOf(verification).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.idle();

        click(withText(verification, verification.getString(R.string.profile_verification_send)));
        // Send finishes the screen when its work is done, so the test waits for finishing before
        // reading the backend.
        await(verification::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
        JsonObject submitted = server.state().account(account.id).profile.getAsJsonObject("verification");
        // The backend must mark the photo verification as waiting, and its photo_url must name a
        // stored blob.
        assertEquals("waiting", submitted.get("photo").getAsString());
        assertNotNull(BlobStore.get(submitted.get("photo_url").getAsString()));
    }
}
