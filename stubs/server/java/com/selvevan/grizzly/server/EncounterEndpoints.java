package com.selvevan.grizzly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (see BackendServer): the social side. Other users' profiles as the viewer
 * sees them (the grid: POST profiles; one profile: GET profiles/{user_id}, also by username with ?type=username),
 * favorites (POST favorites/{id}, GET favorites, GET favorites/favorited_me), visitors (POST visitors/{user_id},
 * GET visitors), private notes (PUT notes/{user}), reports (POST reports), and the own profile's search filters
 * (PUT profiles/me/filters) and saved chat phrases (PUT/PATCH profiles/me/message_phrases).
 * <p>
 * A profile is the account's profile record (AccountEndpoints and the profile endpoints fill it) plus what
 * depends on the viewer: age (hidden when the user hides it as a premium member), distance in metres from the
 * viewer's last device location (hidden likewise), the favorite relation both ways, the viewer's note, private
 * photos accessible only where the owner shared them (FirebaseEndpoints), online (seen in the last 15 minutes).
 * Blocked pairs (FirebaseEndpoints) never see each other.
 */
public class EncounterEndpoints implements Endpoints {

    /** How many grid profiles a member without premium may open (the app's "show_first"). */
    public static final int FREE_GRID_PROFILES = 50;
    private static final long ONLINE_MILLIS = 15 * 60 * 1000L;

    /** What this resource keeps, per backend state (a fresh one after every reset). */
    public static final class Social {
        /** from -> (to -> when), newest last. */
        public final Map<Long, LinkedHashMap<Long, Long>> favorites = new HashMap<>();
        /** visited -> (visitor -> when of the last visit). */
        public final Map<Long, LinkedHashMap<Long, Long>> visits = new HashMap<>();
        /** "owner-user" -> note. */
        public final Map<String, String> notes = new HashMap<>();
        public final List<JsonObject> reports = new ArrayList<>();
        /** account -> {latitude, longitude} of its device, as its last grid request sent it. */
        public final Map<Long, double[]> locations = new HashMap<>();
        private long clock;

        /** A strictly increasing time, so two calls in one millisecond still have an order. */
        long now() {
            clock = Math.max(clock + 1, System.currentTimeMillis());
            return clock;
        }
    }

    private static final Map<BackendState, Social> SOCIAL = new java.util.WeakHashMap<>();

    /** The social state of a backend state (tests read favorites, visits, reports from it). */
    public static synchronized Social social(BackendState state) {
        return SOCIAL.computeIfAbsent(state, s -> new Social());
    }

