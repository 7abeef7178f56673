package com.selvevan.grizzly.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

/**
 * Registers this device for push messages once a push token is known. The token would come from the
 * push service through the Azure notifications handler; there is no push service in this build, so no
 * token is ever stored and the registration is skipped.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = SessionManager.getInstance().getStore().getFcmToken();
        if (token == null) {
            Logger.info("push registration skipped: no push token");
            return;
        }
        if (!token.equals(SessionManager.getInstance().getStore().getNotificationHubId())) {
            SessionManager.getInstance().getStore().setNotificationHubId(token);
        }
    }
}
