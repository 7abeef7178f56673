/*
 * Creates the Android notification channel for an id just before a notification is posted to it,
 * picking the channel's visible name and its importance from that id.
 */
package com.selvevan.grizzly.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.selvevan.grizzly.R;

/**
 * The notification channels the app posts to. From Android 8 a notification on a channel that does
 * not exist is not shown, so each is created (once; creating it again changes nothing) before use.
 */
public final class NotificationChannels {

    private NotificationChannels() {
    }

    public static void ensure(Context context, String channelId) {
        // Channels exist only from API 26 (O), and the NotificationChannel class is absent below
        // that, so older devices return before touching it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        int name;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // channelId must not be null, because a switch on a null String throws
        // NullPointerException; any id other than the three named ones, for example "upload", gets
        // the upload-state name at low importance.
        switch (channelId) {
            case "messages":
                name = R.string.channel_messages;
                break;
            case "profile_verification":
                name = R.string.channel_profile_verification;
                break;
            case "visitors":
                name = R.string.channel_visitors;
                break;
            default:
                name = R.string.channel_upload_state;
                importance = NotificationManager.IMPORTANCE_LOW;
                break;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(name), importance));
    }
}
