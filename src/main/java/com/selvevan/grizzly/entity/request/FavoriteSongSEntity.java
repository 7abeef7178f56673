/*
 * Serializable form of one favorite song copied from a SpotifyTrackEntity: id, name, uri and cover
 * url, plus an artist string under the "artist" key.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.entity.music.SpotifyTrackEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteSongSEntity {

    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("artist")
    private String mArtist;

    @Expose
    @SerializedName("cover_url")
    private String mCoverUrl;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("uri")
    private String mUri;

    /**
     * The artist field is not taken from the track, so it stays null until setArtist is called;
     * the other four values are copied once and do not follow later changes to the track.
     */
    public FavoriteSongSEntity(SpotifyTrackEntity track) {
        mId = track.getId();
        mName = track.getName();
        mUri = track.getUri();
        mCoverUrl = track.getCoverUrl();
    }

    public String getArtist() {
        return mArtist;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    public void setArtist(String artist) {
        mArtist = artist;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
