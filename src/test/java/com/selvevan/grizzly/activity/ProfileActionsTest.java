package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.MyProfileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        await(() -> MyProfileManager.getInstance().getProfile() != null);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    private UserProfileActivity brunosProfile() throws Exception {
        EncounterUserEntity user = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        UserProfileActivity profile = start(UserProfileActivity.class, UserProfileActivity.newIntent(app(), user));
        await(() -> profile.getViewModel().isLoaded());
        return profile;
    }

    /** The buttons under the photos: more, grrrr, chat. */
    private static List<View> buttons(UserProfileActivity profile) {
        for (View view : Screens.views(profile.getWindow().getDecorView())) {
            if (view instanceof LinearLayout && view.isShown() && ((LinearLayout) view).getChildCount() > 1
                    && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL
                    && ((LinearLayout) view).getChildAt(1) instanceof Space) {
                List<View> buttons = new ArrayList<>();
                for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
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
    public void grrrrSendsAGrrrrMessageToTheUser() throws Exception {
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(1));
        assertEquals(profile.getString(R.string.global_grrrr), ShadowToast.getTextOfLatestToast());
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null
                && ConversationManager.getInstance().findConversationByUserId(bruno.id).getLastMessage() instanceof GrrrrMessageEntity);
    }

    @Test
    public void theChatButtonOpensTheChatWithTheUser() throws Exception {
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(2));
        Intent chat = nextStarted(profile);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bruno.id, ((EncounterUserEntity) chat.getParcelableExtra("encounter")).getId());
    }

    @Test
    public void askingForMoreInfoSendsTheRequest() throws Exception {
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(0));
        click(Screens.withText(profile, profile.getString(R.string.profile_request_info)));
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null
                && ConversationManager.getInstance().findConversationByUserId(bruno.id).getLastMessage() instanceof RequestInfoMessageEntity);
    }

    @Test
    public void anAlbumPhotoOpensTheGallery() throws Exception {
        com.google.gson.JsonObject photo = new com.google.gson.JsonObject();
        photo.addProperty("id", 7);
        photo.addProperty("private", false);
        photo.addProperty("full", server.getBaseUrl() + "photos/7.jpg");
        photo.addProperty("square", server.getBaseUrl() + "photos/7.jpg");
        com.google.gson.JsonArray album = new com.google.gson.JsonArray();
        album.add(photo);
        bruno.profile.add("album_photos", album);
        UserProfileActivity profile = brunosProfile();
        click(buttons(profile).get(0));
        androidx.recyclerview.widget.RecyclerView albumList = null;
        for (View view : Screens.views(profile.getWindow().getDecorView())) {
            if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()
                    && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null
                    && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount() == 1) {
                albumList = (androidx.recyclerview.widget.RecyclerView) view;
            }
        }
        androidx.recyclerview.widget.RecyclerView list = albumList;
        await(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));

        Intent gallery = nextStarted(profile);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        GalleryActivity shown = start(GalleryActivity.class, gallery);
        assertEquals(1, shown.getBinding().pager.getAdapter().getCount());
    }

    @Test
    public void theOwnProfileShowsTheOwnName() {
        UserProfileActivity profile = start(UserProfileActivity.class, UserProfileActivity.newIntent(app()));
        await(() -> SocialScreens.shows(profile, "Max"));
    }
}
