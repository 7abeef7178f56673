package com.selvevan.grizzly.server;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selvevan.grizzly.utility.RequestSigner;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (see BackendServer): its realtime-database side, in the one
 * in-memory database of the process (the Firebase stand-in).
 * <ul>
 * <li>GET firebase/console: a custom token that signs the caller into the database (Admin SDK call).</li>
 * <li>The own profile: after every call, each account's profile record that changed is written to
 * usr_profiles/&lt;id&gt; (MyProfileMapper's keys), with the account's id, e-mail and age.</li>
 * <li>The message queue worker: each task the app pushes to /msg_queue/tasks is checked (signature,
 * both accounts, no block), then both users' msg_conversations entries get the message as
 * last_message (the receiver's flagged unread), and the task is removed.</li>
 * <li>Blocks (DELETE block/{user_id}, the app's "block user"), private photo access
 * (POST photos/private_access/{user_id}) and deleting a conversation (DELETE conversations/user/{user_id}),
 * whose effects live in the database.</li>
 * </ul>
 */
public class FirebaseEndpoints implements Endpoints {

    private static final String QUEUE = "msg_queue/tasks";

    private static DatabaseReference queueRef;
    private static ChildEventListener queueWorker;
    /** What was last written to usr_profiles per account id, to write only what changed. */
    private static final Map<Long, String> mirrored = new HashMap<>();
    /** Blocked pairs, "lo-hi". */
    private static final Set<String> blocks = new HashSet<>();
    /** Private photo access: "owner-viewer" pairs where the owner shares private photos. */
    private static final Set<String> privateAccess = new HashSet<>();

    @Override
    public void register(Router router, BackendState state) {
        restart(state);

        router.get("firebase/console", ex -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("token", FirebaseAuth.getInstance().createCustomToken(String.valueOf(ex.account().id)));
            ex.ok(answer);
        });

        router.delete("block/{user_id}", ex -> {
            long me = ex.account().id;
            long other = ex.pathLong("user_id");
            requireAccount(state, other);
            synchronized (FirebaseEndpoints.class) {
                blocks.add(pair(me, other));
            }
            root().child("usr_blocked/" + pair(me, other) + "/blocked").setValue(true);
            root().child(conversationPath(me, other)).removeValue();
            root().child(conversationPath(other, me)).removeValue();
            ex.noContent();
        });

        router.post("photos/private_access/{user_id}", ex -> {
            long me = ex.account().id;
            long other = ex.pathLong("user_id");
            requireAccount(state, other);
            JsonElement access = ex.json().get("access");
            boolean granted = access != null && !access.isJsonNull() && access.getAsBoolean();
            synchronized (FirebaseEndpoints.class) {
                if (granted) {
                    privateAccess.add(me + "-" + other);
                } else {
                    privateAccess.remove(me + "-" + other);
                }
            }
            root().child("usr_permissions/" + me + "-" + other + "/private_photos").setValue(granted);
            ex.noContent();
        });

        router.delete("conversations/user/{user_id}", ex -> {
            root().child(conversationPath(ex.account().id, ex.pathLong("user_id"))).removeValue();
            ex.noContent();
        });
    }

    /**
     * Whether the owner shares private photos with the viewer (for the endpoints that list photos).
     */
    public static synchronized boolean hasPrivateAccess(long ownerId, long viewerId) {
        return privateAccess.contains(ownerId + "-" + viewerId);
    }

    /**
     * Whether either of the two users blocked the other.
     */
    public static synchronized boolean isBlocked(long a, long b) {
        return blocks.contains(pair(a, b));
    }

    /**
     * A visit to the user's profile: the new-visitor count the app shows on its tab goes up by one.
     */
    public static void visitorAdded(long visitedId) {
        root().child("usr_visitors/" + visitedId + "/count").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData data) {
                Object count = data.getValue();
                data.setValue(count instanceof Long ? (Long) count + 1 : 1L);
                return Transaction.success(data);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
            }
        });
    }

    /**
     * Called by the router after each call, inside the state lock: writes the profiles that changed.
     */
    static void afterCall(BackendState state) {
        Map<Long, String> seen = new HashMap<>();
        for (BackendState.Account account : state.accounts()) {
            JsonObject node = profileNode(account);
            String json = node.toString();
            seen.put(account.id, json);
            synchronized (FirebaseEndpoints.class) {
                if (json.equals(mirrored.get(account.id))) {
                    continue;
                }
                mirrored.put(account.id, json);
            }
            root().child("usr_profiles/" + account.id).setValue(toValue(node));
        }
        synchronized (FirebaseEndpoints.class) {
            for (Long gone : new ArrayList<>(mirrored.keySet())) {
                if (!seen.containsKey(gone)) {
                    mirrored.remove(gone);
                    root().child("usr_profiles/" + gone).removeValue();
                }
            }
        }
    }

    // ------------------------------------------------------------------ queue worker

    private static synchronized void restart(BackendState state) {
        if (queueRef != null && queueWorker != null) {
            queueRef.removeEventListener(queueWorker);
        }
        mirrored.clear();
        blocks.clear();
        privateAccess.clear();
        // A fresh backend starts with an empty database.
        root().removeValue();
        queueRef = root().child(QUEUE);
        queueWorker = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                synchronized (state) {
                    process(state, snapshot.getValue());
                }
                snapshot.getRef().removeValue();
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        queueRef.addChildEventListener(queueWorker);
    }

    @SuppressWarnings("unchecked")
    private static void process(BackendState state, Object value) {
        if (!(value instanceof Map)) {
            return;
        }
        Map<String, Object> task = (Map<String, Object>) value;
        if (!"message".equals(task.get("type")) || !(task.get("sender_id") instanceof Long)
                || !(task.get("receiver_id") instanceof Long) || !(task.get("message") instanceof Map)) {
            return;
        }
        long senderId = (Long) task.get("sender_id");
        long receiverId = (Long) task.get("receiver_id");
        String receiver = String.valueOf(receiverId);
        if (!RequestSigner.sign(receiver.length() + "-" + receiver).equals(task.get("sig"))) {
            return;
        }
        BackendState.Account sender = state.account(senderId);
        BackendState.Account recipient = state.account(receiverId);
        Map<String, Object> message = (Map<String, Object>) task.get("message");
        if (sender == null || recipient == null || !Long.valueOf(senderId).equals(message.get("sender_id"))) {
            return;
        }
        if (isBlocked(senderId, receiverId)) {
            // A blocked pair exchanges nothing: the message is taken back out of the conversation.
            if (message.get("name") instanceof String) {
                root().child("msg_messages/" + pair(senderId, receiverId) + "/" + message.get("name")).removeValue();
            }
            return;
        }
        updateConversations(state, sender, recipient, message);
    }

    /**
     * A message the backend itself sends (e.g. a processed video snap): written into the pair's
     * conversation as the app writes its own, then into both conversation lists. Answers its key.
     * Call inside the state lock.
     */
    public static String postMessage(BackendState state, long senderId, long receiverId, String type, Map<String, Object> fields) {
        BackendState.Account sender = state.account(senderId);
        BackendState.Account recipient = state.account(receiverId);
        if (sender == null || recipient == null || isBlocked(senderId, receiverId)) {
            return null;
        }
        DatabaseReference ref = root().child("msg_messages/" + pair(senderId, receiverId)).push();
        Map<String, Object> message = new LinkedHashMap<>(fields);
        message.put("type", type);
        message.put("sender_id", senderId);
        message.put("name", ref.getKey());
        message.put("sent_date", System.currentTimeMillis());
        ref.setValue(message);
        updateConversations(state, sender, recipient, message);
        return ref.getKey();
    }

    private static void updateConversations(BackendState state, BackendState.Account sender, BackendState.Account recipient, Map<String, Object> message) {
        long senderId = sender.id;
        long receiverId = recipient.id;
        Map<String, Object> senderSide = new LinkedHashMap<>();
        senderSide.put("other_user", conversationUser(recipient));
        senderSide.put("last_message", message);
        senderSide.put("unread", false);
        senderSide.put("hide_seen", hidesSeen(recipient));
        senderSide.put("favorite", EncounterEndpoints.isFavorite(state, senderId, receiverId));
        root().child(conversationPath(senderId, receiverId)).updateChildren(senderSide);

        Map<String, Object> receiverSide = new LinkedHashMap<>();
        receiverSide.put("other_user", conversationUser(sender));
        receiverSide.put("last_message", message);
        receiverSide.put("unread", true);
        receiverSide.put("hide_seen", hidesSeen(sender));
        receiverSide.put("favorite", EncounterEndpoints.isFavorite(state, receiverId, senderId));
        root().child(conversationPath(receiverId, senderId)).updateChildren(receiverSide);
    }

    /** The other user as a conversation row shows it: id, name, first public photo, admin flag. */
    private static Map<String, Object> conversationUser(BackendState.Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("display_name", string(account.profile, "name"));
        JsonElement photos = account.profile.get("photos");
        if (photos != null && photos.isJsonArray()) {
            for (JsonElement photo : photos.getAsJsonArray()) {
                if (photo.isJsonObject() && !bool(photo.getAsJsonObject(), "private")) {
                    user.put("thumbnails", toValue(photo));
                    break;
                }
            }
        }
        user.put("admin", account.admin);
        return user;
    }

    /** Hiding the "seen" receipt is a premium privacy setting of the profile. */
    private static boolean hidesSeen(BackendState.Account account) {
        return account.premium && bool(account.profile, "hide_chat_seen");
    }

    // ------------------------------------------------------------------ profile node

    private static JsonObject profileNode(BackendState.Account account) {
        JsonObject node = account.profile.deepCopy();
        node.addProperty("id", account.id);
        if (account.email != null && !node.has("email")) {
            node.addProperty("email", account.email);
        }
        String birthday = string(node, "birthday");
        if (birthday != null && !node.has("age")) {
            try {
                LocalDate born = LocalDate.parse(birthday.length() >= 10 ? birthday.substring(0, 10) : birthday);
                node.addProperty("age", Period.between(born, LocalDate.now()).getYears());
            } catch (DateTimeParseException e) {
                // no age for a birthday that is not an ISO date
            }
        }
        return node;
    }

    // ------------------------------------------------------------------ helpers

    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private static void requireAccount(BackendState state, long id) {
        if (state.account(id) == null) {
            throw Exchange.error(404, "UserNotFound", "no user " + id);
        }
    }

    static String pair(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    static String conversationPath(long owner, long other) {
        return "msg_conversations/user-" + owner + "/other-user-" + other;
    }

    private static String string(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject json, String name) {
        JsonElement e = json.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    /** A JSON value as the database keeps it: objects as maps, arrays as lists, whole numbers as Long. */
    static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), toValue(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) element) {
                list.add(toValue(e));
            }
            return list;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9.0E18 ? (Object) p.getAsLong() : (Object) d;
        }
        return p.getAsString();
    }
}