    @Override
    public void register(Router router, BackendState state) {
        Social social = social(state);

        router.post("profiles", ex -> grid(ex, state, social));

        router.get("profiles/{user_id}", ex -> {
            BackendState.Account viewer = ex.account();
            BackendState.Account target = "username".equals(ex.query("type"))
                    ? byUsername(state, ex.path("user_id"))
                    : state.account(ex.pathLong("user_id"));
            if (target == null || (target != viewer && FirebaseEndpoints.isBlocked(viewer.id, target.id))) {
                throw Exchange.error(404, "UserNotFound", "no such user");
            }
            ex.ok(encounter(social, viewer, target));
        });

        router.post("favorites/{id}", ex -> {
            BackendState.Account viewer = ex.account();
            BackendState.Account target = other(state, viewer, ex.pathLong("id"));
            JsonElement favorite = ex.json().get("favorite");
            if (favorite == null || favorite.isJsonNull()) {
                throw Exchange.error(400, "BadRequest", "missing favorite");
            }
            LinkedHashMap<Long, Long> mine = social.favorites.computeIfAbsent(viewer.id, id -> new LinkedHashMap<>());
            mine.remove(target.id);
            if (favorite.getAsBoolean()) {
                mine.put(target.id, social.now());
            }
            markConversation(viewer.id, target.id, favorite.getAsBoolean());
            ex.noContent();
        });

        router.get("favorites", ex -> {
            BackendState.Account viewer = ex.account();
            List<Long> ids = newestFirst(social.favorites.get(viewer.id));
            ex.ok(page(ex, state, social, viewer, ids));
        });

        router.get("favorites/favorited_me", ex -> {
            BackendState.Account viewer = ex.account();
            Map<Long, Long> when = new HashMap<>();
            for (Map.Entry<Long, LinkedHashMap<Long, Long>> entry : social.favorites.entrySet()) {
                Long at = entry.getValue().get(viewer.id);
                if (at != null) {
                    when.put(entry.getKey(), at);
                }
            }
            ex.ok(page(ex, state, social, viewer, newestFirst(when)));
        });

        router.post("visitors/{user_id}", ex -> {
            BackendState.Account viewer = ex.account();
            BackendState.Account target = other(state, viewer, ex.pathLong("user_id"));
            // Invisible mode (premium) browses without leaving a visit.
            if (!(viewer.premium && bool(viewer.profile, "invisible_mode"))) {
                social.visits.computeIfAbsent(target.id, id -> new LinkedHashMap<>()).put(viewer.id, social.now());
                FirebaseEndpoints.visitorAdded(target.id);
            }
            ex.noContent();
        });

        router.get("visitors", ex -> {
            BackendState.Account viewer = ex.account();
            ex.ok(page(ex, state, social, viewer, newestFirst(social.visits.get(viewer.id))));
        });

        router.put("notes/{user}", ex -> {
            BackendState.Account viewer = ex.account();
            BackendState.Account target = other(state, viewer, ex.pathLong("user"));
            String note = ex.string(ex.json(), "note");
            if (note == null || note.trim().isEmpty()) {
                social.notes.remove(viewer.id + "-" + target.id);
            } else {
                social.notes.put(viewer.id + "-" + target.id, note);
            }
            ex.noContent();
        });

        router.post("reports", ex -> {
            BackendState.Account viewer = ex.account();
            JsonObject body = ex.json();
            JsonElement reported = body.get("reported_user_id");
            if (reported == null || reported.isJsonNull()) {
                throw Exchange.error(400, "BadRequest", "missing reported_user_id");
            }
            other(state, viewer, reported.getAsLong());
            JsonObject report = body.deepCopy();
            report.addProperty("reporter_id", viewer.id);
            social.reports.add(report);
            ex.noContent();
        });

        router.put("profiles/me/filters", ex -> {
            ex.account().profile.add("filters", ex.json());
            ex.noContent();
        });

        router.put("profiles/me/message_phrases", ex -> {
            JsonElement phrases = ex.json().get("phrases");
            if (phrases == null || !phrases.isJsonArray()) {
                throw Exchange.error(400, "BadRequest", "missing phrases");
            }
            ex.account().profile.add("saved_phrases", phrases);
            ex.noContent();
        });

        router.patch("profiles/me/message_phrases", ex -> {
            String phrase = ex.required(ex.json(), "phrase");
            JsonObject profile = ex.account().profile;
            JsonArray phrases = profile.has("saved_phrases") && profile.get("saved_phrases").isJsonArray()
                    ? profile.getAsJsonArray("saved_phrases") : new JsonArray();
            phrases.add(phrase);
            profile.add("saved_phrases", phrases);
            ex.noContent();
        });
    }

    /**
     * An existing conversation with the user shows the favorite too (its "favorite" flag, which the chat reads);
     * no conversation is made for it.
     */
    private static void markConversation(long owner, long other, boolean favorite) {
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference()
                .child(FirebaseEndpoints.conversationPath(owner, other))
                .runTransaction(new com.google.firebase.database.Transaction.Handler() {
                    @Override
                    public com.google.firebase.database.Transaction.Result doTransaction(com.google.firebase.database.MutableData data) {
                        if (!(data.getValue() instanceof Map)) {
                            return com.google.firebase.database.Transaction.abort();
                        }
                        data.child("favorite").setValue(favorite);
                        return com.google.firebase.database.Transaction.success(data);
                    }

                    @Override
                    public void onComplete(com.google.firebase.database.DatabaseError error, boolean committed,
                                           com.google.firebase.database.DataSnapshot snapshot) {
                    }
                });
    }

    /** Whether one user has the other among his favorites (for the conversation entries the backend writes). */
    public static boolean isFavorite(BackendState state, long from, long to) {
        return favorited(social(state), from, to);
    }

    // ------------------------------------------------------------------ grid

