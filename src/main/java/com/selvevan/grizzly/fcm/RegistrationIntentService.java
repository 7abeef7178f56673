/*
 * Runs on the IntentService worker thread, so the token lookup and the network registration stay
 * off the main thread; the hub id and token kept in AppPreferences decide whether a run does any
 * work.
 */
package com.selvevan.grizzly.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.selvevan.grizzly.utility.AppPreferences;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

/**
 * Registers this device for push messages: the push service's token for the device is registered with the
 * notification hub, and the token and the hub's registration id are kept. A device registers again only when it
 * has no registration yet or its token changed.
 */
public class RegistrationIntentService extends IntentService {

    private static final String HUB_NAME = "YOUR_NOTIFICATION_HUB_NAME";
    private static final String HUB_LISTEN_CONNECTION_STRING = "YOUR_NOTIFICATION_HUB_LISTEN_CONNECTION_STRING";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppPreferences store = SessionManager.getInstance().getStore();
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            // Example: a stored hub id with an unchanged token skips the hub entirely; no stored
            // id, or a token that differs from the stored one, registers again and overwrites both
            // values.
            if (store.getNotificationHubId() == null || !token.equals(store.getFcmToken())) {
                NotificationHub hub = new NotificationHub(HUB_NAME, HUB_LISTEN_CONNECTION_STRING, this);
                store.setNotificationHubId(hub.register(token).getRegistrationId());
                store.setFcmToken(token);
            }
        } catch (Exception e) {
            // When the lookup or the registration throws, no new id or token is stored, so the
            // next run compares against the old values and tries again.
            Logger.exception(e, "push registration failed");
        }
    }
}
