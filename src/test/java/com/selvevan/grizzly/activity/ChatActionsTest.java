/*
 * Exercises the chat screen's secondary actions between `max`, signed in on the device, and
 * `bruno`. Each test opens the chat through chatWithBruno, then checks both the screen and the
 * backend or conversation state. Setup creates both accounts, gives `max` a public photo, fixes
 * the device location, and sets the device up for `max`; tearDown closes what the test opened. The
 * location test chains two activities: it captures the intent the chat starts, runs the picker
 * itself, and hands the picker's result back to the chat by hand.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.withText;
import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.chat.item.LocationMessageItem;
import com.selvevan.grizzly.chat.item.TextMessageItem;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.server.FirebaseEndpoints;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.MyProfileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The chat's other actions: a sent text shows in the chat; a location picked on the map is sent; blocking ends
 * the chat and the pair no longer sees each other; the saved phrases are edited and kept on the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {

    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        // The picker later centres on this position, and the sent location message must carry
        // these same coordinates, 59.91 and 10.75.
        SocialScreens.locatedAt(59.91, 10.75);
        // Called after both accounts exist, so every test below acts from `max`'s side.
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    /**
     * Loads `bruno`'s profile over the REST api and opens the chat with it. It returns only once
     * sending is enabled, so callers can send straight away without racing the chat's setup.
     */
    private ChatActivity chatWithBruno() throws Exception {
        EncounterUserEntity user = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        ChatActivity chat = start(ChatActivity.class, ChatActivity.newIntent(app(), user));
        await(() -> chat.getViewModel().getSendEnabledObservable().get());
        return chat;
    }

    @Test
    public void aSentTextShowsInTheChat() throws Exception {
        ChatActivity chat = chatWithBruno();
        Screens.type(Screens.withHint(chat, chat.getString(R.string.chat_input_message_hint)), "Hello there");
        // Calls the view model directly rather than clicking send, so this test covers the message
        // path, not the button.
        chat.getViewModel().sendMessage();
        await(() -> rows(chat.getBinding().firstList, TextMessageItem.class).size() == 1);
        TextMessageItem row = rows(chat.getBinding().firstList, TextMessageItem.class).get(0);
        assertEquals("Hello there", row.getEntity().getText());
        // isMine confirms the row is shown as the sender's own message rather than one received.
        assertTrue(row.isMine());
    }

    @Test
    public void aLocationPickedOnTheMapIsSent() throws Exception {
        ChatActivity chat = chatWithBruno();
        chat.getViewModel().openLocationPicker();
        // nextStarted yields the intent the chat asked to start. The picker is started with it
        // here, and the same intent object is later passed back with the result.
        Intent pickerIntent = nextStarted(chat);
        LocationPickerActivity picker = start(LocationPickerActivity.class, pickerIntent);
        // The map camera moves asynchronously. The test waits until it reaches the latitude fixed
        // in setUp before saving, so the result carries that position.
        await(() -> picker.getMap().getCameraPosition().target.latitude == 59.91);
        click(withText(picker, picker.getString(R.string.global_save)));
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(10.75, result.getDoubleExtra("lng", 0), 1e-9);

        // Delivers the picker's result to the chat as if the system had returned it, with
        // RESULT_OK and the picker's result intent.
        shadowOf(chat).receiveResult(pickerIntent, Activity.RESULT_OK, result);
        await(() -> rows(chat.getBinding().firstList, LocationMessageItem.class).size() == 1);
        // The row can appear before the conversation records the message, so the test separately
        // waits for the conversation's last message to be a location.
        await(() -> ConversationManager.getInstance().findConversationByUserId(bruno.id) != null
                && ConversationManager.getInstance().findConversationByUserId(bruno.id).getLastMessage() instanceof LocationMessageEntity);
        LocationMessageEntity sent = (LocationMessageEntity) ConversationManager.getInstance().findConversationByUserId(bruno.id).getLastMessage();
        assertEquals(59.91, sent.getLatitude(), 1e-9);
    }

    @Test
    public void blockingEndsTheChatAndThePairNoLongerSeesEachOther() throws Exception {
        ChatActivity chat = chatWithBruno();
        chat.getViewModel().confirmBlock();
        Screens.idle();
        View confirm = null;
        // The confirm button is found by its text among the shown views of the latest dialog. If
        // several views match, the last one found is clicked.
        for (View view : Screens.views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof android.widget.TextView && view.isShown()
                    && chat.getString(R.string.global_block).contentEquals(((android.widget.TextView) view).getText())) {
                confirm = view;
            }
        }
        click(confirm);
        await(chat::isFinishing);
        // The finishing chat tells its caller about the block through the "blocked" result extra.
        assertTrue(shadowOf(chat).getResultIntent().getBooleanExtra("blocked", false));
        assertTrue(FirebaseEndpoints.isBlocked(max.id, bruno.id));
        // A 404 for `bruno`'s profile shows that the backend no longer serves him to `max`.
        assertEquals(404, EncounterApiHolder.getApi().getProfile(bruno.id).execute().code());
    }

    @Test
    public void anAddedSavedPhraseIsKeptOnTheProfile() {
        // Waits for the profile to load before opening the phrases screen, because the saved
        // phrases are kept on that profile.
        await(() -> MyProfileManager.getInstance().getProfile() != null);
        // The phrases screen's intent is built from a running MainActivity, which is started
        // inline for that purpose.
        SavedPhrasesActivity phrases = start(SavedPhrasesActivity.class, SavedPhrasesActivity.newIntent(
                start(MainActivity.class, MainActivity.createIntent(app()))));
        EditText input = null;
        for (View view : Screens.views(phrases.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                input = (EditText) view;
            }
        }
        Screens.type(input, "See you at eight");
        // the keyboard's action key sends the action the input names
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        click(withText(phrases, phrases.getString(R.string.global_save)));
        // Waits until the backend profile has the saved_phrases key. The newly added phrase is
        // then expected as the last entry of that array.
        await(() -> server.state().account(max.id).profile.has("saved_phrases"));

        JsonArray saved = server.state().account(max.id).profile.getAsJsonArray("saved_phrases");
        assertEquals("See you at eight", saved.get(saved.size() - 1).getAsString());
        await(phrases::isFinishing);
    }
}
