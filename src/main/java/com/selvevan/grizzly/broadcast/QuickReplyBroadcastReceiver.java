/*
 * Sends the text typed into a notification's inline reply as a chat message to the user that
 * notification is about, then dismisses it. createIntent builds the app-addressed broadcast
 * carrying the target user id. onReceive reads the reply through RemoteInput, builds a message
 * whose sender is the signed-in user, and sends it through the target user's cached profile.
 */
package com.selvevan.grizzly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.utility.SessionManager;

public class QuickReplyBroadcastReceiver extends BroadcastReceiver {

    /**
     * The notification's reply action must use this same key, or no text is found here.
     */
    private static final String EXTRA_KEY_TEXT_REPLY = "key_text_reply";
    private static final String EXTRA_USER_ID = "user_id";

    public static Intent createIntent(int userId) {
        Intent intent = new Intent("com.selvevan.grizzly.QUICK_REPLY");
        // Addressed to this app, so the manifest receiver gets it (implicit broadcasts do not reach one).
        intent.setPackage(GrizzlyApplication.getContext().getPackageName());
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extra = RemoteInput.getResultsFromIntent(intent);
        // A broadcast without RemoteInput results carries no reply, so it is ignored.
        if (extra == null) return;

        int userId = intent.getIntExtra(EXTRA_USER_ID, -1);
        // -1 is the default for a missing id, so an intent without a user id is ignored.
        if (userId == -1) return;

        String return_value = extra.getCharSequence(EXTRA_KEY_TEXT_REPLY).toString();
        TextMessageEntity message = new TextMessageEntity(SessionManager.getInstance().getStore().getUserId(), return_value);
        ProfileCache.getInstance().getProfile(userId).sendMessage(message, userId);
        // Cancels the notification whose id equals the target user id.
        NotificationManagerCompat.from(context).cancel(userId);
    }
}
