package com.selvevan.grizzly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (see BackendServer): the own photos and the photo verification. A photo is
 * uploaded to a signed URL (GET photos/generate/sas_url, BlobStore) and then processed (POST photos/process/v2)
 * into the profile's photos (or album photos), cut as the request's hd and square parts say; it can be deleted,
 * captioned and reordered. Verification hands out sample poses and an upload URL (GET profile_verification/photo);
 * a submitted photo (POST) puts the profile's verification in "waiting".
 */
public class PhotoEndpoints implements Endpoints {

    private static String[] samplePoses;

    @Override
    public void register(Router router, BackendState state) {
        router.get("photos/generate/sas_url", ex -> ex.ok(sas("photos")));
        router.post("photos/process/v2", ex -> process(ex, state));
        router.delete("photos/{photo_id}", this::delete);
        router.put("photos/{photo_id}", this::caption);
        router.put("photos", this::order);
        router.get("profile_verification/photo", this::verification);
        router.post("profile_verification/photo", this::submitVerification);
    }

    static JsonObject sas(String folder) {
        JsonObject answer = new JsonObject();
        answer.addProperty("sas_url", BlobStore.newUploadUrl(folder, "jpg"));
        return answer;
    }

    private void process(Exchange ex, BackendState state) {
        JsonObject body = ex.json();
        String url = ex.required(body, "photo_url");
        if (BlobStore.get(url) == null) {
            throw Exchange.error(400, "BadRequest", "nothing was uploaded to " + url);
        }
        boolean album = body.has("is_album_photo") && body.get("is_album_photo").getAsBoolean();
        JsonObject photo = new JsonObject();
        photo.addProperty("id", nextPhotoId(state));
        photo.addProperty("private", body.has("private") && body.get("private").getAsBoolean());
        photo.addProperty("accessible", true);
        photo.addProperty("full", cut(url, body.get("hd")));
        photo.addProperty("square", cut(url, body.get("square")));
        if (body.has("caption") && !body.get("caption").isJsonNull()) {
            photo.addProperty("caption", body.get("caption").getAsString());
        }
        if (body.has("sticker") && body.get("sticker").isJsonObject()) {
            // the frame or sticker the photo editor put on the photo (the real backend draws it into the image)
            photo.add("sticker", body.get("sticker").deepCopy());
        }
        list(ex.account(), album ? "album_photos" : "photos").add(photo);
        ex.ok(photo);
    }

    /**
     * The part of the uploaded picture inside the request's corners (top_left_x, top_left_y, width, height, in the
     * picture's pixels, kept within it), stored as a new picture; the whole picture when the request names none (an
     * album photo has no hd part).
     */
    private static String cut(String url, JsonElement corners) {
        if (corners == null || !corners.isJsonObject()) {
            return url;
        }
        JsonObject part = corners.getAsJsonObject();
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(BlobStore.get(url)));
            if (image == null) {
                throw Exchange.error(400, "BadRequest", "the upload at " + url + " is no picture");
            }
            Rectangle inside = new Rectangle(part.get("top_left_x").getAsInt(), part.get("top_left_y").getAsInt(),
                    part.get("width").getAsInt(), part.get("height").getAsInt())
                    .intersection(new Rectangle(image.getWidth(), image.getHeight()));
            if (inside.isEmpty()) {
                throw Exchange.error(400, "BadRequest", "the crop " + part + " lies outside the picture");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image.getSubimage(inside.x, inside.y, inside.width, inside.height), "png", out);
            return BlobStore.put("photos", "png", "image/png", out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void delete(Exchange ex) {
        if (!remove(list(ex.account(), "photos"), ex.pathLong("photo_id"))
                && !remove(list(ex.account(), "album_photos"), ex.pathLong("photo_id"))) {
            throw Exchange.error(404, "NotFound", "no such photo");
        }
        ex.noContent();
    }

    private void caption(Exchange ex) {
        JsonObject photo = find(ex.account(), ex.pathLong("photo_id"));
        photo.addProperty("caption", ex.string(ex.json(), "caption"));
        ex.noContent();
    }

    /** The public photos, then the private ones, in the order given (ids); photos not named keep their place after. */
    private void order(Exchange ex) {
        JsonObject body = ex.json();
        JsonArray photos = list(ex.account(), "photos");
        JsonArray ordered = new JsonArray();
        for (String key : new String[]{"public", "private"}) {
            if (body.has(key) && body.get(key).isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray(key)) {
                    JsonObject photo = find(ex.account(), id.getAsLong());
                    if (!ordered.contains(photo)) {
                        ordered.add(photo);
                    }
                }
            }
        }
        for (JsonElement photo : photos) {
            if (!ordered.contains(photo)) {
                ordered.add(photo);
            }
        }
        ex.account().profile.add("photos", ordered);
        ex.noContent();
    }

    private void verification(Exchange ex) {
        JsonObject answer = sas("verification");
        JsonArray images = new JsonArray();
        String[] poses = samplePoses();
        for (int i = 0; i < poses.length; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("id", i + 1);
            image.addProperty("image_url", poses[i]);
            images.add(image);
        }
        answer.add("images", images);
        ex.ok(answer);
    }

    private void submitVerification(Exchange ex) {
        JsonObject body = ex.json();
        String url = ex.required(body, "photo_url");
        if (BlobStore.get(url) == null) {
            throw Exchange.error(400, "BadRequest", "nothing was uploaded to " + url);
        }
        JsonObject verification = new JsonObject();
        verification.addProperty("photo", "waiting");
        verification.addProperty("photo_url", url);
        verification.addProperty("pose", ex.string(body, "id"));
        ex.account().profile.add("verification", verification);
        ex.noContent();
    }

    private static long nextPhotoId(BackendState state) {
        long max = 0;
        for (BackendState.Account account : state.accounts()) {
            for (String key : new String[]{"photos", "album_photos"}) {
                for (JsonElement photo : list(account, key)) {
                    max = Math.max(max, photo.getAsJsonObject().get("id").getAsLong());
                }
            }
        }
        return max + 1;
    }

    private static JsonArray list(BackendState.Account account, String key) {
        if (!account.profile.has(key) || !account.profile.get(key).isJsonArray()) {
            account.profile.add(key, new JsonArray());
        }
        return account.profile.getAsJsonArray(key);
    }

    private static boolean remove(JsonArray photos, long id) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getAsJsonObject().get("id").getAsLong() == id) {
                photos.remove(i);
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(BackendState.Account account, long id) {
        for (String key : new String[]{"photos", "album_photos"}) {
            for (JsonElement photo : list(account, key)) {
                if (photo.getAsJsonObject().get("id").getAsLong() == id) {
                    return photo.getAsJsonObject();
                }
            }
        }
        throw Exchange.error(404, "NotFound", "no such photo");
    }

    /** Two plain sample images the verification shows as poses to copy. */
    private static synchronized String[] samplePoses() {
        if (samplePoses == null) {
            samplePoses = new String[]{png(new Color(0x8D, 0x5B, 0x3A)), png(new Color(0x3A, 0x6B, 0x8D))};
        }
        return samplePoses;
    }

    private static String png(Color color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return BlobStore.put("poses", "png", "image/png", out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
