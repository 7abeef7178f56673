/*
 * Serializable form of one favorite artist: id, name, uri, cover url and genre, filled either by
 * copying from a SpotifyArtistEntity or from five raw values.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.entity.music.SpotifyArtistEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteArtistSEntity {

    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("cover_url")
    private String mCoverUrl;

    @Expose
    @SerializedName("genre")
    private String mGenre;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("uri")
    private String mUri;

    /**
     * Copies the artist's values once, so later changes to the SpotifyArtistEntity do not show
     * here; "genre" carries the string from getGenreTitle.
     */
    public FavoriteArtistSEntity(SpotifyArtistEntity artist) {
        mId = artist.getId();
        mName = artist.getName();
        mUri = artist.getUri();
        mCoverUrl = artist.getCoverUrl();
        mGenre = artist.getGenreTitle();
    }

    /**
     * Argument order is id, name, uri, cover url, genre, which differs from the field declaration
     * order, so callers must keep to this order.
     */
    public FavoriteArtistSEntity(String id, String name, String uri, String coverUrl, String genre) {
        mId = id;
        mName = name;
        mUri = uri;
        mCoverUrl = coverUrl;
        mGenre = genre;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getGenre() {
        return mGenre;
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

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setGenre(String genre) {
        mGenre = genre;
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
