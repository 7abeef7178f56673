/*
 * Holds a track list that Gson maps from a JSON object whose tracks field is an array, whereas in
 * SpotifyTrackSearchEntity tracks is an object wrapping items.
 */
package com.selvevan.grizzly.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpotifyTracksEntity {
    @Expose
    @SerializedName(value = "tracks")
    private List<SpotifyTrackEntity> mTrackList;

    public List<SpotifyTrackEntity> getTrackList() {
        return mTrackList;
    }

    public void setTrackList(List<SpotifyTrackEntity> tracks) {
        this.mTrackList = tracks;
    }
}
