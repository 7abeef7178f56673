/*
 * Wraps the favorite artists sent under "favorite_artists", keeping only the artists whose
 * isChecked returns true, in input order, each converted to a FavoriteArtistSEntity.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.entity.music.SpotifyArtistEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArtistsSEntity {

    @Expose
    @SerializedName("favorite_artists")
    private List<FavoriteArtistSEntity> mArtistList = new ArrayList<>();

    public FavoriteArtistsSEntity(List<SpotifyArtistEntity> artistList) {
        // artistList must be non-null; if no artist is checked the list stays empty rather than
        // null.
        for (SpotifyArtistEntity artist : artistList) {
            if (artist.isChecked())
                mArtistList.add(new FavoriteArtistSEntity(artist));
        }
    }

    public List<FavoriteArtistSEntity> getArtistList() {
        return mArtistList;
    }

    public void setArtistList(List<FavoriteArtistSEntity> artistList) {
        mArtistList = artistList;
    }
}
