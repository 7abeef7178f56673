/*
 * Runs the push handler under Robolectric with a session token in the store and checks the
 * notification it posts. The push Bundle carries the message and sender as JSON text in string
 * extras. The handler reads them to fill in the title and text and posts the notification under
 * the sender's id.
 */
package com.selvevan.grizzly.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat push while the app is in the background: the notification names the sender, shows the
 * message (previews allowed) on the "messages" channel, and is keyed by the sender, so the quick
 * reply can cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageHandlerTest {

    @Before
    public void freshApp() {
        // Each test starts from FreshApp.reset(), so state set by an earlier test does not carry
        // over.
        FreshApp.reset();
    }

    @Test
    public void aMessagePushInTheBackgroundShowsTheSendersMessage() {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.getInstance().getStore().setAccessToken("token-of-bruno");
        Bundle push = new Bundle();
        push.putString("type", "msg");
        // Push data values are strings, so the message and sender are JSON text. The sender_id in
        // the message equals the sender's id.
        push.putString("message", "{\"type\":\"text\",\"key\":\"-Nk\",\"sender_id\":1001,\"text\":\"Dinner at eight?\"}");
        push.putString("sender", "{\"id\":1001,\"display_name\":\"Anna\"}");
        push.putString("preview_enabled", "true");

        new FcmMessageHandler().onReceive(app, push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is found by the sender's id, 1001; that id is what a later cancel for
        // the same sender uses.
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals("Anna", shadowOf(notification).getContentTitle().toString());
        assertEquals("Dinner at eight?", shadowOf(notification).getContentText().toString());
        assertEquals("messages", notification.getChannelId());
        // Since Android 8, a notification is shown only on a channel registered with the manager,
        // so the channel's existence is checked as well as the id on the notification.
        assertTrue(manager.getNotificationChannel("messages") != null);
    }
}
