package com.selvevan.grizzly.services;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Feature switches from Firebase Remote Config, with the app's defaults until a fetched
 * configuration is activated. The listener hears when the fetch has finished.
 */
public class RemoteConfigManager {

    public interface RemoteConfigListener {
        void onRemoteConfigLoaded();
    }

    public static final String KEY_VISITORS_TRIAL = "visitors_trial_enabled";
    public static final String KEY_SEND_GIF = "send_gif_enabled";
    public static final String KEY_PREMIUM_BANNER = "premium_banner_enabled";
    public static final String KEY_INSTAGRAM = "instagram_enabled";
    public static final String KEY_SMS_SIGN_UP = "sms_sign_up_enabled";
    public static final String KEY_EMAIL_SIGN_UP = "email_sign_up_enabled";

    private static RemoteConfigManager instance;

    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
    private RemoteConfigListener listener;

    private RemoteConfigManager() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(KEY_VISITORS_TRIAL, false);
        defaults.put(KEY_SEND_GIF, true);
        defaults.put(KEY_PREMIUM_BANNER, true);
        defaults.put(KEY_INSTAGRAM, true);
        defaults.put(KEY_SMS_SIGN_UP, true);
        defaults.put(KEY_EMAIL_SIGN_UP, true);
        config.setDefaultsAsync(defaults);
        config.fetchAndActivate().addOnCompleteListener(task -> onFetched());
    }

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    private void onFetched() {
        RemoteConfigListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onRemoteConfigLoaded();
        }
    }

    public synchronized void setListener(RemoteConfigListener listener) {
        this.listener = listener;
    }

    public boolean isVisitorsTrialEnabled() {
        return config.getBoolean(KEY_VISITORS_TRIAL);
    }

    public boolean isSendGifEnabled() {
        return config.getBoolean(KEY_SEND_GIF);
    }

    public boolean isPremiumBannerEnabled() {
        return config.getBoolean(KEY_PREMIUM_BANNER);
    }

    public boolean isInstagramEnabled() {
        return config.getBoolean(KEY_INSTAGRAM);
    }

    public boolean isSmsSignUpEnabled() {
        return config.getBoolean(KEY_SMS_SIGN_UP);
    }

    public boolean isEmailSignUpEnabled() {
        return config.getBoolean(KEY_EMAIL_SIGN_UP);
    }
}
