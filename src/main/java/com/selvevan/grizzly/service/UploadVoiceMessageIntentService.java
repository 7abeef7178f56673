/*
 * Uploads a recorded voice message and then sends it as a chat message, showing each state in one
 * notification. onHandleIntent reads the path, duration and other user from the intent and posts a
 * 0% notification. It then makes blocking calls in order on the IntentService worker thread:
 * fetchSasUrl gets an upload URL, uploadFile sends the file while updateProgress refreshes the
 * bar, and sendVoiceMessage posts the message and sets uploadDone. An error or offline result
 * posts its own notification and the chain goes no further. onDestroy cancels requests and shows
 * the error notification unless the last intent reached success.
 */
package com.selvevan.grizzly.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.ChatActivity;
import com.selvevan.grizzly.entity.SasEntity;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.entity.messaging.message.VoiceMessageEntity;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.fcm.NotificationChannels;
import com.selvevan.grizzly.rest.MediaRequestBody;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.rest.api.AudioMessageApiHolder;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.NetworkUtils;
import com.selvevan.grizzly.utility.AnalyticsTracker;

import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;

import retrofit2.Response;

public class UploadVoiceMessageIntentService extends IntentService {

    /**
     * Every state uses this fixed id, so each post replaces the previous notification rather than
     * adding another.
     */
    private static int notificationId = 245324;
    private RequestManager requestCanceller;
    private String voiceMessagePath;
    private double voiceMessageLength;
    private EncounterUserEntity otherUser;
    private NotificationCompat.Builder builder;
    /**
     * Last progress value shown; it is reset for each intent so that updateProgress throttles from
     * zero.
     */
    private int lastProgress = 0;
    /**
     * Set to true only by notifyUploadSuccess; onDestroy reads it to decide whether to show the
     * error notification.
     */
    private boolean uploadDone;

    public UploadVoiceMessageIntentService() {
        super("UploadVoiceMessageIntentService");
        requestCanceller = new RequestManager();
        // With redelivery off, an intent whose process is killed before it finishes is not started
        // again.
        setIntentRedelivery(false);
        Logger.debug("UploadVoiceMessageIntentService()");
    }