    private void grid(Exchange ex, BackendState state, Social social) {
        BackendState.Account viewer = ex.account();
        JsonObject filter = ex.json();
        Double latitude = number(filter, "latitude");
        Double longitude = number(filter, "longitude");
        // The device's own position is remembered; a place chosen in the filter is only searched around.
        if (latitude != null && longitude != null && !bool(filter, "custom_location")) {
            social.locations.put(viewer.id, new double[]{latitude, longitude});
        }
        double[] center = latitude != null && longitude != null ? new double[]{latitude, longitude} : social.locations.get(viewer.id);

        List<BackendState.Account> found = new ArrayList<>();
        for (BackendState.Account account : state.accounts()) {
            if (account != viewer && !FirebaseEndpoints.isBlocked(viewer.id, account.id)
                    && matches(filter, social, account, center)) {
                found.add(account);
            }
        }
        found.sort(Comparator.comparingDouble((BackendState.Account a) -> {
            Double d = distance(center, social.locations.get(a.id));
            return d == null ? Double.MAX_VALUE : d;
        }).thenComparingLong(a -> a.id));

        List<Long> ids = new ArrayList<>();
        for (BackendState.Account account : found) {
            ids.add(account.id);
        }
        JsonObject answer = page(ex, state, social, viewer, ids);
        answer.addProperty("new_user", viewer.newUser);
        answer.addProperty("top_user", false);
        if (!viewer.premium) {
            answer.addProperty("show_first", FREE_GRID_PROFILES);
        }
        ex.ok(answer);
    }

    /** The filter of a grid request (FilterSEntity's keys); an absent key filters nothing. */
    private static boolean matches(JsonObject filter, Social social, BackendState.Account account, double[] center) {
        Integer age = AccountEndpoints.age(string(account.profile, "birthday"));
        Double min = number(filter, "min_age");
        Double max = number(filter, "max_age");
        if (age != null && ((min != null && age < min) || (max != null && age > max))) {
            return false;
        }
        Double radius = number(filter, "distance");
        Double distance = distance(center, social.locations.get(account.id));
        if (radius != null && distance != null && distance > radius) {
            return false;
        }
        if (bool(filter, "active") && !online(account)) {
            return false;
        }
        if (bool(filter, "new_users") && !account.newUser) {
            return false;
        }
        if (bool(filter, "verified_profiles") && !verified(account)) {
            return false;
        }
        return anyOf(filter, "looking_for_keys", account.profile.get("looking_for_keys"))
                && anyOf(filter, "guy_type_keys", account.profile.get("guy_type_keys"))
                && anyOf(filter, "handkerchief_code_keys", account.profile.get("handkerchief_code_keys"))
                && anyOf(filter, "body_hair_keys", account.profile.get("body_hair_key"))
                && anyOf(filter, "relationship_status_keys", account.profile.get("relationship_status_key"));
    }

