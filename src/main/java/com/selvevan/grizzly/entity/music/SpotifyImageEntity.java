/*
 * Gson target for one Spotify image; only the url field is mapped, and the constructor lets code
 * build one directly.
 */
package com.selvevan.grizzly.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a Spotify album or artist.
 */
public class SpotifyImageEntity {
    @Expose
    @SerializedName("url")
    private String mUrl;

    public SpotifyImageEntity(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
