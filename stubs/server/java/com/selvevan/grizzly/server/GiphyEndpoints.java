package com.selvevan.grizzly.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Stand-in for Giphy's API (api.giphy.com, which the app calls by absolute URL; RestClient sends it here when the
 * setting grizzly.giphy.url is set, as BackendServer.shared() does): a small fixed list of GIFs, each a real GIF
 * file served by this server (BlobStore).
 * <ul>
 * <li>GET api.giphy.com/v1/gifs/search?api_key&amp;q&amp;offset&amp;limit: the GIFs whose title has every word of q.</li>
 * <li>GET api.giphy.com/v1/gifs/trending?api_key&amp;limit[&amp;offset]: all GIFs, in list order.</li>
 * </ul>
 * Answer as Giphy's: {data: [{type, id, title, images: {fixed_width: {url, width, height}}}], pagination:
 * {total_count, count, offset}, meta}; sizes are strings, as Giphy sends them. No api_key: 401.
 */
public class GiphyEndpoints implements Endpoints {

    static final String HOST = "api.giphy.com";
    private static final int DEFAULT_LIMIT = 25;
    private static final int MAX_LIMIT = 50;

    /** id, title, height at 200 px width, colour. */
    private static final Object[][] GIFS = {
            {"gr1zzlyHug", "grizzly bear hug", 150, 0x8D5B3A},
            {"hApPyDance", "happy dance party", 200, 0xF2C14E},
            {"wAvEhello", "hello wave", 112, 0x4E9BF2},
            {"cAtWave", "cat wave hello", 160, 0x9B9B9B},
            {"tHumbsUp", "thumbs up", 200, 0x3AA655},
            {"mOrningCoffee", "good morning coffee", 120, 0x6B4226},
            {"lOveHeart", "love heart", 180, 0xE0245E},
            {"lAughDog", "laughing dog", 140, 0xC9A66B},
            {"pArtyTime", "party time confetti", 200, 0xA24EF2},
            {"sAdRain", "sad rain", 130, 0x5A6C8D},
            {"hIghFive", "high five", 150, 0xF28C4E},
            {"wInk", "wink smile", 200, 0xF2E34E},
    };

    private static List<JsonObject> gifs;

    @Override
    public void register(Router router, BackendState state) {
        // Only the twelve fixed GIFs above are searched, and a GIF matches only when every word of
        // q is a whole word of its title, unlike Giphy, which searches its whole library by
        // relevance.
        router.publicGet(HOST + "/v1/gifs/search", ex -> {
            String query = ex.query("q") == null ? "" : ex.query("q").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject gif : gifs(ex)) {
                List<String> words = Arrays.asList(gif.get("title").getAsString().split(" "));
                if (!query.isEmpty() && words.containsAll(Arrays.asList(query.split("\\s+")))) {
                    found.add(gif);
                }
            }
            ex.ok(page(ex, found));
        });
        router.publicGet(HOST + "/v1/gifs/trending", ex -> ex.ok(page(ex, gifs(ex))));
    }

    private static JsonObject page(Exchange ex, List<JsonObject> all) {
        int offset = Math.max(0, ex.queryInt("offset", 0));
        int limit = Math.min(MAX_LIMIT, Math.max(1, ex.queryInt("limit", DEFAULT_LIMIT)));
        JsonArray data = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            data.add(all.get(i).deepCopy());
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", all.size());
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        JsonObject meta = new JsonObject();
        meta.addProperty("status", 200);
        meta.addProperty("msg", "OK");
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("pagination", pagination);
        answer.add("meta", meta);
        return answer;
    }

    /** The GIF list (after checking the call carries an API key), the files made once per process. */
    private static synchronized List<JsonObject> gifs(Exchange ex) {
        String key = ex.query("api_key");
        if (key == null || key.isEmpty()) {
            throw Exchange.error(401, "Unauthorized", "No API key found in request.");
        }
        if (gifs == null) {
            List<JsonObject> list = new ArrayList<>();
            for (Object[] gif : GIFS) {
                int height = (Integer) gif[2];
                JsonObject fixedWidth = new JsonObject();
                fixedWidth.addProperty("url", BlobStore.put("giphy", "gif", "image/gif", gifFile(200, height, new Color((Integer) gif[3]))));
                // Only the fixed_width rendition is given, unlike Giphy, whose images object
                // carries many renditions of each GIF.
                fixedWidth.addProperty("width", "200");
                fixedWidth.addProperty("height", String.valueOf(height));
                JsonObject images = new JsonObject();
                images.add("fixed_width", fixedWidth);
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "gif");
                entry.addProperty("id", (String) gif[0]);
                entry.addProperty("title", (String) gif[1]);
                entry.add("images", images);
                list.add(entry);
            }
            gifs = list;
        }
        return gifs;
    }

    private static byte[] gifFile(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.WHITE);
        // Each file is a single still frame (a coloured field with a white oval), where Giphy
        // serves animated GIFs.
        graphics.fillOval(width / 4, height / 4, width / 2, height / 2);
        graphics.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "gif", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