    /** A non-empty key list in the filter keeps only users who have one of those keys. */
    private static boolean anyOf(JsonObject filter, String name, JsonElement own) {
        JsonElement wanted = filter.get(name);
        if (wanted == null || !wanted.isJsonArray() || wanted.getAsJsonArray().size() == 0) {
            return true;
        }
        if (own == null || own.isJsonNull()) {
            return false;
        }
        List<String> keys = new ArrayList<>();
        if (own.isJsonArray()) {
            for (JsonElement key : own.getAsJsonArray()) {
                keys.add(key.getAsString());
            }
        } else {
            keys.add(own.getAsString());
        }
        for (JsonElement key : wanted.getAsJsonArray()) {
            if (keys.contains(key.getAsString())) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ profiles

    /** One page (query take/skip) of the users with these ids, as the viewer sees them; gone users are skipped. */
    private static JsonObject page(Exchange ex, BackendState state, Social social, BackendState.Account viewer, List<Long> ids) {
        int take = ex.queryInt("take", 75);
        int skip = ex.queryInt("skip", 0);
        JsonArray profiles = new JsonArray();
        int index = 0;
        for (Long id : ids) {
            BackendState.Account account = state.account(id);
            if (account == null || FirebaseEndpoints.isBlocked(viewer.id, id)) {
                continue;
            }
            if (index >= skip && profiles.size() < take) {
                profiles.add(encounter(social, viewer, account));
            }
            index++;
        }
        JsonObject answer = new JsonObject();
        answer.add("profiles", profiles);
        return answer;
    }

    /** The app's EncounterUserEntity for the target as the viewer sees it. */
    static JsonObject encounter(Social social, BackendState.Account viewer, BackendState.Account target) {
        JsonObject profile = target.profile;
        JsonObject json = new JsonObject();
        json.addProperty("id", target.id);
        for (String key : new String[]{"name", "username", "about", "weight", "height", "relationship_status_key",
                "body_hair_key", "favorite_position_key", "looking_for_keys", "interests_keys", "guy_type_keys",
                "handkerchief_code_keys", "instagram_photos", "social", "verification", "couple", "favorite_song",
                "favorite_artists"}) {
            if (profile.has(key) && !profile.get(key).isJsonNull()) {
                json.add(key, profile.get(key).deepCopy());
            }
        }
        boolean own = viewer == target;
        Integer age = AccountEndpoints.age(string(profile, "birthday"));
        if (age != null && (own || !(target.premium && bool(profile, "hide_age")))) {
            json.addProperty("age", age);
        }
        Double distance = distance(social.locations.get(viewer.id), social.locations.get(target.id));
        if (distance != null && (own || !(target.premium && bool(profile, "hide_distance")))) {
            json.addProperty("distance", distance);
        }
        boolean shared = own || FirebaseEndpoints.hasPrivateAccess(target.id, viewer.id);
        json.add("photos", photos(profile.get("photos"), shared));
        json.add("album_photos", photos(profile.get("album_photos"), shared));
        JsonObject relation = new JsonObject();
        relation.addProperty("favorited_me", favorited(social, target.id, viewer.id));
        relation.addProperty("favorited_him", favorited(social, viewer.id, target.id));
        json.add("relation", relation);
        String note = social.notes.get(viewer.id + "-" + target.id);
        json.add("note", note == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(note));
        json.addProperty("online", online(target));
        json.addProperty("new_user", target.newUser);
        json.addProperty("top_user", false);
        return json;
    }

    /** The photos with "accessible": public ones always, private ones where shared. */
    private static JsonArray photos(JsonElement photos, boolean shared) {
        JsonArray out = new JsonArray();
        if (photos != null && photos.isJsonArray()) {
            for (JsonElement element : photos.getAsJsonArray()) {
                if (element.isJsonObject()) {
                    JsonObject photo = element.getAsJsonObject().deepCopy();
                    photo.addProperty("accessible", shared || !bool(photo, "private"));
                    out.add(photo);
                }
            }
        }
        return out;
    }

    static boolean favorited(Social social, long from, long to) {
        Map<Long, Long> mine = social.favorites.get(from);
        return mine != null && mine.containsKey(to);
    }

    private static boolean online(BackendState.Account account) {
        JsonElement seen = account.profile.get("last_online");
        return seen != null && !seen.isJsonNull() && System.currentTimeMillis() - seen.getAsLong() < ONLINE_MILLIS;
    }

    private static boolean verified(BackendState.Account account) {
        JsonElement verification = account.profile.get("verification");
        return verification != null && verification.isJsonObject()
                && "approved".equals(string(verification.getAsJsonObject(), "photo"));
    }

    // ------------------------------------------------------------------ helpers

    private static BackendState.Account other(BackendState state, BackendState.Account viewer, long id) {
        BackendState.Account target = state.account(id);
        if (target == null || target == viewer || FirebaseEndpoints.isBlocked(viewer.id, id)) {
            throw Exchange.error(404, "UserNotFound", "no user " + id);
        }
        return target;
    }

    private static BackendState.Account byUsername(BackendState state, String username) {
        for (BackendState.Account account : state.accounts()) {
            if (username != null && username.equalsIgnoreCase(string(account.profile, "username"))) {
                return account;
            }
        }
        return null;
    }

    private static List<Long> newestFirst(Map<Long, Long> when) {
        List<Long> ids = new ArrayList<>();
        if (when != null) {
            ids.addAll(when.keySet());
            ids.sort(Comparator.comparingLong((Long id) -> when.get(id)).reversed());
        }
        return ids;
    }

    /** Metres between two {latitude, longitude} points (haversine); null when either is unknown. */
    static Double distance(double[] a, double[] b) {
        if (a == null || b == null) {
            return null;
        }
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static Double number(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber() ? null : e.getAsDouble();
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }
}
