/*
 * Plays both sides of a chat on one signed-in app by switching the session's user with
 * Realtime.actAs before each listener or conversation list is built. setUp makes a fresh backend
 * and signs in one account. chatWith opens a listener and returns only after its first load.
 * conversationOf rebuilds the ConversationManager singleton for a given user and waits until the
 * other user's conversation appears. Every listener chatWith creates is kept, so tearDown can stop
 * it and release the manager.
 */
package com.selvevan.grizzly.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.ConversationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat between two users through the realtime database: what one sends through MessagesListener
 * reaches the other's listener and, through the backend's message queue, both conversation lists;
 * the other's read receipt goes into both conversation entries through the transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesListenerTest {

    private BackendServer server;
    private BackendState.Account anna;
    private BackendState.Account bruno;
    /**
     * Every listener chatWith opens, kept so tearDown can stop each one.
     */
    private final List<MessagesListener> listeners = new ArrayList<>();

    /** What a MessagesCallback heard. */
    private static final class Heard implements MessagesListener.MessagesCallback {
        /**
         * Added messages in arrival order; the index is ignored.
         */
        final List<MessageEntity> added = new ArrayList<>();
        /**
         * Stays null until onLoaded fires, so null means the first load has not arrived yet. It is
         * a Boolean rather than a boolean so that state can be told apart from a non-empty load.
         */
        Boolean loadedEmpty;

        @Override public void onAdded(MessageEntity msg, int index) { added.add(msg); }
        @Override public void onChanged(MessageEntity msg, int index) { }
        @Override public void onRemoved(int index) { }
        @Override public void onMoved(int oldIndex, int newIndex) { }
        @Override public void onLoaded(boolean empty) { loadedEmpty = empty; }
        @Override public void onLoadError() { }
    }

    @Before
    public void setUp() {
        server = Realtime.freshBackend();
        anna = Realtime.account(server, "Anna");
        bruno = Realtime.account(server, "Bruno");
        Realtime.signIn(server, anna);
    }

    @After
    public void tearDown() {
        for (MessagesListener listener : listeners) {
            listener.stop();
        }
        // Releasing the singleton keeps one test's conversation list from being reused by the
        // next.
        ConversationManager.release();
    }

    private MessagesListener chatWith(BackendState.Account me, BackendState.Account other, Heard heard) {
        // The session is switched before construction, so the listener is built for this user's
        // side of the chat.
        Realtime.actAs(me);
        MessagesListener listener = new MessagesListener(other.id);
        listener.setListener(heard);
        listeners.add(listener);
        // Returning only after the first load means the listener is attached before any message is
        // sent.
        Realtime.await(() -> heard.loadedEmpty != null);
        return listener;
    }

    private ConversationEntity conversationOf(BackendState.Account me, BackendState.Account other) {
        // The manager is a singleton, so it is released first and then created again after actAs.
        // Without the release, getInstance could hand back the list built for the other user.
        ConversationManager.release();
        Realtime.actAs(me);
        ConversationManager manager = ConversationManager.getInstance();
        // Waits for loading to finish and for the entry to exist, because the conversation entries
        // are written through the backend's queue after the message itself.
        Realtime.await(() -> manager.isLoaded() && !manager.isLoading()
                && manager.findConversationByUserId(other.id) != null);
        return manager.findConversationByUserId(other.id);
    }

    @Test
    public void aSentMessageReachesTheOtherUsersListenerAndBothConversationLists() {
        Heard brunosChat = new Heard();
        chatWith(bruno, anna, brunosChat);
        // On a fresh backend the receiver's chat opens empty.
        assertTrue(brunosChat.loadedEmpty);

        MessagesListener annasChat = chatWith(anna, bruno, new Heard());
        // chatWith has just switched the session to the sender, so the message goes out as that
        // user.
        annasChat.sendMessage(new TextMessageEntity(anna.id, "Hi Bruno"), bruno.id);

        Realtime.await(() -> !brunosChat.added.isEmpty());
        TextMessageEntity received = (TextMessageEntity) brunosChat.added.get(0);
        assertEquals("Hi Bruno", received.getText());
        assertEquals(anna.id, received.getSenderId());
        // The TextMessageEntity was built with only a sender and text, so its key and sent date
        // must be filled in on the way through the database.
        assertNotNull(received.getKey());
        assertNotNull(received.getSentDate());

        ConversationEntity annas = conversationOf(anna, bruno);
        assertEquals("Bruno", annas.getOtherUser().getDisplayName());
        assertEquals(received.getKey(), annas.getLastMessage().getKey());
        // The same message leaves the sender's entry read and the receiver's entry unread.
        assertFalse(annas.isUnread());

        ConversationEntity brunos = conversationOf(bruno, anna);
        assertEquals("Anna", brunos.getOtherUser().getDisplayName());
        assertEquals("Hi Bruno", ((TextMessageEntity) brunos.getLastMessage()).getText());
        assertTrue(brunos.isUnread());
    }

    @Test
    public void aReadReceiptMarksTheReadersEntryReadAndGivesTheSenderTheReceipt() {
        Heard brunosHeard = new Heard();
        MessagesListener brunosChat = chatWith(bruno, anna, brunosHeard);
        chatWith(anna, bruno, new Heard()).sendMessage(new TextMessageEntity(anna.id, "Seen this?"), bruno.id);
        Realtime.await(() -> !brunosHeard.added.isEmpty());
        // The delivered message's key is what the read receipt is expected to carry.
        String key = brunosHeard.added.get(0).getKey();

        // Bruno opens the chat: as ChatViewModel does, the unread conversation gets a receipt.
        ConversationEntity brunos = conversationOf(bruno, anna);
        assertTrue(brunos.isUnread());
        // getUnreadReceipt on the unread entry gives the key to acknowledge, and the receipt is
        // sent to the sender's id.
        brunosChat.sendReadReceipt(anna.id, brunos.getUnreadReceipt());

        // After conversationOf, getInstance returns the reader's list, so this waits for the
        // reader's own entry to turn read.
        ConversationManager brunosList = ConversationManager.getInstance();
        Realtime.await(() -> !brunosList.findConversationByUserId(anna.id).isUnread());
        // Once read, the reader's entry still holds the acknowledged key as its unread receipt.
        assertEquals(key, brunosList.findConversationByUserId(anna.id).getUnreadReceipt());

        ConversationEntity annas = conversationOf(anna, bruno);
        // The sender's entry receives the same key as its receipt, with a positive receipt date.
        assertEquals(key, annas.getReceipt());
        assertTrue(annas.getReceiptDate() > 0);
    }
}
