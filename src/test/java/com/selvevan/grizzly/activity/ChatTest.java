/*
 * Checks the text-message path end to end. On max's device a ChatActivity for bruno sends typed
 * text, and the test waits until ConversationManager holds that conversation with the text as its
 * last message. Then it switches to bruno's device, opens MainActivity on the conversations tab,
 * and checks the single conversation row and the tab's unread badge. setUp builds a fresh backend
 * for each test, and tearDown closes it.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static com.selvevan.grizzly.activity.Screens.type;
import static com.selvevan.grizzly.activity.Screens.withHint;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;


import com.selvevan.grizzly.R;
import com.selvevan.grizzly.conversation.ConversationViewModel;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.ConversationManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The chat: a message typed and sent to a user goes through the realtime database stand-in and shows in that
 * user's conversation list, on his own device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private BackendState.Account max;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.addPublicPhoto(server, max);
        bruno = SocialScreens.account(server, "Bruno");
        // The app begins on max's device, so max sends the message; bruno gets no public photo
        // here.
        SocialScreens.device(server, max);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    @Test
    public void aSentMessageShowsInTheOtherUsersConversationList() throws Exception {
        // The profile comes from the app's own REST API, so the chat is opened for the same
        // EncounterUserEntity the app would use.
        EncounterUserEntity user = EncounterApiHolder.getApi().getProfile(bruno.id).execute().body();
        ChatActivity chat = start(ChatActivity.class, ChatActivity.newIntent(app, user));
        type(withHint(chat, chat.getString(R.string.chat_input_message_hint)), "Hi Bruno");
        // The send button is found through its chat_voice_send content description;
        // withDescription matches only views that are shown.
        click(withDescription(chat, chat.getString(R.string.chat_voice_send)));
        // my own list shows the conversation once the backend has handled the message
        await(() -> lastText(ConversationManager.getInstance().findConversationByUserId(bruno.id)).equals("Hi Bruno"));
        chat.finish();

        // Switching devices only after the sender's conversation is known means the message is
        // already on the backend when bruno's app loads.
        SocialScreens.device(server, bruno);
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app, MainNavigationEnum.CONVERSATIONS));
        await(() -> conversations(main).size() == 1);
        // getConversation() returns a holder; get() reads the conversation it currently holds.
        ConversationEntity conversation = conversations(main).get(0).getConversation().get();
        assertEquals(max.id, conversation.getOtherUser().getId());
        assertEquals("Hi Bruno", lastText(conversation));
        // unread: the conversations tab shows it on its badge
        com.selvevan.grizzly.view.bottombar.BottomBarTab tab = main.findViewById(R.id.tab_conversations);
        // Awaited rather than asserted, since the badge may update after the row shows; one unread
        // text gives a count of 1.
        await(() -> tab.getBadgeCount() == 1);
    }

    /**
     * Returns "" for a missing conversation or for a last message that is not text. This lets the
     * await above poll with equals before anything has arrived, with no null check and no failing
     * cast.
     */
    private static String lastText(ConversationEntity conversation) {
        if (conversation == null || !(conversation.getLastMessage() instanceof TextMessageEntity)) {
            return "";
        }
        return ((TextMessageEntity) conversation.getLastMessage()).getText();
    }

    /**
     * Returns the first shown view in the decor tree whose content description equals the text;
     * hidden views are skipped. A missing description becomes the text "null" through
     * String.valueOf. When nothing matches, the AssertionError names the description searched for.
     */
    private static View withDescription(android.app.Activity activity, String description) {
        for (View view : Screens.views(activity.getWindow().getDecorView())) {
            if (view.isShown() && description.contentEquals(String.valueOf(view.getContentDescription()))) {
                return view;
            }
        }
        throw new AssertionError("no view described as " + description);
    }

    /** The conversation rows of the conversations tab. */
    private static List<ConversationViewModel> conversations(MainActivity activity) {
        // Keeps only ConversationViewModel rows, so header rows are not counted.
        return SocialScreens.rows(SocialScreens.list(activity, MainNavigationEnum.CONVERSATIONS), ConversationViewModel.class);
    }
}
