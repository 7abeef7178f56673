package com.selvevan.grizzly.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

/**
 * Stand-in for Instagram (api.instagram.com: RestClient sends the app's calls here when the setting
 * grizzly.instagram.url is set, and InstagramLoginDialog opens the sign-in page named by grizzly.instagram.auth.url;
 * BackendServer.shared() points both here). Instagram's users are the ones a test registered
 * ({@link #registerUser}: token, id, username, photos served by this server), kept in BackendState.instagramUsers,
 * which the backend's own Instagram routes (OwnProfileEndpoints: PUT profiles/me/instagram, GET instagram/photos) read.
 * <ul>
 * <li>GET api.instagram.com/oauth/authorize/?client_id&amp;redirect_uri&amp;response_type=token: the sign-in page.
 * No one can sign in here, so it answers at once: a redirect to redirect_uri#access_token=&lt;token&gt; when a test
 * handed it a token ({@link #answerNextLogin}, once), else redirect_uri?error=access_denied.</li>
 * <li>GET api.instagram.com/v1/users/self?access_token: {data: {id, username, full_name, profile_picture}}.</li>
 * </ul>
 */
public class InstagramEndpoints implements Endpoints {

    static final String HOST = "api.instagram.com";
    /** InstagramLoginDialog's setting for its sign-in page. */
    static final String AUTH_URL_PROPERTY = "grizzly.instagram.auth.url";

    private static String nextLoginToken;

    @Override
    public void register(Router router, BackendState state) {
        synchronized (InstagramEndpoints.class) {
            nextLoginToken = null;
        }
        router.publicGet(HOST + "/oauth/authorize", InstagramEndpoints::authorize);
        router.publicGet(HOST + "/v1/users/self", ex -> {
            JsonObject user = state.instagramUsers.get(ex.query("access_token"));
            if (user == null) {
                throw Exchange.error(400, "OAuthAccessTokenException", "The access_token provided is invalid.");
            }
            JsonObject data = new JsonObject();
            data.add("id", user.get("id"));
            data.add("username", user.get("username"));
            // full_name repeats the username, where Instagram sends the account's own full name.
            data.add("full_name", user.get("username"));
            JsonElement photos = user.get("photos");
            if (photos != null && photos.getAsJsonArray().size() > 0) {
                // profile_picture is the first registered photo, and is left out when the user has
                // none.
                data.add("profile_picture", photos.getAsJsonArray().get(0).getAsJsonObject().get("small"));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            ex.ok(answer);
        });
    }

    /**
     * An Instagram user with this access token and that many photos (files served by this server), as
     * OwnProfileEndpoints.registerInstagramUser keeps it. Answers the photo URLs.
     */
    public static String[] registerUser(BackendState state, String token, String instagramId, String username, int photos) {
        String[] urls = new String[photos];
        for (int i = 0; i < photos; i++) {
            urls[i] = BlobStore.put("instagram", "jpg", "image/jpeg", jpeg(Color.getHSBColor(i / (float) photos, 0.5f, 0.8f)));
        }
        OwnProfileEndpoints.registerInstagramUser(state, token, instagramId, username, urls);
        return urls;
    }

    /** The next sign-in on Instagram's page succeeds with this token (null: it is refused). */
    public static synchronized void answerNextLogin(String token) {
        nextLoginToken = token;
    }

    /**
     * Redirects at once without showing a sign-in form, unlike Instagram's authorize page, where
     * the user signs in and approves the app.
     */
    private static void authorize(Exchange ex) {
        String redirect = ex.query("redirect_uri");
        if (redirect == null || ex.query("client_id") == null || !"token".equals(ex.query("response_type"))) {
            throw Exchange.error(400, "OAuthException", "client_id, redirect_uri and response_type=token are required");
        }
        String token;
        synchronized (InstagramEndpoints.class) {
            token = nextLoginToken;
            nextLoginToken = null;
        }
        try {
            ex.redirect(token != null ? redirect + "#access_token=" + token
                    : redirect + "?error=access_denied&error_description=" + URLEncoder.encode("The user denied your request.", "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] jpeg(Color color) {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 120, 120);
        graphics.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
