/*
 * A track object that Gson maps from JSON: id, uri, preview_url, name, an album object read only
 * for its images, and a list of artist objects. getCoverUrl walks from the album to its image list
 * and returns the first image's URL. When any step is null or the list is empty, it returns an
 * empty string.
 */
package com.selvevan.grizzly.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpotifyTrackEntity {
    @Expose
    @SerializedName(value = "id")
    private String mId;

    @Expose
    @SerializedName(value = "uri")
    private String mUri;

    @Expose
    @SerializedName(value = "preview_url")
    private String mPreviewUrl;

    /**
     * Typed as SpotifyImagesEntity, so only the album's images array is kept and Gson drops the
     * album's other JSON fields.
     */
    @Expose
    @SerializedName(value = "album")
    private SpotifyImagesEntity mAlbum;

    @Expose
    @SerializedName(value = "name")
    private String mName;

    @Expose
    @SerializedName(value = "artists")
    private List<SpotifyArtistEntity> mArtists;

    public SpotifyImagesEntity getAlbum() {
        return mAlbum;
    }

    public List<SpotifyArtistEntity> getArtists() {
        return mArtists;
    }

    /**
     * Example: an album with images [x, y] gives x's URL. A track whose JSON has no album field,
     * or an album with an empty images array, gives "".
     */
    public String getCoverUrl() {
        return getAlbum() != null && getAlbum().getImages() != null && !getAlbum().getImages().isEmpty() ? getAlbum().getImages().get(0).getUrl() : "";
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public String getUri() {
        return mUri;
    }

    public void setAlbum(SpotifyImagesEntity album) {
        this.mAlbum = album;
    }

    public void setArtists(List<SpotifyArtistEntity> artists) {
        this.mArtists = artists;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPreviewUrl(String previewUrl) {
        this.mPreviewUrl = previewUrl;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }
}
