/*
 * Mirrors a response nested as tracks.items. The outer tracks field holds a TracksEntity, and that
 * object's items array becomes SpotifyTrackEntity objects.
 */
package com.selvevan.grizzly.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpotifyTrackSearchEntity {
    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * outer.new TracksEntity().
     */
    public class TracksEntity {
        @Expose
        @SerializedName(value = "items")
        private List<SpotifyTrackEntity> mItems;

        public List<SpotifyTrackEntity> getItems() {
            return mItems;
        }

        public void setItems(List<SpotifyTrackEntity> items) {
            this.mItems = items;
        }
    }

    /**
     * Holds the tracks object despite its name, so the track list itself is reached through
     * getItems().getItems().
     */
    @Expose
    @SerializedName(value = "tracks")
    private TracksEntity mItems;

    public TracksEntity getItems() {
        return mItems;
    }

    public void setItems(TracksEntity items) {
        this.mItems = items;
    }
}
