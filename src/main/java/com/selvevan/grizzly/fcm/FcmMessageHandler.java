/*
 * Turns incoming push payloads into app state changes and system notifications. onReceive reads
 * the payload strings from the bundle and, only while a session is logged in, routes on the push
 * type: chat messages are parsed by MessageParser, update private-photo access in EncounterFeed,
 * then may raise one notification per sender; premium pushes set a flag on the session store;
 * profile-verification and visitor pushes each raise a notification under a fixed id. Every
 * notification builder uses a named channel on API 26+ and, below that, applies the sound flag
 * through the notification defaults.
 */
package com.selvevan.grizzly.fcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.ChatActivity;
import com.selvevan.grizzly.activity.MainActivity;
import com.selvevan.grizzly.broadcast.QuickReplyBroadcastReceiver;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.GrrrrMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RatingMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.RequestInfoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.SystemMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VideoMessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.AppLifecycleTracker;

import java.util.Date;

import org.json.JSONObject;

/**
 * Subclass of the notifications library's handler; onReceive is its only public method, and every
 * other method is a private step that onReceive reaches.
 */
public class FcmMessageHandler extends NotificationsHandler {

    /**
     * Wire values of the bundle's "type" entry; onReceive compares them against toString
     * case-insensitively, so "MSG" also selects MESSAGE.
     */
    public enum NotificationType {
        MESSAGE("msg"),
        PREMIUM("premium"),
        PROFILE_VERIFICATION("photoverification"),
        VISITOR("visitor");

        /**
         * The exact string the server sends, returned by toString instead of the constant name.
         */
        private String value;

        NotificationType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Runs for every parsed chat message, before the background check in showMessageNotification,
     * so access changes are recorded even while the app is in the foreground. Only system messages
     * of the two private-photo types have an effect; any other message, or a null message or user,
     * changes nothing.
     */
    private void updatePrivatePhotoAccess(MessageEntity message, EncounterUserEntity user) {
        if (message != null && user != null && message instanceof SystemMessageEntity) {
            SystemMessageEntity systemMessageEntity = (SystemMessageEntity) message;

            if (systemMessageEntity.getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_GRANTED) {
                EncounterFeed.setPhotoAccessibleEverywhere(user.getId(), true);
            } else if (systemMessageEntity.getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_REVOKED) {
                EncounterFeed.setPhotoAccessibleEverywhere(user.getId(), false);
            }
        }
    }

