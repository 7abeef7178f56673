package com.selvevan.grizzly.server;

import com.android.vending.billing.InAppBillingService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend (see BackendServer): the fields of the own profile that the edit-profile screens
 * change (PUT profiles/me/...), the privacy switches, the notification settings, Instagram linking and the linked
 * Instagram photos, and Google Play purchases (POST purchases/android). Each writes the profile record
 * (BackendState.Account.profile) under the names the app reads it with (data/profile/MyProfileMapper).
 * Instagram's answer for a token is what a test registered with {@link #registerInstagramUser}.
 */
public class OwnProfileEndpoints implements Endpoints {

    /** Subscriptions the app sells (GET premium answers the same ids). */
    private static final String[] SUBSCRIPTIONS = {"com.selvevan.grizzly.monthly", "com.selvevan.grizzly.quarterly.v1",
            "com.selvevan.grizzly.yearly", "com.selvevan.grizzly.weekly"};

    @Override
    public void register(Router router, BackendState state) {
        field(router, "name", "name", "name");
        field(router, "username", "username", "username");
        field(router, "about", "about", "about");
        field(router, "birthday", "birthday", "birthday");
        field(router, "weight", "weight", "weight");
        field(router, "height", "height", "height");
        field(router, "relationship_status", "key", "relationship_status_key");
        field(router, "body_hair", "key", "body_hair_key");
        field(router, "favorite_position", "key", "favorite_position_key");
        field(router, "looking_for", "keys", "looking_for_keys");
        field(router, "guy_type", "keys", "guy_type_keys");
        field(router, "handkerchief_code", "keys", "handkerchief_code_keys");
        field(router, "interests", "keys", "interests_keys");
        field(router, "invisible_mode", "enabled", "invisible_mode");
        field(router, "age/hide", "enabled", "hide_age");
        field(router, "distance/hide", "enabled", "hide_distance");
        field(router, "chat_seen/hide", "enabled", "hide_chat_seen");
        router.put("account/notification_settings", this::notificationSettings);
        router.put("profiles/me/instagram", ex -> connectInstagram(ex, state));
        router.delete("profiles/me/instagram", this::disconnectInstagram);
        router.get("instagram/photos", ex -> instagramPhotos(ex, state));
        router.post("purchases/android", this::purchase);
    }

    /** Instagram's answer for a token: the user and the photos (large and small picture URLs). */
    public static void registerInstagramUser(BackendState state, String token, String instagramId, String username, String... photoUrls) {
        JsonObject user = new JsonObject();
        user.addProperty("id", instagramId);
        user.addProperty("username", username);
        JsonArray photos = new JsonArray();
        for (String url : photoUrls) {
            JsonObject photo = new JsonObject();
            photo.addProperty("large", url);
            photo.addProperty("small", url);
            photos.add(photo);
        }
        user.add("photos", photos);
        synchronized (state) {
            state.instagramUsers.put(token, user);
        }
    }

    /**
     * PUT profiles/me/{path} with {bodyKey: value}: the value is stored as profileKey; null (and a negative weight
     * or height: the pickers' "not set") removes it.
     */
    private static void field(Router router, String path, String bodyKey, String profileKey) {
        router.put("profiles/me/" + path, ex -> {
            JsonElement value = ex.json().get(bodyKey);
            if (value == null || value.isJsonNull()
                    || (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() && value.getAsDouble() < 0)) {
                ex.account().profile.remove(profileKey);
            } else {
                ex.account().profile.add(profileKey, value.deepCopy());
            }
            ex.noContent();
        });
    }

    private void notificationSettings(Exchange ex) {
        JsonObject body = ex.json();
        JsonObject settings = new JsonObject();
        copy(body, "notification_text", settings, "text");
        copy(body, "notification_sound", settings, "sound");
        copy(body, "notification_schedule_enabled", settings, "schedule_enabled");
        copy(body, "notification_schedule", settings, "schedule");
        ex.account().profile.add("notification_settings", settings);
        ex.noContent();
    }

    private void connectInstagram(Exchange ex, BackendState state) {
        JsonObject user = state.instagramUsers.get(ex.required(ex.json(), "instagram_access_token"));
        if (user == null) {
            throw Exchange.error(400, "ErrorInstagram", "Instagram does not know this token");
        }
        JsonObject social = FacebookEndpoints.social(ex.account());
        social.addProperty("instagram_id", user.get("id").getAsString());
        social.addProperty("instagram_name", user.get("username").getAsString());
        ex.account().profile.addProperty("instagram_id", user.get("id").getAsString());
        ex.account().profile.add("instagram_photos", user.get("photos").deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("instagram_id", user.get("id").getAsString());
        answer.addProperty("instagram", user.get("username").getAsString());
        ex.ok(answer);
    }

    private void disconnectInstagram(Exchange ex) {
        JsonObject social = FacebookEndpoints.social(ex.account());
        social.remove("instagram_id");
        social.remove("instagram_name");
        ex.account().profile.remove("instagram_id");
        ex.account().profile.remove("instagram_photos");
        ex.noContent();
    }

    private void instagramPhotos(Exchange ex, BackendState state) {
        if (!ex.account().profile.has("instagram_photos")) {
            throw Exchange.error(400, "ErrorInstagram", "no Instagram account linked");
        }
        JsonObject answer = new JsonObject();
        answer.add("instagram_photos", ex.account().profile.get("instagram_photos").deepCopy());
        ex.ok(answer);
    }

    /**
     * A purchase the app reports (from Google Play): for one of the app's subscriptions that the store really sold
     * (asked of the store stand-in, as the real backend asks Google) the account becomes premium.
     */
    private void purchase(Exchange ex) {
        JsonObject body = ex.json();
        String subscription = ex.required(body, "subscription_id");
        String token = ex.required(body, "purchase_token");
        boolean known = false;
        for (String sku : SUBSCRIPTIONS) {
            known |= sku.equals(subscription);
        }
        if (!known || !InAppBillingService.isPurchased(subscription, token)) {
            throw Exchange.error(400, "InvalidPurchase", "no such purchase of " + subscription);
        }
        ex.account().premium = true;
        JsonObject answer = new JsonObject();
        answer.addProperty("active", true);
        answer.addProperty("subscription_id", subscription);
        ex.ok(answer);
    }

    private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
        if (from.has(fromKey) && !from.get(fromKey).isJsonNull()) {
            to.add(toKey, from.get(fromKey).deepCopy());
        }
    }
}
