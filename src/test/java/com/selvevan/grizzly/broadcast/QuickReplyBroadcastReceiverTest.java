/*
 * Drives a reply sent from a chat notification end to end on the test backend. The first account's
 * chat listener is attached first. The test then acts as the second account, builds the receiver's
 * intent with a RemoteInput result holding the typed text, and calls onReceive directly. It waits
 * until the listener hears the message and checks its text and sender, so the reply must reach the
 * shared conversation.
 */
package com.selvevan.grizzly.broadcast;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.firebase.MessagesListener;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Replying from a chat notification: the typed reply goes into the conversation and reaches the
 * other user's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyBroadcastReceiverTest {

    @Test
    public void theReplyTypedInTheNotificationReachesTheSender() {
        // A fresh backend for each run keeps both accounts and their conversation free of earlier
        // messages.
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        BackendState.Account bruno = Realtime.account(server, "Bruno");
        // Signs in the second account; actAs below switches which account each following step acts
        // as.
        Realtime.signIn(server, bruno);

        // The listener is registered while acting as the first account, so it watches that
        // account's chat with the second.
        Realtime.actAs(anna);
        MessagesListener annasChat = new MessagesListener(bruno.id);
        List<MessageEntity> annaHeard = new ArrayList<>();
        annasChat.setListener(new MessagesListener.MessagesCallback() {
            @Override public void onAdded(MessageEntity msg, int index) { annaHeard.add(msg); }
            @Override public void onChanged(MessageEntity msg, int index) { }
            @Override public void onRemoved(int index) { }
            @Override public void onMoved(int oldIndex, int newIndex) { }
            @Override public void onLoaded(boolean empty) { }
            @Override public void onLoadError() { }
        });
        // Lets the listener attach and finish its first load before the reply is sent, so the
        // reply arrives through onAdded.
        Realtime.idle();

        Realtime.actAs(bruno);
        Application app = RuntimeEnvironment.getApplication();
        // The intent names the first account as the recipient of the reply.
        Intent reply = QuickReplyBroadcastReceiver.createIntent((int) anna.id);
        Bundle typed = new Bundle();
        typed.putCharSequence("key_text_reply", "On my way");
        // The text is stored under key_text_reply, the same key the RemoteInput here is built
        // with.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("key_text_reply").build()}, reply, typed);
        new QuickReplyBroadcastReceiver().onReceive(app, reply);

        // Waits on the listener instead of a fixed delay, since delivery goes through the backend
        // asynchronously.
        Realtime.await(() -> !annaHeard.isEmpty());
        TextMessageEntity received = (TextMessageEntity) annaHeard.get(0);
        assertEquals("On my way", received.getText());
        assertEquals(bruno.id, received.getSenderId());
        // Stops the listener so it does not outlive the test.
        annasChat.stop();
    }
}
