/*
 * Album built from one Graph API JSON object; the constructor reads id and name and builds the
 * cover URL once.
 */
package com.selvevan.grizzly.entity.photo;

import org.json.JSONObject;

/**
 * One album of the Graph API "me/albums" answer (id, name). The cover is the album's picture
 * edge, read with the user's access token.
 */
public class FacebookAlbumEntity {
    private final String id;
    private final String name;
    private final String photoUrl;

    public FacebookAlbumEntity(JSONObject json, String accessToken) {
        id = json.optString("id");
        name = json.optString("name");
        // The access token is embedded in the stored URL, so anything that logs or passes on
        // photoUrl also carries the token.
        photoUrl = "https://graph.facebook.com/" + id + "/picture?type=album&access_token=" + accessToken;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
