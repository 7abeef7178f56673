package com.selvevan.grizzly.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend (see BackendServer): media sent in a chat. Each upload gets a signed URL
 * (GET audio_messages | video_snaps | snaps /generate/sas_url, BlobStore serves the file back); a voice message is
 * then sent by the app itself (realtime database), while a video snap (POST video_snaps/process?receiverId) and a
 * photo snap (POST snaps/process?receiverId) are delivered by the backend: it writes the message into the pair's
 * conversation (FirebaseEndpoints.postMessage) and answers the snap {id, url, token}.
 */
public class MediaEndpoints implements Endpoints {

    private static final AtomicLong NEXT_SNAP_ID = new AtomicLong(1);

    @Override
    public void register(Router router, BackendState state) {
        router.get("audio_messages/generate/sas_url", ex -> ex.ok(sas("audio_messages", "aac")));
        router.get("video_snaps/generate/sas_url", ex -> ex.ok(sas("video_snaps", "mp4")));
        router.get("snaps/generate/sas_url", ex -> ex.ok(sas("snaps", "jpg")));
        router.post("video_snaps/process", ex -> process(ex, state, "video_url", "video", "video_id"));
        router.post("snaps/process", ex -> process(ex, state, "photo_url", "snap", "snap_id"));
    }

    private static JsonObject sas(String folder, String extension) {
        JsonObject answer = new JsonObject();
        answer.addProperty("sas_url", BlobStore.newUploadUrl(folder, extension));
        return answer;
    }

    /** The uploaded file (body member urlKey) goes to the receiver as a message of this type. */
    private static void process(Exchange ex, BackendState state, String urlKey, String type, String idKey) {
        String url = ex.required(ex.json(), urlKey);
        if (BlobStore.get(url) == null) {
            throw Exchange.error(400, "BadRequest", "nothing was uploaded to " + url);
        }
        String receiver = ex.query("receiverId");
        if (receiver == null) {
            throw Exchange.error(400, "BadRequest", "missing receiverId");
        }
        long receiverId;
        try {
            receiverId = Long.parseLong(receiver);
        } catch (NumberFormatException e) {
            throw Exchange.error(400, "BadRequest", "not a number: " + receiver);
        }
        if (state.account(receiverId) == null || receiverId == ex.account().id) {
            throw Exchange.error(404, "UserNotFound", "no user " + receiver);
        }
        long id = NEXT_SNAP_ID.getAndIncrement();
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(type.equals("video") ? "video_url" : "snap_url", url);
        fields.put(idKey, id);
        if (FirebaseEndpoints.postMessage(state, ex.account().id, receiverId, type, fields) == null) {
            throw Exchange.error(404, "UserNotFound", "user " + receiver + " is blocked");
        }
        JsonObject snap = new JsonObject();
        snap.addProperty("id", id);
        snap.addProperty("url", url);
        snap.addProperty("token", Long.toHexString(Double.doubleToLongBits(Math.random())));
        ex.ok(snap);
    }
}