    @Override
    public void onCreate() {
        Logger.debug("onCreate()");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy()");
        if (requestCanceller != null) {
            requestCanceller.cancelAll();
        }
        // After an error or offline path uploadDone is still false, so this posts the error
        // notification under the same id, replacing what was shown.
        if (!uploadDone) {
            notifyUploadError();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug("onHandleIntent()");
        if (intent == null) {
            return;
        }

        // Per-intent state is reset because one service instance can handle several queued intents
        // in turn.
        uploadDone = false;
        lastProgress = 0;
        voiceMessagePath = intent.getStringExtra("voice_message_path");
        voiceMessageLength = intent.getDoubleExtra("voice_message_length", 0d);
        otherUser = intent.getParcelableExtra("other_user");

        if (otherUser == null) {
            return;
        }

        // Clearing the builder makes the first notification for this intent build a new one, with
        // a content intent for this intent's other user.
        builder = null;
        notifyProgress(0);
        fetchSasUrl();
    }

    private void notifyUploadError() {
        showNotification(R.drawable.ic_error_outline, R.string.voice_message_error, true, 0, 0);
        postNotification();
    }

    private void notifyUploadSuccess() {
        showNotification(R.drawable.ic_done, R.string.voice_message_uploaded, true, 0, 0);
        uploadDone = true;
        postNotification();
    }

    private void notifyOffline() {
        showNotification(R.drawable.ic_warning, R.string.global_network_offline, true, 0, 0);
        postNotification();
    }

    /**
     * builder must already be set, which showNotification does on each path that calls this.
     */
    private void postNotification() {
        NotificationManagerCompat.from(this).notify(notificationId, builder.build());
    }

    private void notifyProgress(int progress) {
        showNotification(android.R.drawable.stat_sys_upload, R.string.voice_message_uploading, true, progress, 100);
        postNotification();
    }

    private File toLocalFile(String url) {
        if (url == null || !isLocalPath(url)) {
            return null;
        } else {
            return new File(url);
        }
    }

    private boolean isLocalPath(String url) {
        return url != null && !url.startsWith("http://") && !url.startsWith("https://");
    }

    // Refreshes the notification only when progress advanced by more than four percent.
    private void updateProgress(int progress) {
        // Example: with lastProgress 0, a progress of 4 returns here because 0 + 4 >= 4, while 5
        // is shown and becomes the new lastProgress.
        if (lastProgress + 4 >= progress) {
            return;
        }
        lastProgress = progress;
        notifyProgress(progress);
    }

    private void sendVoiceMessage(String url) {
        Logger.debug("Send voice message");

        VoiceMessageEntity message = new VoiceMessageEntity();
        message.setAudioUrl(url);
        message.setDuration(voiceMessageLength);
        message.setType(MessageEntity.MessageType.VOICE);
        message.setSenderId(SessionManager.getInstance().getStore().getUserId());
        // The message goes out through the cached profile of the other user, looked up by that
        // user's id.
        ProfileCache.getInstance().getProfile(otherUser.getId()).sendMessage(message, otherUser.getId());
        AnalyticsTracker.trackMessageSent(MessageEntity.MessageType.VOICE);
        // Success is reported only after the message is handed to the profile, so uploadDone means
        // both the upload and the send ran.
        notifyUploadSuccess();
    }

    private void uploadFile(String uploadUrl) {
        // The network is checked here as well as in fetchSasUrl; being offline at either step
        // posts the offline notice instead of the request.
        if (NetworkUtils.isOnline(this)) {
            try {
                Logger.debug("Upload voice message");
                File voiceMessageFile = toLocalFile(voiceMessagePath);
                // Progress is reported through updateProgress, which limits how often the
                // notification is redrawn.
                MediaRequestBody requestBody = new MediaRequestBody(MediaType.parse("audio/aac"), voiceMessageFile, this::updateProgress);

                if (AudioMessageApiHolder.getApi().uploadAudio(uploadUrl, requestBody).execute().isSuccessful()) {
                    // The stored audio URL is the upload URL without its query part.
                    sendVoiceMessage(uploadUrl.split("\\?")[0]);
                } else {
                    notifyUploadError();
                }
            } catch (IOException e) {
                e.printStackTrace();
                notifyUploadError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notifyOffline();
        }
    }

    private PendingIntent buildContentIntent() {
        Intent resultIntent = ChatActivity.newIntent(this, otherUser);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // The back stack is ChatActivity's declared parents followed by the chat itself, so Back
        // from the chat goes to its parent.
        stackBuilder.addParentStack(ChatActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so a tap opens the chat of the most recent upload.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The first call for each intent creates the builder with the icon, the content intent and, on Android O and
     * later, the channel. Later calls change only the icon, ongoing flag, progress and text. A max
     * of 0 gives a notification with no progress bar.
     */
    private void showNotification(int icon, int subject, boolean ongoing, int progress, int max) {
        if (builder == null) {
            Bitmap notificationIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            NotificationCompat.Builder newBuilder = new NotificationCompat.Builder(this);
            newBuilder.setLargeIcon(notificationIcon);
            newBuilder.setSmallIcon(icon);
            newBuilder.setContentTitle(getString(subject));
            newBuilder.setContentIntent(buildContentIntent());
            newBuilder.setAutoCancel(ongoing);
            // setProgress takes the maximum first; notifyProgress passes 100, and every other
            // caller passes 0.
            newBuilder.setProgress(max, progress, false);
            builder = newBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.ensure(this, "upload_state");
                builder.setChannelId("upload_state");
            }
        } else {
            builder.setSmallIcon(icon);
            builder.setAutoCancel(ongoing);
            builder.setProgress(max, progress, false);
            builder.setContentTitle(getString(subject));
        }
    }

    private void fetchSasUrl() {
        if (NetworkUtils.isOnline(this)) {
            try {
                Logger.debug("Generate Sas Photo");
                // execute() blocks, which is allowed here because onHandleIntent runs off the main
                // thread.
                Response<SasEntity> response = AudioMessageApiHolder.getApi().getSasUrl().execute();
                if (response.isSuccessful()) {
                    // The SAS URL from the body is the upload target, and its part before any
                    // query later becomes the message's audio URL.
                    uploadFile(response.body().getSasUrl());
                } else {
                    notifyUploadError();
                }
            } catch (IOException e) {
                e.printStackTrace();
                notifyUploadError();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notifyOffline();
        }
    }

    /**
     * Builds the start intent; the extra keys must match the ones read in onHandleIntent.
     */
    public static Intent createIntent(Context context, String voiceMessagePath, double voiceMessageLength, EncounterUserEntity otherUser) {
        Intent intent = new Intent(context, UploadVoiceMessageIntentService.class);
        intent.putExtra("voice_message_path", voiceMessagePath);
        intent.putExtra("voice_message_length", voiceMessageLength);
        intent.putExtra("other_user", otherUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

}
