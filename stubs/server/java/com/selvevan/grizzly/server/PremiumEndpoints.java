package com.selvevan.grizzly.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend (see BackendServer): premium state (GET premium). An account is
 * unpaid unless a test's own call sets BackendState.Account.premium.
 */
public class PremiumEndpoints implements Endpoints {

    @Override
    public void register(Router router, BackendState state) {
        router.get("premium", ex -> {
            JsonObject info = new JsonObject();
            info.addProperty("premium", ex.account().premium);
            info.addProperty("subscription_android_monthly", "com.selvevan.grizzly.monthly");
            info.addProperty("subscription_android_quarterly", "com.selvevan.grizzly.quarterly.v1");
            info.addProperty("subscription_android_yearly", "com.selvevan.grizzly.yearly");
            info.addProperty("subscription_android_trial", "com.selvevan.grizzly.weekly");
            ex.ok(info);
        });
    }
}
