/*
 * Builds two TypingIndicator objects on one app, switching the session's user between the two
 * constructions so each is built for one side of the chat. It then turns the sender's typing flag
 * on and off and records every value the receiver's listener reports, in order.
 */
package com.selvevan.grizzly.firebase;

import static org.junit.Assert.assertEquals;

import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Typing in a chat shows on the other side: one user's TypingIndicator flag reaches the other
 * user's TypingIndicator listener, and so does its end.
 */
@RunWith(RobolectricTestRunner.class)
public class TypingIndicatorTest {

    @Test
    public void oneUsersTypingShowsAtTheOtherUserAndStops() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        BackendState.Account bruno = Realtime.account(server, "Bruno");
        Realtime.signIn(server, anna);

        Realtime.actAs(bruno);
        TypingIndicator brunosChat = new TypingIndicator(anna.id);
        List<Boolean> seen = new ArrayList<>();
        // Each reported value is appended, so the list holds the sequence of states.
        brunosChat.setListener(seen::add);
        Realtime.actAs(anna);
        TypingIndicator annasChat = new TypingIndicator(bruno.id);
        // Idling runs any queued main-looper work before typing starts.
        Realtime.idle();

        annasChat.setTyping(true);
        Realtime.await(() -> seen.contains(true));
        annasChat.setTyping(false);
        // Two values with a false second one means the receiver saw the start and then the end; a
        // repeated true fails here.
        Realtime.await(() -> seen.size() == 2);
        assertEquals(Boolean.FALSE, seen.get(1));

        // Both indicators are destroyed so they get no events after the test.
        annasChat.destroy();
        brunosChat.destroy();
    }
}
