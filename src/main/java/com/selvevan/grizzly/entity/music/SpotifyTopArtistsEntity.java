/*
 * Holds the artist list that Gson maps from a response's items array, with each item becoming a
 * SpotifyArtistEntity. The list stays null when the field is absent.
 */
package com.selvevan.grizzly.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpotifyTopArtistsEntity {
    @Expose
    @SerializedName(value = "items")
    private List<SpotifyArtistEntity> mArtistList;

    public List<SpotifyArtistEntity> getArtistList() {
        return mArtistList;
    }

    public void setArtistList(List<SpotifyArtistEntity> items) {
        this.mArtistList = items;
    }
}
