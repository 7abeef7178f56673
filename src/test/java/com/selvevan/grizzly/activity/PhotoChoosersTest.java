/*
 * Drives the own-photo sources Facebook and Instagram from the edit-profile screen under
 * Robolectric. It uses a new backend, a signed-in account and a real JPEG held in BlobStore. Each
 * test picks a source in the photo slot's dialog, starts the requested chooser from the recorded
 * intent, lets sign-in and account linking happen, and waits for the listed rows. It then taps a
 * photo and hands each screen's result back to its caller by hand, innermost first. The flow must
 * end with edit profile requesting the crop screen. Graph answers and the next Facebook log-in
 * answer are keyed to a token. They are set per test and reset in setUp and tearDown, so a test
 * without them sees a failed sign-in.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.parceled;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.dialogs.InstagramLoginDialog;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.BlobStore;
import com.selvevan.grizzly.server.FacebookEndpoints;
import com.selvevan.grizzly.server.OwnProfileEndpoints;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.view.StatefulLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;

/**
 * The photo source "Facebook" and "Instagram" of the own photos: the chooser signs in (the sign-in stand-ins answer
 * only with a token a test handed over), links the account on the backend stand-in, lists the albums/photos that
 * Facebook's / Instagram's stand-in holds for that user, and the picked photo goes on to the photo editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoChoosersTest {

    /**
     * Both the Facebook log-in answer and the Graph answers are keyed to this token, so the
     * chooser only sees albums after signing in with it.
     */
    private static final String FACEBOOK_TOKEN = "fb-token-anna";

    private BackendServer server;
    private BackendState.Account anna;
    private Application app;
    private String photoUrl;

    @Before
    public void setUp() {
        // Every test starts from a new backend, so links made by one test, such as a stored
        // Facebook id, cannot show up in another.
        server = Realtime.freshBackend();
        // Called with all nulls here and again in tearDown, bracketing every test so Graph answers
        // that one test registers are not seen by the next.
        GraphRequest.answer(null, null, null);
        app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted up front, so permission checks in the photo
        // flow pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        anna = Realtime.account(server, "Anna");
        Realtime.signIn(server, anna);
        SessionManager.getInstance().getStore().setPhotoReviewPending(false);
        // The screens below read the own profile, so the test waits until it has been loaded after
        // sign-in.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 200×200 JPEG is stored so the photo downloaded at the end of the flow decodes.
        // The returned URL is what both services list as the photo's source.
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        photoUrl = BlobStore.put("elsewhere", "jpg", "image/jpeg", jpeg.toByteArray());
    }

    @After
    public void tearDown() {
        GraphRequest.answer(null, null, null);
        LoginManager.getInstance().answerNextLogin(null);
    }

    @Test
    public void aFacebookAlbumPhotoGoesToThePhotoEditor() {
        // Ties the token to a Facebook id and profile data on the backend, so linking with this
        // token stores fb-4711 on the account.
        FacebookEndpoints.registerUser(server.state(), FACEBOOK_TOKEN, "fb-4711", "Anna", "anna@example.org", "1990-05-01");
        // There are two Graph answers for this token. The albums call returns one album, and that
        // album's photos call returns one photo whose source is the stored JPEG's URL.
        GraphRequest.answer(FACEBOOK_TOKEN, "/me/albums",
                "{\"data\":[{\"id\":\"album-1\",\"name\":\"Summer\"}],\"paging\":{\"cursors\":{\"after\":\"a1\"}}}");
        GraphRequest.answer(FACEBOOK_TOKEN, "/album-1/photos",
                "{\"data\":[{\"id\":\"photo-1\",\"source\":\"" + photoUrl + "\"}],\"paging\":{\"cursors\":{\"after\":\"p1\"}}}");
        // Only the next Facebook log-in succeeds, and it yields this token; without this line the
        // sign-in fails, as the cancelled-sign-in test relies on.
        LoginManager.getInstance().answerNextLogin(new AccessToken(FACEBOOK_TOKEN, Collections.emptySet()));

        // Position 2 in the source dialog is Facebook.
        EditProfileActivity edit = openPhotoSource(2);
        ShadowActivity.IntentForResult albumsRequest = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(FacebookAlbumChooserActivity.class.getName(), albumsRequest.intent.getComponent().getClassName());
        FacebookAlbumChooserActivity albums = start(FacebookAlbumChooserActivity.class, parceled(albumsRequest.intent));

        // signed in and linked: the account knows its Facebook id, the albums are listed
        await(() -> anna.profile.has("social") && "fb-4711".equals(anna.profile.getAsJsonObject("social").get("facebook_id").getAsString()));
        // The list counts as shown only when the view model reports content and the adapter has
        // exactly the one answered album.
        await(() -> albums.getViewModel().stateField.get() == StatefulLayout.StatefulLayoutState.CONTENT && rowCount(albums) == 1);
        click(withText(albums, "Summer"));

        ShadowActivity.IntentForResult photosRequest = shadowOf(albums).getNextStartedActivityForResult();
        assertEquals(FacebookPhotoChooserActivity.class.getName(), photosRequest.intent.getComponent().getClassName());
        // Waits until the locally held profile has picked up the Facebook id as well, so the photo
        // chooser starts with the link already in place.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile().getSocial() != null
                && MyProfileManager.getInstance().getProfile().getSocial().getFacebookId() != null);
        FacebookPhotoChooserActivity photos = start(FacebookPhotoChooserActivity.class, parceled(photosRequest.intent));
        // The returned view is unused; the lookup is there to find the album's name on the photo
        // screen.
        withText(photos, "Summer");
        await(() -> rowCount(photos) == 1);
        // Tapping the only row finishes the chooser with the photo's URL as its result, which the
        // next two assertions check.
        click(row(photos, 0));
        assertTrue(photos.isFinishing());
        assertEquals(photoUrl, shadowOf(photos).getResultIntent().getStringExtra("photo_url"));

        // Each screen's result is passed back by hand to the screen that requested it: photos to
        // albums, then albums to edit profile.
        shadowOf(albums).receiveResult(photosRequest.intent, shadowOf(photos).getResultCode(), parceled(shadowOf(photos).getResultIntent()));
        // Idling lets the album chooser handle the result and finish before its own result is
        // read.
        Screens.idle();
        assertTrue(albums.isFinishing());
        shadowOf(edit).receiveResult(albumsRequest.intent, shadowOf(albums).getResultCode(), parceled(shadowOf(albums).getResultIntent()));

        // the photo is downloaded and opened in the photo editor
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(edit).peekNextStartedActivityForResult();
            return next != null && PhotoUploadCropActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
    }

    @Test
    public void aCancelledFacebookSignInShowsTheErrorAndLinksNothing() {
        // No log-in answer is set in this test, so the Facebook sign-in fails and the album
        // chooser is expected to end in its error state.
        EditProfileActivity edit = openPhotoSource(2);
        FacebookAlbumChooserActivity albums = start(FacebookAlbumChooserActivity.class,
                parceled(shadowOf(edit).getNextStartedActivityForResult().intent));
        await(() -> albums.getViewModel().stateField.get() == StatefulLayout.StatefulLayoutState.ERROR);
        // The assertion passes when there is no social object at all or when the object has no
        // facebook_id, so no link was stored either way.
        assertFalse(anna.profile.has("social") && anna.profile.getAsJsonObject("social").has("facebook_id"));
    }

    @Test
    public void anInstagramPhotoGoesToThePhotoEditor() {
        // Ties the Instagram token to an id and username and gives that user one photo, the stored
        // JPEG.
        OwnProfileEndpoints.registerInstagramUser(server.state(), "ig-token-anna", "ig-99", "anna.bear", photoUrl);

        // Position 3 in the source dialog is Instagram.
        EditProfileActivity edit = openPhotoSource(3);
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(InstagramPhotoChooserActivity.class.getName(), request.intent.getComponent().getClassName());
        InstagramPhotoChooserActivity chooser = start(InstagramPhotoChooserActivity.class, parceled(request.intent));

        // Instagram's sign-in page redirects back with the token
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn instanceof InstagramLoginDialog);
        // The token travels in the URL fragment after the redirect address, which is where the
        // sign-in dialog reads it from.
        redirect(signIn, InstagramLoginDialog.REDIRECT_URI + "#access_token=ig-token-anna");

        // The Instagram id is stored at the top level of the profile, unlike the Facebook id,
        // which sits under social.
        await(() -> anna.profile.has("instagram_id"));
        await(() -> rowCount(chooser) == 1);
        click(row(chooser, 0));
        assertTrue(chooser.isFinishing());
        assertEquals(photoUrl, shadowOf(chooser).getResultIntent().getStringExtra("photo_url"));

        shadowOf(edit).receiveResult(request.intent, shadowOf(chooser).getResultCode(), parceled(shadowOf(chooser).getResultIntent()));
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(edit).peekNextStartedActivityForResult();
            return next != null && PhotoUploadCropActivity.class.getName().equals(next.intent.getComponent().getClassName());
        });
    }

    // ---------------------------------------------------------------------------------------------------------

    /** Edit profile, "Photos", the first slot, then the source (2 Facebook, 3 Instagram). */
    private EditProfileActivity openPhotoSource(int source) {
        // Opens a new edit-profile screen each time, so every call starts from the first photo
        // slot's empty state.
        EditProfileActivity edit = start(EditProfileActivity.class, EditProfileActivity.newIntent(app));
        click(withText(edit, edit.getString(R.string.edit_profile_photos)));
        // The slot's first child receives the click that opens the source dialog.
        click(((ViewGroup) edit.findViewById(R.id.photo_1)).getChildAt(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        // Idling runs the work the item click posted, so the chooser's start-for-result is
        // recorded before callers read it.
        Screens.idle();
        return edit;
    }

    /**
     * Returns the first RecyclerView that Screens.views yields for the window. It throws an
     * AssertionError when there is none, so a missing list fails the test directly.
     */
    private static RecyclerView list(Activity activity) {
        for (View view : Screens.views(activity.getWindow().getDecorView())) {
            if (view instanceof RecyclerView) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no list");
    }

    private static int rowCount(Activity activity) {
        RecyclerView list = list(activity);
        // Before the adapter is set the count is 0 rather than a NullPointerException, so the
        // count can be polled by await while loading.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        // Rows are laid out asynchronously, so the test waits until the layout manager has a view
        // at this position.
        await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // the row's picture is what the user taps
        return row instanceof ViewGroup && !row.hasOnClickListeners() ? ((ViewGroup) row).getChildAt(0) : row;
    }

    /** Instagram's sign-in page in the dialog goes to this address (the redirect back to the app). */
    static void redirect(Dialog dialog, String url) {
        // The loop keeps the last WebView found, since it assigns without stopping. With no
        // WebView, page stays null and the shadow lookup fails.
        WebView web = null;
        for (View view : Screens.views(dialog.getWindow().getDecorView())) {
            if (view instanceof WebView) {
                web = (WebView) view;
            }
        }
        WebView page = web;
        // The dialog's WebViewClient is called directly, as the WebView would be on navigation.
        // The request is described as a main-frame GET redirect without a user gesture and with no
        // headers.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        // Idling runs the work posted after the redirect is handled, such as passing the token on
        // to the chooser.
        Screens.idle();
    }
}