    /**
     * Builds the body text for one chat message and hands it to showChatNotification. Nothing is
     * shown while the app is in the foreground, when parsing gave a null message or user, or when
     * the message is of a type or system subtype with no branch here, because notificationText
     * then stays null.
     */
    private void showMessageNotification(Context context, MessageEntity message, EncounterUserEntity user, boolean soundEnabled, boolean previewEnabled) {
        if (!AppLifecycleTracker.getInstance().isBackground()) {
            return;
        }
        if (message == null || user == null) {
            return;
        }

        try {
            // A message without a sent date is stamped with the current time, so setWhen below
            // always gets a value.
            Date date = message.getSentDate() != null ? message.getSentDate() : new Date();
            String notificationText = null;
            if (message instanceof TextMessageEntity) {
                TextMessageEntity textMessageEntity = (TextMessageEntity) message;
                String text = context.getResources().getString(R.string.push_new_message, "\uD83D\uDCE8", "\uD83D\uDC93");

                // The real text is shown only when previews are allowed and the text is non-empty;
                // for example, preview_enabled "false" with text "hi" still shows the generic
                // new-message string.
                if (textMessageEntity.getText() != null && !textMessageEntity.getText().isEmpty() && previewEnabled) {
                    notificationText = textMessageEntity.getText();
                } else {
                    notificationText = text;
                }
            } else if (message instanceof SnapMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_message_user_has_sent_you, "\uD83D\uDC3B", "\uD83D\uDCF8", "");
            } else if (message instanceof VideoMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_message_user_has_sent_you, "\uD83D\uDC3B", "\uD83D\uDCF9", "");
            } else if (message instanceof VoiceMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_message_user_has_sent_you, "\uD83D\uDC3B", "\uD83D\uDDE3", "\u2709");
            } else if (message instanceof LocationMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_message_location, "\uD83D\uDCCD", "\uD83D\uDDFA");
            } else if (message instanceof RatingMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_message_rating, "\uD83D\uDC3B", "\u2B50", "\u2B50", "\uD83D\uDC3B");
            } else if (message instanceof GiphyMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_message_giphy, "\uD83D\uDC3B", "\uD83D\uDE1C");
            } else if (message instanceof SystemMessageEntity) {
                SystemMessageEntity systemMessageEntity = (SystemMessageEntity) message;

                if (systemMessageEntity.getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_GRANTED) {
                    notificationText = context.getString(R.string.push_private_photo_other_granted, user.getDisplayName(), "\uD83D\uDC41", "\uD83D\uDCF7", "\uD83D\uDC45", "\uD83C\uDF46", "\uD83C\uDF36", "\uD83D\uDD13");
                } else if (systemMessageEntity.getSystemType() == SystemMessageEntity.SystemMessageType.PRIVATE_PHOTOS_ACCESS_REVOKED) {
                    notificationText = context.getString(R.string.push_private_photo_other_revoked, user.getDisplayName(), "\uD83D\uDCF7", "\uD83D\uDD10", "\uD83D\uDC41", "\uD83C\uDF36");
                }
            } else if (message instanceof GrrrrMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_grrrr, "\uD83D\uDC3B", "\uD83D\uDC3B", "\uD83D\uDC3E", "\uD83D\uDC3E", "\uD83D\uDE0D", "\uD83D\uDE0D");
            } else if (message instanceof RequestInfoMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_request_info_received, user.getDisplayName(), "\uD83D\uDC4B", "\u2139", "\uD83D\uDE0E", "\uD83D\uDC48", "\uD83D\uDD75");
            } else if (message instanceof StickerMessageEntity) {
                notificationText = context.getResources().getString(R.string.push_message_sticker, "\uD83D\uDC3B", "\uD83D\uDE09", "\u270C");
            }

            if (notificationText != null) {
                showChatNotification(context, notificationText, date, user, soundEnabled);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Only ever turns premium on; no push type handled here turns it off.
     */
    private void enablePremium() {
        SessionManager.getInstance().getStore().setPremium(true);
    }

    /**
     * The parameter receives the bundle's "message" payload. Parsing failures are logged and leave
     * the date at now and the status null, and a null status shows nothing.
     */
    private void showProfileVerificationResult(Context context, String userJson, boolean soundEnabled) {
        Date date = new Date();
        String status = null;
        try {
            JSONObject jsonObject = new JSONObject(userJson);

            /* Verification date */
            if (jsonObject.has("sent_date") && !jsonObject.isNull("sent_date")) {
                // The value is treated as milliseconds since the epoch by Date.
                Long sentDateUnix = jsonObject.optLong("sent_date");
                date = new Date(sentDateUnix);
            }

            /* Verification status */
            if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                status = jsonObject.optString("status");
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        // Status is matched after lower-casing, so "Approved" and "APPROVED" both count; any other
        // value shows no notification.
        if (status != null && status.toLowerCase().equals("approved")) {
            String app_name = context.getResources().getString(R.string.push_profile_verification_approved, "\uD83D\uDC3B", "\u2705");
            showProfileVerificationNotification(context, app_name, date, soundEnabled);
        } else if (status != null && status.toLowerCase().equals("rejected")) {
            String app_name = context.getResources().getString(R.string.push_profile_verification_rejected, "\uD83D\uDC64", "\u274C", "\uD83D\uDE2D");
            showProfileVerificationNotification(context, app_name, date, soundEnabled);
        }
    }

    /**
     * Shows the visitor notification even when the payload cannot be parsed; in that case only the
     * timestamp falls back to now.
     */
    private void showVisitorNotification(Context context, String userJson, boolean soundEnabled) {
        Date date = new Date();
        try {
            JSONObject jsonObject = new JSONObject(userJson);

            /* Sent date */
            if (jsonObject.has("sent_date") && !jsonObject.isNull("sent_date")) {
                Long sentDateUnix = jsonObject.optLong("sent_date");
                date = new Date(sentDateUnix);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }

        showVisitorPushNotification(context, date, soundEnabled);
    }

    /**
     * Posts or replaces the chat notification for one sender; the sender id serves as both the
     * pending-intent request code and the notification id, so a new message from the same sender,
     * for example id 42, replaces that sender's earlier notification instead of stacking.
     */
    private void showChatNotification(Context context, String message, Date date, EncounterUserEntity user, boolean soundEnabled) {
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Tapping opens the chat on top of the main screen's conversation list, so Back from the
        // chat lands on the conversation list rather than leaving the app.
        Intent indicateIntent = ChatActivity.newIntent(context, user, NotificationType.MESSAGE);
        Intent resumeIntent = MainActivity.newIntent(context, MainNavigationEnum.CONVERSATIONS);

        TaskStackBuilder newStack = TaskStackBuilder.create(context);
        newStack.addNextIntent(resumeIntent);
        newStack.addNextIntent(indicateIntent);
        // The long id is cast to int, which keeps its low 32 bits; FLAG_UPDATE_CURRENT lets a
        // newer message refresh the extras of the existing intent for that sender.
        PendingIntent pendingIntent = newStack.getPendingIntent((int) user.getId(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        builder.setSmallIcon(R.drawable.ic_push);
        builder.setContentTitle(user.getDisplayName());
        builder.setContentIntent(pendingIntent);
        // On API 26+ this stays in effect alongside the channel; below 26 the block further down
        // replaces it according to soundEnabled.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(context, R.color.global_color_primary));
        builder.setTicker(user.getDisplayName());
        builder.setWhen(date.getTime());
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(message);
        builder.setStyle(bigStyle);
        builder.setContentText(message);

        // From API 26 the channel decides sound and vibration, so soundEnabled is only honoured on
        // older versions; the channel is ensured before it is referenced.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.ensure(context, "messages");
            builder.setChannelId("messages");
        } else {
            if (soundEnabled) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
        }

        // Add reply action (only Android N+)
        if (Build.VERSION.SDK_INT >= 24) {
            // Key for the string that's delivered in the action's intent.
            String KEY_TEXT_REPLY = "key_text_reply";
            // The reply typed in the notification comes back in the broadcast intent's RemoteInput
            // results under this key.
            RemoteInput remoteInput = new RemoteInput.Builder(KEY_TEXT_REPLY)
                    .setLabel(context.getString(R.string.global_reply))
                    .build();

            Intent quickReply = QuickReplyBroadcastReceiver.createIntent((int) user.getId());
            // FLAG_MUTABLE is required because the system has to fill the typed reply into this
            // intent; using the sender id as request code keeps one reply intent per sender.
            PendingIntent quickReplyPendingIntent = PendingIntent.getBroadcast(context, (int) user.getId(), quickReply, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            NotificationCompat.Action.Builder action = new NotificationCompat.Action.Builder(R.drawable.ic_send_message_active, context.getString(R.string.global_reply), quickReplyPendingIntent);
            action.addRemoteInput(remoteInput);
            builder.addAction(action.build());
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Not wrapped in its own try: a failure here propagates to the catch in
        // showMessageNotification.
        notificationManager.notify((int) user.getId(), builder.build());
    }

    /**
     * Uses fixed request code and notification id 1, so a newer verification result replaces the
     * previous one. Tapping opens the main screen on the user's own profile.
     */
    private void showProfileVerificationNotification(Context context, String message, Date date, boolean soundEnabled) {
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Intent resumeIntent = MainActivity.newIntent(context, MainNavigationEnum.MY_PROFILE);

        TaskStackBuilder newStack = TaskStackBuilder.create(context);
        newStack.addNextIntent(resumeIntent);
        PendingIntent pendingIntent = newStack.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        builder.setSmallIcon(R.drawable.ic_push);
        builder.setContentTitle(context.getString(R.string.push_profile_verification_title, "\uD83D\uDC64", "\uD83D\uDC3B"));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(context, R.color.global_color_primary));
        builder.setTicker(context.getString(R.string.push_profile_verification_title, "\uD83D\uDC64", "\uD83D\uDC3B"));
        builder.setWhen(date.getTime());
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(message);
        builder.setStyle(bigStyle);
        builder.setContentText(message);

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.ensure(context, "profile_verification");
            builder.setChannelId("profile_verification");
        } else {
            if (soundEnabled) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
        }

        // A SecurityException from posting is caught and printed, so the push handling ends
        // without an error.
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(1, builder.build());
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses fixed request code and notification id 2, so repeated visitor pushes keep a single
     * notification. Its title and body are fixed strings; only the timestamp comes from the
     * payload.
     */
    private void showVisitorPushNotification(Context context, Date date, boolean soundEnabled) {
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Intent resumeIntent = MainActivity.newIntent(context, MainNavigationEnum.VISITORS);

        TaskStackBuilder newStack = TaskStackBuilder.create(context);
        newStack.addNextIntent(resumeIntent);
        PendingIntent pendingIntent = newStack.getPendingIntent(2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        builder.setSmallIcon(R.drawable.ic_push);
        builder.setContentTitle(context.getString(R.string.push_visitor_title, "\uD83D\uDC3B", "\uD83D\uDC3B", "\uD83D\uDC41", "\uD83D\uDC3E"));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(context, R.color.global_color_primary));
        builder.setTicker(context.getString(R.string.push_visitor_title, "\uD83D\uDC3B", "\uD83D\uDC3B", "\uD83D\uDC41", "\uD83D\uDC3E"));
        builder.setWhen(date.getTime());
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(context.getString(R.string.push_visitor_description, "\uD83D\uDC49", "\uD83D\uDC49", "\uD83D\uDE0E"));
        builder.setStyle(bigStyle);
        builder.setContentText(context.getString(R.string.push_visitor_description, "\uD83D\uDC49", "\uD83D\uDC49", "\uD83D\uDE0E"));

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.ensure(context, "visitors");
            builder.setChannelId("visitors");
        } else {
            if (soundEnabled) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
        }

        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(2, builder.build());
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing for a null bundle, a logged-out session, a missing type or an unknown type.
     * Every other step reads its input from the bundle entries named below.
     */
    @Override
    public void onReceive(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        Logger.debug("Received: " + bundle.toString());

        // Get the message from the bundle
        String messageJson = bundle.getString("message");
        String userJson = bundle.getString("sender");
        String notificationType = bundle.getString("type");
        // parseBoolean is true only for "true" in any letter case; a missing entry gives false, so
        // sound and previews are off unless the server sends them.
        boolean soundEnabled = Boolean.parseBoolean(bundle.getString("sound_enabled"));
        boolean previewEnabled = Boolean.parseBoolean(bundle.getString("preview_enabled"));

        Logger.debug("messageJson: " + messageJson);
        Logger.debug("userJson: " + userJson);
        Logger.debug("notificationType: " + notificationType);
        Logger.debug("soundEnabled: " + soundEnabled);
        Logger.debug("previewEnabled: " + previewEnabled);

        if (SessionManager.getInstance().isLoggedIn() && notificationType != null) {
            if (notificationType.equalsIgnoreCase(NotificationType.MESSAGE.toString())) {
                // Each parser returns null on unreadable JSON; later steps check for null and
                // simply skip their work.
                MessageEntity message = MessageParser.parseMessage(messageJson);
                EncounterUserEntity user = MessageParser.parseUser(userJson);

                // Must run before showMessageNotification, whose foreground check would otherwise
                // return before any state is updated.
                updatePrivatePhotoAccess(message, user);

                showMessageNotification(context, message, user, soundEnabled, previewEnabled);
            } else if (notificationType.equalsIgnoreCase(NotificationType.PREMIUM.toString())) {
                enablePremium();
            } else if (notificationType.equalsIgnoreCase(NotificationType.PROFILE_VERIFICATION.toString())) {
                showProfileVerificationResult(context, messageJson, soundEnabled);
            } else if (notificationType.equalsIgnoreCase(NotificationType.VISITOR.toString())) {
                showVisitorNotification(context, messageJson, soundEnabled);
            }
        }
    }
}
