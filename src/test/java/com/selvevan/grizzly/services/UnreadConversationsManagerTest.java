/*
 * Checks the unread conversations count across two accounts. The test signs in Bruno and listens
 * for count changes. Acting as Anna it sends him a text, and waits for a count of 1. Acting as
 * Bruno it then sends a read receipt and waits for 0. Both MessagesListeners are stopped and the
 * listener is cleared at the end.
 */
package com.selvevan.grizzly.services;

import static org.junit.Assert.assertEquals;

import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.firebase.MessagesListener;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations tab badge: a message from another user makes one unread conversation, and the
 * read receipt takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreadConversationsManagerTest {

    @Test
    public void anIncomingMessageCountsUntilItIsRead() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        BackendState.Account bruno = Realtime.account(server, "Bruno");
        Realtime.signIn(server, bruno);
        UnreadConversationsManager badge = UnreadConversationsManager.getInstance();
        List<Integer> counts = new ArrayList<>();
        // Records every count the badge reports, so the last value reported can be checked as well
        // as the current one.
        badge.setListener(counts::add);

        // The message is written as Anna, while the session still belongs to Bruno, whose badge is
        // observed.
        Realtime.actAs(anna);
        // Each MessagesListener is built with the other participant's id.
        MessagesListener annasChat = new MessagesListener(bruno.id);
        annasChat.sendMessage(new TextMessageEntity(anna.id, "Hello"), bruno.id);
        Realtime.await(() -> badge.getUnreadCount() == 1);

        Realtime.actAs(bruno);
        MessagesListener brunosChat = new MessagesListener(anna.id);
        // The read receipt goes to Anna's id with null as the second argument; this alone must
        // bring the count back to 0.
        brunosChat.sendReadReceipt(anna.id, null);
        Realtime.await(() -> badge.getUnreadCount() == 0);
        // The listener must also have been told the final 0, not just the getter.
        assertEquals(Integer.valueOf(0), counts.get(counts.size() - 1));

        // Clears the listener and stops both chats so no callbacks outlive the test.
        badge.setListener(null);
        annasChat.stop();
        brunosChat.stop();
    }
}
