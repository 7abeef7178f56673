/*
 * Photo built from one Graph API JSON object, keeping only its image URL.
 */
package com.selvevan.grizzly.entity.photo;

import org.json.JSONObject;

/**
 * One photo of a Graph API album answer; the request asks only for the "source" field, the URL of
 * the full-size image.
 */
public class FacebookPhotoEntity {
    private final String imageUrl;

    public FacebookPhotoEntity(JSONObject json) {
        // The null fallback makes a missing "source" give null.
        imageUrl = json.optString("source", null);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
