// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig. No Remote Config backend exists here, so
// fetchAndActivate() activates nothing and every value is the default that was set (setDefaultsAsync replaces the
// defaults, as the real client does; a test sets the values it needs the same way).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        // Defaults take effect at once and the returned task is already complete; the real client
        // stores them in the background and completes the task later.
        this.defaults = new HashMap<>(defaults);
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        Object v = defaults.get(key);
        return v instanceof Boolean ? (Boolean) v : v != null && v.toString().matches("(?i)1|true|t|yes|y|on");
    }
}
