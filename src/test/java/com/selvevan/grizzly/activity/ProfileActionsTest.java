/*
 * Robolectric tests of the user profile screen against an in-process backend, run as Max's device.
 * setUp creates Max with a public photo and Bruno without one, then waits for Max's own profile to
 * load. Tests may first edit Bruno's profile JSON on the backend, then open his profile and wait
 * for it to load. They press buttons found by layout shape and check the toast, the next started
 * intent, the last conversation message or the screen's view model. buttons gives the row under
 * the photos as a list, indexed 0 for more, 1 for grrrr and 2 for chat.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of a profile: grrrr and "ask for more info" reach the user as chat messages, the chat button opens
 * the chat; the own profile (no extras) shows the own name.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActionsTest {

    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        SocialScreens.device(server, max);
        // Every test starts with Max's own profile already loaded.
        await(() -> MyProfileManager.getInstance().getProfile() != null);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    private UserProfileActivity brunosProfile() throws Exception {
        // Bruno's profile is fetched through the app's API as Max and handed to the screen's
        // intent; the wait lets tests press buttons at once.
        EncounterUserEntity user = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        UserProfileActivity profile = start(UserProfileActivity.class, UserProfileActivity.newIntent(app(), user));
        await(() -> profile.getViewModel().isLoaded());
        return profile;
    }

    /** The buttons under the photos: more, grrrr, chat. */
    private static List<View> buttons(UserProfileActivity profile) {
        for (View view : Screens.views(profile.getWindow().getDecorView())) {
            // The row is recognised by shape: a shown horizontal LinearLayout with more than one
            // child and a Space at index 1; the first match in traversal order is used.
            if (view instanceof LinearLayout && view.isShown() && ((LinearLayout) view).getChildCount() > 1
                    && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL
                    && ((LinearLayout) view).getChildAt(1) instanceof Space) {
                List<View> buttons = new ArrayList<>();
                for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                    // Only ImageView children are kept, so the Space and any other views do not
                    // shift the button indices.
                    if (((LinearLayout) view).getChildAt(i) instanceof ImageView) {
                        buttons.add(((LinearLayout) view).getChildAt(i));
                    }
                }
                return buttons;
            }
        }
        throw new AssertionError("no buttons");
    }

    @Test
    public void backFromTheNoteScreenMoreExpandsTheProfileAtOnce() throws Exception {
        EncounterUserEntity user = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        // The activity is built through a controller kept by the test, so it can pause, stop and
        // restart that same instance later.
        ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class, UserProfileActivity.newIntent(app(), user)).setup();
        FreshApp.opened(screen);
        UserProfileActivity profile = screen.get();
        await(() -> profile.getViewModel().isLoaded());
        click(buttons(profile).get(0));
        // The add-note entry is formatted with Bruno's name and must start the note screen.
        click(Screens.withText(profile, profile.getString(R.string.profile_detail_add_note, "Bruno")));
        assertEquals(UserNoteActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        // Pausing and stopping stands for the note screen covering the profile.
        screen.pause().stop();
        // the profile page is built again on the return, and once more when the profile reloaded on it is in
        List<Fragment> pages = new ArrayList<>();
        // Registered before the restart and not recursive, so only page views created directly by
        // this fragment manager are counted.
        profile.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment page, View view, Bundle state) {
                pages.add(page);
            }
        }, false);
        screen.restart().start().resume();
        // At least two creations: one on return, one after the reloaded profile arrives.
        await(() -> pages.size() >= 2);

        click(buttons(profile).get(0));
        // Finding the add-note text right after one tap, with no wait, shows the details expanded
        // at once.
        Screens.withText(profile, profile.getString(R.string.profile_detail_add_note, "Bruno"));
        assertTrue(profile.getViewModel().expanded.get());
    }

    @Test
    public void grrrrSendsAGrrrrMessageToTheUser() throws Exception {
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(1));
        // Sending a grrrr shows the global grrrr toast.
        assertEquals(profile.getString(R.string.global_grrrr), ShadowToast.getTextOfLatestToast());
        // The conversation may not exist until the send has been processed, so both checks sit in
        // one wait.
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null
                && ConversationManager.getInstance().findConversationByUserId(bruno.id).getLastMessage() instanceof GrrrrMessageEntity);
    }

    @Test
    public void theChatButtonOpensTheChatWithTheUser() throws Exception {
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(2));
        Intent chat = nextStarted(profile);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries Bruno's profile under the "encounter" extra.
        assertEquals(bruno.id, ((EncounterUserEntity) chat.getParcelableExtra("encounter")).getId());
    }

    @Test
    public void askingForMoreInfoSendsTheRequest() throws Exception {
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(0));
        // The request-info entry is only reachable after the more button has been pressed.
        click(Screens.withText(profile, profile.getString(R.string.profile_request_info)));
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null
                && ConversationManager.getInstance().findConversationByUserId(bruno.id).getLastMessage() instanceof RequestInfoMessageEntity);
    }

    @Test
    public void sharingTheProfileOffersItsAddress() throws Exception {
        // The username is set on the backend before opening, so the loaded profile carries it.
        bruno.profile.addProperty("username", "bruno_bear");
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(0));
        click(Screens.withText(profile, profile.getString(R.string.profile_share_title, "Bruno")));
        Intent chooser = nextStarted(profile);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the profile URL formatted from the username "bruno_bear".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(profile.getString(R.string.share_profile_url, "bruno_bear")));
    }

    @Test
    public void withPremiumFavoritingHimBackOffersTheChat() throws Exception {
        // Bruno has Max among his favorites (his device); Max is premium on the backend
        SocialScreens.device(server, bruno);
        assertTrue(FavoritesApiHolder.getApi().addFavorite(max.id, new FavoriteSEntity(true)).execute().isSuccessful());
        server.state().account(max.id).premium = true;
        SocialScreens.device(server, max);

        UserProfileActivity profile = brunosProfile();
        // the app learns the premium state from the backend while in use
        await(() -> SessionManager.getInstance().getStore().isPremium());
        click(buttons(profile).get(0));
        android.widget.TextView label = Screens.withText(profile, profile.getString(R.string.favorite_add));
        android.view.ViewGroup row = (android.view.ViewGroup) label.getParent();
        // The clickable for the favorite is the view just before its label in the same parent.
        click(row.getChildAt(row.indexOfChild(label) - 1));
        // The dialog must be showing and contain the mutual-favorite title formatted with Bruno's
        // name.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog()).contains(profile.getString(R.string.favorites_mutual_dialog_title, "Bruno")));

        // The dialog's chat button opens the chat with Bruno.
        click(Screens.inDialog(ShadowDialog.getLatestDialog(), profile.getString(R.string.dialog_button_chat)));
        Intent chat = nextStarted(profile);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bruno.id, ((EncounterUserEntity) chat.getParcelableExtra("encounter")).getId());
    }

    @Test
    public void hisLockedPrivatePhotoOffersTheChatToAskForIt() throws Exception {
        com.google.gson.JsonObject locked = new com.google.gson.JsonObject();
        // A private photo with id 9 is appended to Bruno's backend photos, so his profile shows it
        // locked.
        locked.addProperty("id", 9);
        locked.addProperty("private", true);
        locked.addProperty("full", server.getBaseUrl() + "photos/9.jpg");
        locked.addProperty("square", server.getBaseUrl() + "photos/9.jpg");
        bruno.profile.getAsJsonArray("photos").add(locked);
        UserProfileActivity profile = brunosProfile();
        // The locked-photo description, formatted with Bruno's name, must appear before its unlock
        // button is pressed.
        await(() -> SocialScreens.shows(profile, profile.getString(R.string.profile_private_photo_description, "Bruno")));

        click(Screens.withText(profile, profile.getString(R.string.profile_private_photo_unlock)));
        Intent chat = nextStarted(profile);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bruno.id, ((EncounterUserEntity) chat.getParcelableExtra("encounter")).getId());
    }

    @Test
    public void hisInstagramPhotosOpenInTheGalleryAndMoreOpensHisInstagram() throws Exception {
        // Remote config gets "instagram_enabled" only as a default value, after
        // RemoteConfigManager has been created.
        com.selvevan.grizzly.services.RemoteConfigManager.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                .setDefaultsAsync(java.util.Collections.singletonMap("instagram_enabled", true));
        com.google.gson.JsonObject photo = new com.google.gson.JsonObject();
        // One Instagram photo plus an Instagram name on Bruno's backend profile.
        photo.addProperty("small", server.getBaseUrl() + "photos/ig1.jpg");
        photo.addProperty("large", server.getBaseUrl() + "photos/ig1.jpg");
        com.google.gson.JsonArray instagram = new com.google.gson.JsonArray();
        instagram.add(photo);
        bruno.profile.add("instagram_photos", instagram);
        com.google.gson.JsonObject social = new com.google.gson.JsonObject();
        social.addProperty("instagram_name", "brunobear");
        bruno.profile.add("social", social);
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(0));
        androidx.recyclerview.widget.RecyclerView strip = null;
        for (View view : Screens.views(profile.getWindow().getDecorView())) {
            // The strip is the shown list whose rows include InstagramPhotoItem; the last such
            // list found is used.
            if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()
                    && !SocialScreens.rows((androidx.recyclerview.widget.RecyclerView) view,
                    com.selvevan.grizzly.instagram.InstagramPhotoItem.class).isEmpty()) {
                strip = (androidx.recyclerview.widget.RecyclerView) view;
            }
        }
        androidx.recyclerview.widget.RecyclerView list = strip;
        org.junit.Assert.assertNotNull("no Instagram photos shown", list);
        // Two cells: the single photo at position 0 and a second cell at position 1, which opens
        // Instagram.
        await(() -> list.getChildCount() == 2);

        click(firstClickable(list.getLayoutManager().findViewByPosition(0)));
        assertEquals(GalleryActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        click(firstClickable(list.getLayoutManager().findViewByPosition(1)));
        Intent instagramApp = nextStarted(profile);
        assertEquals(Intent.ACTION_VIEW, instagramApp.getAction());
        // The profile URL is built from the "instagram_name" value and the intent targets the
        // Instagram package.
        assertEquals("http://instagram.com/_u/brunobear", instagramApp.getDataString());
        assertEquals("com.instagram.android", instagramApp.getPackage());
    }

    /**
     * Unlike the chat test's tapRow, this takes the first clickable, shown view in traversal order
     * and fails if there is none.
     */
    private static View firstClickable(View row) {
        for (View view : Screens.views(row)) {
            if (view.isClickable() && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("nothing to tap");
    }

    @Test
    public void anAlbumPhotoOpensTheGalleryOnThatPhoto() throws Exception {
        com.google.gson.JsonArray album = new com.google.gson.JsonArray();
        // Two public album photos with ids 7 and 8, each using one URL for both full and square.
        for (int id = 7; id <= 8; id++) {
            com.google.gson.JsonObject photo = new com.google.gson.JsonObject();
            photo.addProperty("id", id);
            photo.addProperty("private", false);
            photo.addProperty("full", server.getBaseUrl() + "photos/" + id + ".jpg");
            photo.addProperty("square", server.getBaseUrl() + "photos/" + id + ".jpg");
            album.add(photo);
        }
        bruno.profile.add("album_photos", album);
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(0));
        androidx.recyclerview.widget.RecyclerView albumList = null;
        for (View view : Screens.views(profile.getWindow().getDecorView())) {
            // The album list is the shown list whose adapter holds exactly two items; the last
            // such list found is used.
            if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()
                    && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null
                    && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount() == 2) {
                albumList = (androidx.recyclerview.widget.RecyclerView) view;
            }
        }
        androidx.recyclerview.widget.RecyclerView list = albumList;
        await(() -> list.getChildCount() == 2);
        // Tapping the second photo, at index 1, should open the gallery on that photo.
        click(list.getChildAt(1));

        Intent gallery = nextStarted(profile);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is started from the captured intent through Screens.parceled.
        GalleryActivity shown = start(GalleryActivity.class, Screens.parceled(gallery));
        assertEquals(2, shown.getBinding().pager.getAdapter().getCount());
        // Two pages, with page 1 current, the photo that was tapped.
        assertEquals(1, shown.getBinding().pager.getCurrentItem());
        assertEquals("Bruno's album", ((androidx.appcompat.widget.Toolbar) shown.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void theOwnProfileShowsTheOwnName() {
        // An intent built without a user opens Max's own profile, which must show his name.
        UserProfileActivity profile = start(UserProfileActivity.class, UserProfileActivity.newIntent(app()));
        await(() -> SocialScreens.shows(profile, "Max"));
    }
}
