/*
 * A wrapper that Gson fills from a JSON object's images array. SpotifyTrackEntity uses it for a
 * track's album and takes the first image as the cover.
 */
package com.selvevan.grizzly.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpotifyImagesEntity {
    @Expose
    @SerializedName(value = "images")
    private List<SpotifyImageEntity> mImages;

    public List<SpotifyImageEntity> getImages() {
        return mImages;
    }

    public void setImages(List<SpotifyImageEntity> images) {
        this.mImages = images;
    }
}
