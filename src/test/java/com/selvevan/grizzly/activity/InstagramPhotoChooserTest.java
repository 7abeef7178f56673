/*
 * Drives InstagramPhotoChooserActivity through its sign-in dialog against the backend server's
 * Instagram endpoints. Robolectric's WebView fetches nothing, so openSignInPage does the fetch
 * itself over HTTP and passes the redirect to the dialog. setUp registers an Instagram user with
 * three photos, signs the account in and waits for its profile. The result is checked after that.
 * A successful sign-in lists the photos in registration order and returns the chosen URL. A
 * refused sign-in leaves the ERROR state and no instagram_id.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.selvevan.grizzly.dialogs.InstagramLoginDialog;
import com.selvevan.grizzly.instagram.InstagramPhotoItem;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.InstagramEndpoints;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.view.StatefulLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The Instagram photo chooser: the user signs in on Instagram's page (the Instagram stand-in of the backend server,
 * handed the user's token), the account is linked, and his Instagram photos are listed; the one picked is the result.
 * A sign-in Instagram refuses leaves the chooser in its error state.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagramPhotoChooserTest {

    private BackendServer server;
    /**
     * The photo URLs in the order registerUser returned them; the shown rows must match this order
     * exactly.
     */
    private String[] photos;
    private BackendState.Account max;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        // Registers token "ig-token-max" with three photos; the 3 is the row count the first test
        // waits for.
        photos = InstagramEndpoints.registerUser(server.state(), "ig-token-max", "1784140", "max.on.ig", 3);
        SocialScreens.device(server, max);
        // Linking writes to the own profile, so the profile must be loaded before the chooser
        // starts.
        await(() -> MyProfileManager.getInstance().getProfile() != null);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    @Test
    public void signingInOnInstagramListsTheUsersPhotosToChooseFrom() throws Exception {
        // Queues the token for the next sign-in page request; the refused test skips this call,
        // and that is what makes its sign-in fail.
        InstagramEndpoints.answerNextLogin("ig-token-max");
        InstagramPhotoChooserActivity chooser = start(InstagramPhotoChooserActivity.class, InstagramPhotoChooserActivity.newIntent(app()));
        // The chooser opens its sign-in dialog during start, so the latest dialog is that one.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof InstagramLoginDialog);
        openSignInPage(login);

        // Rows load after the redirect has been handled, so the test waits for all three.
        await(() -> rows(chooser.getBinding().recyclerView, InstagramPhotoItem.class).size() == 3);
        List<String> shown = new ArrayList<>();
        for (InstagramPhotoItem item : rows(chooser.getBinding().recyclerView, InstagramPhotoItem.class)) {
            shown.add(item.getPhoto().getLarge());
        }
        assertArrayEquals(photos, shown.toArray());

        // Selecting row 1 finishes the chooser with RESULT_OK and that photo's large URL as
        // "photo_url".
        rows(chooser.getBinding().recyclerView, InstagramPhotoItem.class).get(1).select();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(photos[1], shadowOf(chooser).getResultIntent().getStringExtra("photo_url"));
    }

    @Test
    public void aRefusedSignInShowsTheErrorAndLinksNothing() throws Exception {
        InstagramPhotoChooserActivity chooser = start(InstagramPhotoChooserActivity.class, InstagramPhotoChooserActivity.newIntent(app()));
        // With no queued login the page still answers 302, so openSignInPage passes, and the
        // chooser must then reach ERROR.
        openSignInPage(ShadowDialog.getLatestDialog());

        assertEquals(StatefulLayout.StatefulLayoutState.ERROR, chooser.getViewModel().loadingState.get());
        assertTrue(rows(chooser.getBinding().recyclerView, InstagramPhotoItem.class).isEmpty());
        // The server profile got no instagram_id, so nothing was linked.
        assertFalse(max.profile.has("instagram_id"));
    }

    private static WebView webView(Dialog dialog) {
        // Searches the dialog's view tree for its WebView; the AssertionError names the missing
        // page instead of failing later on a null.
        for (View view : Screens.views(dialog.getWindow().getDecorView())) {
            if (view instanceof WebView) {
                return (WebView) view;
            }
        }
        throw new AssertionError("no web page in the sign-in dialog");
    }

    /**
     * What the WebView does with the page it was told to load (Robolectric's WebView loads nothing): it asks for it,
     * and hands the redirect the page answers to the dialog's WebViewClient.
     */
    private static void openSignInPage(Dialog login) throws Exception {
        // Opens a real HTTP connection to the URL the dialog told the WebView to load, which is on
        // the backend server.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView(login)).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read as they came.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        // PhotoChoosersTest.redirect hands the Location URL to the dialog's WebViewClient, which
        // finishes or refuses the sign-in.
        PhotoChoosersTest.redirect(login, redirect);
    }
}
