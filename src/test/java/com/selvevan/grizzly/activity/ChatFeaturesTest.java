/*
 * Robolectric tests that drive the chat screen against an in-process backend, as Max's device
 * talking to Bruno. setUp creates both accounts on the backend and sets up the device for Max
 * only, and tearDown closes everything after each test. Most tests open the chat through
 * chatWithBruno. They then act through the UI, or as Bruno by swapping the session's token and
 * user id for one call. After that they wait until the chat list, the toolbar menu, the
 * conversation manager or the backend state shows the result. Rows are found by item type in the
 * binding's firstList, scrolled into view and tapped through their views, and dialog options are
 * picked from the latest shown dialog.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.shows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.chat.item.GrrrrMessageItem;
import com.selvevan.grizzly.chat.item.LocationMessageItem;
import com.selvevan.grizzly.chat.item.RatingMessageItem;
import com.selvevan.grizzly.chat.item.RequestInfoMessageItem;
import com.selvevan.grizzly.chat.item.StickerMessageItem;
import com.selvevan.grizzly.chat.item.SystemMessageItem;
import com.selvevan.grizzly.chat.item.TextMessageItem;
import com.selvevan.grizzly.chat.item.TypingItem;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RatingMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.entity.request.FavoriteSEntity;
import com.selvevan.grizzly.firebase.TypingIndicator;
import com.selvevan.grizzly.item.StickerItem;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.rest.api.FavoritesApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.BlobStore;
import com.selvevan.grizzly.server.EncounterEndpoints;
import com.selvevan.grizzly.server.FirebaseEndpoints;
import com.selvevan.grizzly.services.ConnectionManager;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The chat's features beyond plain text: stickers, a grrrr (send with no text), the other user's request for
 * info and his location (which opens the map), his typing, private-photo access granted and revoked from the
 * menu, his block closing the open chat, a favorite made before the first message, the connection bar, the avatar
 * photo on my rating and grrrr rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFeaturesTest {

    /**
     * The in-process backend, rebuilt by setUp for every test; tests read its state to check what
     * actually reached the server.
     */
    private BackendServer server;
    /**
     * Max is the account whose session the app holds by default; asBruno and the device-switching
     * test change that for a while.
     */
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        SocialScreens.addPublicPhoto(server, bruno);
        // The device is set up for Max only, after both accounts and their public photos exist, so
        // Bruno lives only on the backend unless a test acts for him.
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    /**
     * Bruno's profile is fetched through the app's REST API with Max's session and handed to the
     * chat's intent; the wait for sending to be enabled lets each test type or send as soon as
     * this returns.
     */
    private ChatActivity chatWithBruno() throws Exception {
        EncounterUserEntity user = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        ChatActivity chat = start(ChatActivity.class, ChatActivity.newIntent(app(), user));
        await(() -> chat.getViewModel().getSendEnabledObservable().get());
        return chat;
    }

    /** Bruno's own device does this (his session in this process for the time of the call). */
    private <T> T asBruno(Callable<T> action) throws Exception {
        // Max's token is kept so the finally block can put it back; the user id is reset to max.id
        // rather than a saved value, so this assumes the session was Max's on entry.
        String maxToken = SessionManager.getInstance().getStore().getAccessToken();
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(bruno));
        SessionManager.getInstance().getStore().setUserId(bruno.id);
        try {
            // The action runs on this thread while the session is Bruno's; work it starts that
            // runs after it returns reads Max's session again.
            return action.call();
        } finally {
            SessionManager.getInstance().getStore().setAccessToken(maxToken);
            SessionManager.getInstance().getStore().setUserId(max.id);
        }
    }

    private void brunoSends(MessageEntity message) throws Exception {
        asBruno(() -> {
            // Bruno's side sends to Max: the cached profile is Max's and the recipient id is
            // max.id.
            ProfileCache.getInstance().getProfile(max.id).sendMessage(message, max.id);
            return null;
        });
    }

    private static <T> T row(ChatActivity chat, Class<T> type) {
        // Waits until exactly one item of the type is listed, so a test that expects two rows of
        // one type (as the revoke test does with system messages) must count them itself instead
        // of calling this.
        await(() -> rows(chat.getBinding().firstList, type).size() == 1);
        return rows(chat.getBinding().firstList, type).get(0);
    }

    private static Menu menu(ChatActivity chat) {
        return chat.getBinding().toolbar.toolbar.getMenu();
    }

    /** The item's row, scrolled into view. */
    private static View rowView(RecyclerView list, Object item) {
        // The adapter is cast to the binding-collection adapter so its items can be read back and
        // compared with the item the test holds.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<?> adapter =
                (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<?>) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Items are compared by identity, so the argument must be the very object returned by
            // rows; with no break, the last matching position wins.
            if (adapter.getAdapterItem(i) == item) {
                position = i;
            }
        }
        assertTrue("not listed", position >= 0);
        // A RecyclerView only creates views for laid-out positions, so findViewByPosition stays
        // null until the scroll has been laid out, hence the wait.
        list.scrollToPosition(position);
        // Effectively final copy of the position for the lambda.
        int shownAt = position;
        await(() -> list.getLayoutManager().findViewByPosition(shownAt) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A tap on the row's content (its last clickable view; the first is the sender's avatar). */
    private static void tapRow(RecyclerView list, Object item) {
        View tapped = null;
        for (View view : Screens.views(rowView(list, item))) {
            // Each clickable, shown view replaces the previous one, so the last in Screens.views
            // order is tapped.
            if (view.isClickable() && view.isShown()) {
                tapped = view;
            }
        }
        assertNotNull("nothing to tap on the row", tapped);
        click(tapped);
    }

    @Test
    public void aStickerChosenInThePanelIsSent() throws Exception {
        ChatActivity chat = chatWithBruno();
        // Opens the sticker panel through the button found by its content description.
        click(Screens.withDescription(chat, chat.getString(R.string.chat_input_stickers)));
        RecyclerView stickers = null;
        for (View view : Screens.views(chat.getWindow().getDecorView())) {
            // Searches the whole window for a shown list holding StickerItem rows; if more than
            // one qualifies, the last one found is used.
            if (view instanceof RecyclerView && view.isShown() && !rows((RecyclerView) view, StickerItem.class).isEmpty()) {
                stickers = (RecyclerView) view;
            }
        }
        assertNotNull("no sticker panel", stickers);
        StickerItem love = null;
        for (StickerItem item : rows(stickers, StickerItem.class)) {
            // If no LOVE sticker is listed, love stays null and rowView fails with "not listed".
            if (item.getStickerType() == StickerMessageEntity.StickerMessageType.LOVE) {
                love = item;
            }
        }
        tapRow(stickers, love);

        StickerMessageItem sent = row(chat, StickerMessageItem.class);
        assertTrue(sent.isMine());
        // The conversation can be missing until the send has been processed, so the wait checks
        // for null before reading its last message.
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null
                && ConversationManager.getInstance().findConversationByUserId(bruno.id).getLastMessage() instanceof StickerMessageEntity);
        assertEquals(StickerMessageEntity.StickerMessageType.LOVE, ((StickerMessageEntity) ConversationManager.getInstance()
                .findConversationByUserId(bruno.id).getLastMessage()).getStickerType());
    }

    @Test
    public void sendingWithoutTextSendsAGrrrr() throws Exception {
        ChatActivity chat = chatWithBruno();
        // The send button is pressed with an empty input; the assertion shows that this produces a
        // grrrr row owned by Max.
        click(Screens.withDescription(chat, chat.getString(R.string.chat_voice_send)));
        assertTrue(row(chat, GrrrrMessageItem.class).isMine());
    }

    @Test
    public void myRatingAndGrrrrRowsShowTheAvatarPhoto() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 40 by 40 bitmap compressed as JPEG at quality 90 gives real image bytes for the avatar
        // to load.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The stored blob becomes the "square" of Bruno's first photo on the backend before the
        // chat opens, so the loaded profile points at it.
        bruno.profile.getAsJsonArray("photos").get(0).getAsJsonObject()
                .addProperty("square", BlobStore.put("photos", "jpg", "image/jpeg", jpeg.toByteArray()));
        ChatActivity chat = chatWithBruno();
        // Max sends to Bruno: the profile is Bruno's, the recipient is bruno.id and the entities
        // name max.id.
        ProfileCache.getInstance().getProfile(bruno.id).sendMessage(new RatingMessageEntity(null, new Date(), max.id), bruno.id);
        ProfileCache.getInstance().getProfile(bruno.id).sendMessage(new GrrrrMessageEntity(max.id), bruno.id);
        for (Object item : new Object[]{row(chat, RatingMessageItem.class), row(chat, GrrrrMessageItem.class)}) {
            ImageView avatar = null;
            for (View view : Screens.views(rowView(chat.getBinding().firstList, item))) {
                // Unlike tapRow, the first ImageView in the row is taken as the avatar.
                if (avatar == null && view instanceof ImageView) {
                    avatar = (ImageView) view;
                }
            }
            // Effectively final copy for the lambda; the wait passes once an image has been set on
            // the avatar view.
            ImageView shown = avatar;
            await(() -> shown.getDrawable() != null);
        }
    }

    @Test
    public void hisRequestForInfoShowsAndOpensMyProfileEditor() throws Exception {
        ChatActivity chat = chatWithBruno();
        // The request comes from Bruno's session, so the row must not be Max's own.
        brunoSends(new RequestInfoMessageEntity(bruno.id));
        RequestInfoMessageItem request = row(chat, RequestInfoMessageItem.class);
        assertFalse(request.isMine());
        // The expected text is the string resource formatted with Bruno's name.
        String text = chat.getString(R.string.chat_request_info_received, "Bruno");
        await(() -> shows(chat, text));

        tapRow(chat.getBinding().firstList, request);
        // Tapping the request row must start Max's profile editor.
        assertEquals(EditProfileActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    @Test
    public void hisLocationOpensTheMapAtThatPlace() throws Exception {
        ChatActivity chat = chatWithBruno();
        // Bruno's location at latitude 59.91 and longitude 10.75; the other leading fields are
        // left null.
        brunoSends(new LocationMessageEntity(null, null, bruno.id, 59.91, 10.75));
        LocationMessageItem location = row(chat, LocationMessageItem.class);
        assertFalse(location.isMine());

        tapRow(chat.getBinding().firstList, location);
        Intent map = nextStarted(chat);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI only has to start with "geo:0,0?q=59.91,10.75", so text after the
        // coordinates does not fail the check.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:0,0?q=59.91,10.75"));
    }

    @Test
    public void hisTypingShowsInTheChatAndMineReachesHim() throws Exception {
        ChatActivity chat = chatWithBruno();
        List<Boolean> brunoSees = new ArrayList<>();
        // Bruno's indicator is made under his session and keyed to Max's id; its listener records
        // every typing state Bruno receives.
        TypingIndicator brunosChat = asBruno(() -> new TypingIndicator(max.id));
        brunosChat.setListener(brunoSees::add);
        // Lets pending main-thread work run before typing starts, so the listener is in place.
        Screens.idle();

        asBruno(() -> brunosChat.setTyping(true));
        // Bruno typing adds a TypingItem to Max's list, and stopping removes it again.
        await(() -> !rows(chat.getBinding().firstList, TypingItem.class).isEmpty());
        asBruno(() -> brunosChat.setTyping(false));
        await(() -> rows(chat.getBinding().firstList, TypingItem.class).isEmpty());

        // Max typing "Hel" must reach Bruno's listener as true.
        Screens.type(Screens.withHint(chat, chat.getString(R.string.chat_input_message_hint)), "Hel");
        await(() -> brunoSees.contains(true));
        brunosChat.destroy();
    }

    @Test
    public void privatePhotoAccessIsGrantedAndRevokedFromTheMenu() throws Exception {
        ChatActivity chat = chatWithBruno();
        // Menu items use string resource ids as item ids; the grant item may appear only after the
        // chat has loaded, hence the wait.
        await(() -> menu(chat).findItem(R.string.chat_menu_grant_access) != null);
        menu(chat).performIdentifierAction(R.string.chat_menu_grant_access, 0);
        await(() -> menu(chat).findItem(R.string.chat_menu_revoke_access) != null);
        // Checked on the backend: access from Max to Bruno is recorded.
        assertTrue(FirebaseEndpoints.hasPrivateAccess(max.id, bruno.id));
        await(() -> shows(chat, chat.getString(R.string.chat_private_photo_you_granted)));

        menu(chat).performIdentifierAction(R.string.chat_menu_revoke_access, 0);
        await(() -> menu(chat).findItem(R.string.chat_menu_grant_access) != null);
        assertFalse(FirebaseEndpoints.hasPrivateAccess(max.id, bruno.id));
        // One system row for the grant and one for the revoke.
        await(() -> rows(chat.getBinding().firstList, SystemMessageItem.class).size() == 2);
        await(() -> shows(chat, chat.getString(R.string.chat_private_photo_you_revoked)));
    }

    @Test
    public void whenHeBlocksMeTheOpenChatCloses() throws Exception {
        ChatActivity chat = chatWithBruno();
        // Bruno's blocking call for Max must answer 204 before the chat is expected to close.
        assertEquals(204, (int) asBruno(() -> EncounterApiHolder.getApi().deleteBlock(max.id).execute().code()));
        await(chat::isFinishing);
        // The extra defaults to false, so a result without "blocked" fails the assertion.
        assertTrue(shadowOf(chat).getResultIntent().getBooleanExtra("blocked", false));
    }

    @Test
    public void aFavoriteMadeBeforeTheFirstMessageShowsInTheChat() throws Exception {
        // The favorite is stored as Max while no conversation with Bruno exists yet.
        FavoritesApiHolder.getApi().addFavorite(bruno.id, new FavoriteSEntity(true)).execute();
        ChatActivity chat = chatWithBruno();
        // Until the first message, the menu still offers adding the favorite.
        assertNotNull(menu(chat).findItem(R.string.favorite_add));
        Screens.type(Screens.withHint(chat, chat.getString(R.string.chat_input_message_hint)), "Hi");
        click(Screens.withDescription(chat, chat.getString(R.string.chat_voice_send)));
        // Once the message has made the conversation, the menu switches to removing the favorite
        // and the conversation is marked favorite.
        await(() -> menu(chat).findItem(R.string.favorite_remove) != null);
        assertTrue(ConversationManager.getInstance().findConversationByUserId(bruno.id).isFavorite());
    }

    @Test
    public void hisOpeningTheChatReadsMyMessageAndMyChatShowsItSeen() throws Exception {
        ChatActivity chat = chatWithBruno();
        Screens.type(Screens.withHint(chat, chat.getString(R.string.chat_input_message_hint)), "Are you there?");
        click(Screens.withDescription(chat, chat.getString(R.string.chat_voice_send)));
        TextMessageItem sent = row(chat, TextMessageItem.class);
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null);
        // The number of texts the sent row shows before Bruno has read it, compared after the read
        // below.
        int shownBefore = shownTexts(chat, sent);
        chat.finish();
        // The chat is finished and finished activities closed before the device switches to Bruno.
        SocialScreens.closeFinished();

        // Bruno's device: the unread conversation is read once he opens the chat
        SocialScreens.device(server, bruno);
        // On Bruno's device the conversation must first be loaded and unread; opening his chat
        // with Max then clears the unread flag.
        await(() -> ConversationManager.getInstance().findConversationByUserId(max.id) != null
                && ConversationManager.getInstance().findConversationByUserId(max.id).isUnread());
        EncounterUserEntity maxUser = EncounterApiHolder.getApi().getProfile(max.id).execute().body();
        ChatActivity brunosChat = start(ChatActivity.class, ChatActivity.newIntent(app(), maxUser));
        await(() -> !ConversationManager.getInstance().findConversationByUserId(max.id).isUnread());
        brunosChat.finish();
        SocialScreens.closeFinished();

        // Max's chat shows his message seen
        SocialScreens.device(server, max);
        ChatActivity again = chatWithBruno();
        TextMessageItem mine = row(again, TextMessageItem.class);
        // Waits until the row's text observable holds the same string as its message entity's key.
        await(() -> mine.getEntity().getKey().equals(mine.getTextObservable().get()));
        // Reading adds exactly one shown text to the row, e.g. message and time before, plus the
        // read time after.
        await(() -> shownTexts(again, mine) == shownBefore + 1);
    }

    /** The texts the row shows (the message, its time, and once he has read it, when). */
    private static int shownTexts(ChatActivity chat, Object item) {
        // Counts only visible TextViews under the row's child view; -1 means the item has no child
        // on screen.
        RecyclerView list = chat.getBinding().firstList;
        // Runs pending layout first so the children match the current list.
        Screens.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<?>) list.getAdapter())
                    .getAdapterItem(list.getChildAdapterPosition(child)) == item) {
                int shown = 0;
                for (View view : Screens.views(child)) {
                    if (view instanceof android.widget.TextView && view.isShown()) {
                        shown++;
                    }
                }
                return shown;
            }
        }
        return -1;
    }

    @Test
    public void reportingHimFromTheMenuReachesTheBackendAndClosesTheChat() throws Exception {
        ChatActivity chat = chatWithBruno();
        // The report entry is triggered through the toolbar menu by its id.
        menu(chat).performIdentifierAction(R.string.global_report, 0);
        Screens.idle();
        // the report dialog: the first reason is checked, its button sends it
        click(Screens.inDialog(ShadowDialog.getLatestDialog(), chat.getString(R.string.global_report)));
        // The report reaches the backend asynchronously, so the wait comes before reading the
        // first stored report.
        await(() -> !EncounterEndpoints.social(server.state()).reports.isEmpty());
        JsonObject report = EncounterEndpoints.social(server.state()).reports.get(0);
        assertEquals(bruno.id, report.get("reported_user_id").getAsLong());
        // "ReportReason_1" is the key of the reason checked by default, per the comment above.
        assertEquals("ReportReason_1", report.get("key").getAsString());
        await(chat::isFinishing);
    }

    @Test
    public void hisTextIsSavedAsMyPhraseOrCopied() throws Exception {
        // Max's own profile must be loaded; the saved phrase is later looked up in Max's backend
        // profile.
        await(() -> MyProfileManager.getInstance().getProfile() != null);
        ChatActivity chat = chatWithBruno();
        brunoSends(new TextMessageEntity(bruno.id, "See you at eight"));
        TextMessageItem his = row(chat, TextMessageItem.class);
        // The message options as ordered in the resource array; the test uses index 0 to save and
        // index 1 to copy.
        String[] options = chat.getResources().getStringArray(R.array.chat_message_options);

        tapRow(chat.getBinding().firstList, his);
        choose(options[0]);
        // The backend JSON is compared as a whole string, so any form of the saved list containing
        // the text passes.
        await(() -> server.state().account(max.id).profile.has("saved_phrases")
                && server.state().account(max.id).profile.get("saved_phrases").toString().contains("See you at eight"));

        tapRow(chat.getBinding().firstList, his);
        choose(options[1]);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold the message text exactly.
        assertEquals("See you at eight", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Picks the option of the list dialog shown last. */
    private static void choose(String option) {
        // Idles so the dialog's list rows exist before they are searched.
        Screens.idle();
        for (View view : Screens.views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof ListView) {
                ListView options = (ListView) view;
                for (int i = 0; i < options.getChildCount(); i++) {
                    View item = options.getChildAt(i);
                    // Only rows that are themselves TextViews and already laid out as children are
                    // matched; the click goes through performItemClick so the list's listener
                    // runs.
                    if (item instanceof android.widget.TextView && option.contentEquals(((android.widget.TextView) item).getText())) {
                        options.performItemClick(item, i, options.getItemIdAtPosition(i));
                        Screens.idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void leavingTheChatWhileRecordingStopsTheRecorderQuietly() throws Exception {
        // The record permission is granted up front so recording can start without a prompt.
        shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatWithBruno();
        click(Screens.withDescription(chat, chat.getString(R.string.chat_voice_record)));
        // A bare ACTION_DOWN at (5, 5) with no matching ACTION_UP keeps the press held while
        // recording.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0);
        chat.getBinding().firstContainer.dispatchTouchEvent(down);
        // The event is recycled once dispatched; it is not used again.
        down.recycle();
        // Advances the main looper by 500 ms with the press still held.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // back while recording: the screen goes away at once
        chat.finish();
        SocialScreens.closeFinished();
        // A further second of looper time lets any recorder stop work run; the activity must end
        // up destroyed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(chat.isDestroyed());
    }

    @Test
    public void theConnectionBarKnowsTheNetworkBeforeAnyConnectivityBroadcast() throws Exception {
        // no CONNECTIVITY_ACTION broadcast has been sent in this test
        ChatActivity chat = chatWithBruno();
        // The state is read straight from the view model, so it must already be CONNECTED when the
        // chat opens.
        assertEquals(ConnectionManager.ConnectionState.CONNECTED, chat.getViewModel().getConnectionStateObservable().get());
        assertFalse(shows(chat, chat.getString(R.string.global_disconnected)));
    }
}
