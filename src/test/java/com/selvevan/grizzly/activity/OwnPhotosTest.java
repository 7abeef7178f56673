/*
 * Covers the own-photos editing in EditProfileActivity against a backend from Realtime. It covers
 * photos added from the gallery or camera and uploaded through PhotoUploadCropActivity, slots that
 * are deleted or moved to the front, and the premium album with captions and deletion. Screens are
 * launched by hand from the intents Robolectric records. Results are passed back with
 * receiveResult, and Screens.idle runs the posted work. JPEG files are written to the cache
 * directory and photos are seeded straight into the server profile. Outcomes are checked both in
 * the server profile and in the fragment's view model.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.premium.PremiumChecker;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.BlobStore;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.viewmodel.EditPhotosFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The own photos (edit profile, "Photos"): six public and three private slots; an empty slot adds a photo from the
 * gallery or the camera through the photo editor and the signed upload URL; a filled one is deleted or made the
 * profile photo. The album (premium) adds captioned photos.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPhotosTest {

    private BackendServer server;
    private BackendState.Account anna;
    private Application app;

    @Before
    public void setUp() {
        server = Realtime.freshBackend();
        app = RuntimeEnvironment.getApplication();
        anna = Realtime.account(server, "Anna");
        // Camera and storage are granted up front, so no permission prompt comes between the taps
        // and the pickers.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void signIn() {
        Realtime.signIn(server, anna);
        // Clearing the pending review skips the photo-rules offer; the rules test signs in without
        // this helper so that the offer appears.
        SessionManager.getInstance().getStore().setPhotoReviewPending(false);
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);
    }

    @Test
    public void aPhotoFromTheGalleryIsUploadedAndFillsTheFirstSlot() throws IOException {
        signIn();
        EditProfileActivity edit = openPhotos();
        click(slot(edit, R.id.photo_1));
        // Index 1 of the source list is the gallery.
        chooseSource(1);

        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery answers with a file Uri of a JPEG made in the cache directory.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("gallery.jpg"))));
        Screens.idle();
        uploadInEditor(edit);

        JsonArray photos = anna.profile.getAsJsonArray("photos");
        assertEquals(1, photos.size());
        // Slot photo_1 is public, so the uploaded photo is not private.
        assertFalse(photos.get(0).getAsJsonObject().get("private").getAsBoolean());
        // The "full" URL is in BlobStore, so the bytes reached the upload URL and not only the
        // metadata.
        assertNotNull(BlobStore.get(photos.get(0).getAsJsonObject().get("full").getAsString()));
        Realtime.await(() -> viewModel(edit).getPublicPhoto1().get() != null);
        // The view model's first public slot holds the id the backend gave the photo.
        assertEquals(photos.get(0).getAsJsonObject().get("id").getAsLong(), viewModel(edit).getPublicPhoto1().get().getId());
    }

    @Test
    public void aPhotoTakenForAPrivateSlotIsPrivate() throws IOException {
        signIn();
        EditProfileActivity edit = openPhotos();
        click(slot(edit, R.id.photo_private_1));
        // Index 0 of the source list is the camera.
        chooseSource(0);

        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the app's file under cache/photos, named by the last segment of the
        // EXTRA_OUTPUT Uri, so the test writes the JPEG there.
        writeJpeg(new File(new File(app.getCacheDir(), "photos"), output.getLastPathSegment()));
        // The camera returns no data; the app reads the file it named itself.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.idle();
        uploadInEditor(edit);

        JsonArray photos = anna.profile.getAsJsonArray("photos");
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).getAsJsonObject().get("private").getAsBoolean());
        Realtime.await(() -> viewModel(edit).getPrivatePhoto1().get() != null);
    }

    @Test
    public void theFirstPhotoIsDeletedAfterTheUserConfirms() {
        photo(anna, 1, false);
        // Two public photos are seeded before sign-in, so the profile loads with slots 1 and 2
        // filled.
        photo(anna, 2, false);
        signIn();
        EditProfileActivity edit = openPhotos();
        Realtime.await(() -> viewModel(edit).getPublicPhoto2().get() != null);

        click(slot(edit, R.id.photo_1));
        // For the first slot the tap leads straight to a delete confirmation; other filled slots
        // show a list of actions first.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        await(() -> anna.profile.getAsJsonArray("photos").size() == 1);
        assertEquals(2, anna.profile.getAsJsonArray("photos").get(0).getAsJsonObject().get("id").getAsLong());
        Realtime.await(() -> viewModel(edit).getPublicPhoto2().get() == null);
        // The remaining photo, id 2, moves up into slot 1 and slot 2 becomes empty.
        assertEquals(2, viewModel(edit).getPublicPhoto1().get().getId());
    }

    @Test
    public void anotherPhotoIsMadeTheProfilePhotoOrDeleted() {
        photo(anna, 1, false);
        photo(anna, 2, false);
        photo(anna, 3, false);
        signIn();
        EditProfileActivity edit = openPhotos();
        Realtime.await(() -> viewModel(edit).getPublicPhoto3().get() != null);

        // Item 0 of the slot's action list makes this photo the profile photo.
        click(slot(edit, R.id.photo_3));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.idle();
        // The chosen photo moves to the front and the others keep their order: [1, 2, 3] becomes
        // [3, 1, 2].
        await(() -> ids(anna.profile.getAsJsonArray("photos")).equals("[3, 1, 2]"));
        Realtime.await(() -> viewModel(edit).getPublicPhoto1().get().getId() == 3);

        // Slot 2 now holds id 1; item 1 of its list is delete, which asks for confirmation.
        click(slot(edit, R.id.photo_2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Screens.idle();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting id 1 from [3, 1, 2] leaves [3, 2].
        await(() -> ids(anna.profile.getAsJsonArray("photos")).equals("[3, 2]"));
    }

    @Test
    public void withoutPremiumTheAlbumOpensThePremiumScreen() {
        signIn();
        EditProfileActivity edit = openPhotos();
        click(withText(edit, edit.getString(R.string.label_album)));
        Intent next = Screens.nextStarted(edit);
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        // The premium screen is told it was opened from the photo editing, through the "source"
        // extra.
        assertEquals(PremiumOpenedEnum.EDIT_PHOTOS, next.getSerializableExtra("source"));
    }

    @Test
    public void aPremiumUserAddsACaptionedPhotoToTheAlbumAndEditsItsCaption() throws IOException {
        // Premium is set on the server account before sign-in, so the check below finds it.
        anna.premium = true;
        signIn();
        // as after a sign-in: the app asks the backend whether the account is premium
        PremiumChecker.getInstance().start();
        await(() -> SessionManager.getInstance().getStore().isPremium());

        EditProfileActivity edit = openPhotos();
        click(withText(edit, edit.getString(R.string.label_album)));
        Intent next = Screens.nextStarted(edit);
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the start, so the album is launched from the recorded intent.
        AlbumActivity album = start(AlbumActivity.class, next);

        click(withText(album, album.getString(R.string.label_add_photo)));
        ShadowActivity.IntentForResult gallery = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(album).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("album.jpg"))));
        Screens.idle();

        // The picked photo goes to AlbumPhotoCropActivity for cropping and a caption before
        // anything is uploaded.
        Intent cropIntent = Screens.nextStarted(album);
        assertEquals(AlbumPhotoCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        AlbumPhotoCropActivity crop = start(AlbumPhotoCropActivity.class, cropIntent);
        // The caption field is found by its hint and opens PhotoCaptionActivity for a result.
        click(Screens.withHint(crop, crop.getString(R.string.photo_caption_hint)));
        ShadowActivity.IntentForResult captionRequest = shadowOf(crop).getNextStartedActivityForResult();
        PhotoCaptionActivity caption = start(PhotoCaptionActivity.class, captionRequest.intent);
        Screens.type(onlyInput(caption), "Summit");
        click(withText(caption, caption.getString(R.string.global_save)));
        assertTrue(caption.isFinishing());
        // The caption screen's own result code and intent are passed to the crop screen by hand.
        shadowOf(crop).receiveResult(captionRequest.intent, shadowOf(caption).getResultCode(), shadowOf(caption).getResultIntent());
        Screens.idle();

        click(withText(crop, crop.getString(R.string.global_save)));
        // Saving uploads asynchronously, and the crop screen finishes once it is done.
        await(crop::isFinishing);
        JsonArray albumPhotos = anna.profile.getAsJsonArray("album_photos");
        assertEquals(1, albumPhotos.size());
        assertEquals("Summit", albumPhotos.get(0).getAsJsonObject().get("caption").getAsString());
        // The album list picks up the new photo on its own; the server is not asked again here.
        Realtime.await(() -> album.getViewModel().photos.size() == 1);

        // the album's photo opens full size; its caption is changed there
        click(albumRow(album));
        Intent editPhotoIntent = Screens.nextStarted(album);
        EditPhotoActivity editPhoto = start(EditPhotoActivity.class, editPhotoIntent);
        // The full-size screen opens with the caption from the album photo.
        assertEquals("Summit", editPhoto.getViewModel().caption.get());
        click(withText(editPhoto, editPhoto.getString(R.string.label_photo_caption)));
        ShadowActivity.IntentForResult change = shadowOf(editPhoto).getNextStartedActivityForResult();
        PhotoCaptionActivity newCaption = start(PhotoCaptionActivity.class, change.intent);
        // The caption screen opens with the current caption in its input.
        assertEquals("Summit", onlyInput(newCaption).getText().toString());
        Screens.type(onlyInput(newCaption), "Summit at dawn");
        click(withText(newCaption, newCaption.getString(R.string.global_save)));
        shadowOf(editPhoto).receiveResult(change.intent, shadowOf(newCaption).getResultCode(), shadowOf(newCaption).getResultIntent());
        await(() -> "Summit at dawn".equals(editPhoto.getViewModel().caption.get()));
        // The changed caption is saved to the server as well, not only shown.
        assertEquals("Summit at dawn", anna.profile.getAsJsonArray("album_photos").get(0).getAsJsonObject().get("caption").getAsString());
    }

    @Test
    public void theLastAlbumPhotoDeletedLeavesTheAlbumEmpty() {
        anna.premium = true;
        JsonObject photo = new JsonObject();
        photo.addProperty("id", 7);
        photo.addProperty("private", false);
        // Both URLs point at the backend server, so the album can load the image.
        photo.addProperty("full", server.getBaseUrl() + "photos/7.jpg");
        photo.addProperty("square", server.getBaseUrl() + "photos/7.jpg");
        photo.addProperty("caption", "Lake");
        JsonArray albumPhotos = new JsonArray();
        albumPhotos.add(photo);
        anna.profile.add("album_photos", albumPhotos);
        signIn();

        // The album opens directly, since premium is set on the account and nothing here goes
        // through edit profile.
        AlbumActivity album = start(AlbumActivity.class, AlbumActivity.newIntent(app));
        Realtime.await(() -> album.getViewModel().photos.size() == 1);
        click(albumRow(album));
        EditPhotoActivity editPhoto = start(EditPhotoActivity.class, Screens.nextStarted(album));
        click(withText(editPhoto, editPhoto.getString(R.string.remove_photo_positive)));
        // Deleting needs the positive button of the confirm dialog that follows the remove tap.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        await(editPhoto::isFinishing);

        assertEquals(0, anna.profile.getAsJsonArray("album_photos").size());
        // The album's list empties without the screen being reopened.
        Realtime.await(() -> album.getViewModel().photos.isEmpty());
    }

    @Test
    public void thePhotoRulesAreOfferedBeforeTheFirstPhotoOnlyOnce() {
        // Signs in without clearing the pending review, so the first tap on an empty slot offers
        // the photo rules.
        Realtime.signIn(server, anna);
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);
        EditProfileActivity edit = openPhotos();
        click(slot(edit, R.id.photo_1));
        AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(review).contains(edit.getString(R.string.photo_review_title)));
        click(review.getButton(DialogInterface.BUTTON_POSITIVE));

        ShadowActivity.IntentForResult rules = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), rules.intent.getComponent().getClassName());
        // Even a cancelled rules screen leads on to the photo sources.
        shadowOf(edit).receiveResult(rules.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the photo sources follow the rules", Screens.texts(sources).contains(edit.getString(R.string.global_choose_media)));
        sources.dismiss();

        click(slot(edit, R.id.photo_2));
        // The second empty slot goes straight to the sources, so the offer is made only once.
        assertTrue("no second offer", Screens.texts(ShadowDialog.getLatestDialog()).contains(edit.getString(R.string.global_choose_media)));
    }

    // ---------------------------------------------------------------------------------------------------------

    private EditProfileActivity openPhotos() {
        EditProfileActivity edit = start(EditProfileActivity.class, EditProfileActivity.newIntent(app));
        // The Photos section is opened as a fragment; it attaches later, so the view model is
        // awaited.
        click(withText(edit, edit.getString(R.string.edit_profile_photos)));
        Realtime.await(() -> viewModel(edit) != null);
        return edit;
    }

    private static EditPhotosFragment viewModel(EditProfileActivity edit) {
        // The view model is taken from the fragment package's EditPhotosFragment once its view
        // exists; the method returns the viewmodel package's class of the same name. It returns
        // null until then, so callers can poll.
        for (Fragment fragment : edit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.selvevan.grizzly.fragment.EditPhotosFragment && fragment.getView() != null) {
                return ((com.selvevan.grizzly.fragment.EditPhotosFragment) fragment).getViewModel();
            }
        }
        return null;
    }

    /** The image of a photo slot (what the user taps). */
    private static View slot(Activity activity, int id) {
        // The tappable image is the first child of the slot's container.
        return ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /** The photo source dialog: 0 camera, 1 gallery, 2 Facebook, 3 Instagram. */
    private static void chooseSource(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        // The chosen action starts from posted work, so the looper runs before the next start is
        // read.
        Screens.idle();
    }

    /** The photo editor opened for the picked photo: "Save" uploads it. */
    private static void uploadInEditor(Activity host) {
        ShadowActivity.IntentForResult cropRequest = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PhotoUploadCropActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        // The editor is launched by hand from the request the host recorded.
        PhotoUploadCropActivity editor = start(PhotoUploadCropActivity.class, cropRequest.intent);
        click(withText(editor, editor.getString(R.string.global_save)));
        await(editor::isFinishing);
        // The editor must report RESULT_OK before the host is told the upload is done.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The host gets RESULT_OK with an empty intent, which is what this helper passes on.
        shadowOf(host).receiveResult(cropRequest.intent, Activity.RESULT_OK, new Intent());
        Screens.idle();
    }

    private static View albumRow(AlbumActivity album) {
        androidx.recyclerview.widget.RecyclerView list = null;
        // The last RecyclerView in the tree is used, and the helper waits until its first row is
        // laid out.
        for (View view : Screens.views(album.getWindow().getDecorView())) {
            if (view instanceof androidx.recyclerview.widget.RecyclerView) {
                list = (androidx.recyclerview.widget.RecyclerView) view;
            }
        }
        androidx.recyclerview.widget.RecyclerView shown = list;
        Screens.await(() -> shown.getLayoutManager().findViewByPosition(0) != null);
        return shown.getLayoutManager().findViewByPosition(0);
    }

    private static EditText onlyInput(Activity activity) {
        // The first EditText in the screen's tree; the caption screen is expected to have exactly
        // one input.
        for (View view : Screens.views(activity.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no input");
    }

    private static void photo(BackendState.Account account, long id, boolean isPrivate) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", id);
        photo.addProperty("private", isPrivate);
        photo.addProperty("accessible", true);
        // Both URLs use the grizzly.api.url system property; the account's profile must already
        // hold a "photos" array to append to.
        photo.addProperty("full", System.getProperty("grizzly.api.url") + "photos/" + id + ".jpg");
        photo.addProperty("square", System.getProperty("grizzly.api.url") + "photos/" + id + ".jpg");
        account.profile.getAsJsonArray("photos").add(photo);
    }

    private static String ids(JsonArray photos) {
        StringBuilder ids = new StringBuilder("[");
        for (int i = 0; i < photos.size(); i++) {
            // Gives the same form as List.toString: ids 3, 1 and 2 give "[3, 1, 2]", and an empty
            // array gives "[]".
            ids.append(i == 0 ? "" : ", ").append(photos.get(i).getAsJsonObject().get("id").getAsLong());
        }
        return ids.append("]").toString();
    }

    private File jpeg(String name) throws IOException {
        File file = new File(app.getCacheDir(), name);
        writeJpeg(file);
        return file;
    }

    private static void writeJpeg(File file) throws IOException {
        // Creates the parent folders, which the camera case needs for cache/photos.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A 300 by 400 bitmap compressed as JPEG at quality 90 gives the app a real image to
            // decode.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
