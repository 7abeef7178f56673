/*
 * Gson body with a single photo_url string, fixed at construction and only serialized.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of POST snaps/process: the uploaded photo snap's URL, like VideoSnapProcessSEntity
 * for video snaps.
 */
public class PhotoSnapProcessSEntity {

    @SerializedName("photo_url")
    private final String mPhotoUrl;

    public PhotoSnapProcessSEntity(String photoUrl) {
        mPhotoUrl = photoUrl;
    }
}
