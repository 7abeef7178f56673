/*
 * An artist object that Gson maps from JSON (images, genres, uri, name, id), plus a local checked
 * flag that has no @Expose. The constructor that takes a FavoriteArtistEntity builds one-element
 * image and genre lists and marks the artist checked. getCoverUrl and getGenreTitle read the first
 * element of those lists and fall back to an empty string. As a result, a converted favorite reads
 * back the same cover URL and genre it was built from.
 */
package com.selvevan.grizzly.entity.music;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpotifyArtistEntity {
    @Expose
    @SerializedName(value = "images")
    private List<SpotifyImageEntity> mImages;

    @Expose
    @SerializedName(value = "genres")
    private List<String> mGenres;

    @Expose
    @SerializedName(value = "uri")
    private String mUri;

    @Expose
    @SerializedName(value = "name")
    private String mName;

    @Expose
    @SerializedName(value = "id")
    private String mId;

    private boolean mChecked = false;

    /**
     * entity must not be null, since it is dereferenced at once. A null cover URL or genre is
     * still added as a list element, so getCoverUrl or getGenreTitle then return null rather than
     * "".
     */
    public SpotifyArtistEntity(FavoriteArtistEntity entity) {
        this.mId = entity.getId();
        this.mUri = entity.getUri();
        this.mName = entity.getName();

        this.mImages = new ArrayList<>();
        this.mImages.add(new SpotifyImageEntity(entity.getCoverUrl()));

        this.mGenres = new ArrayList<>();
        this.mGenres.add(entity.getGenre());

        // Artists built from favorites start checked, while other instances keep the false
        // default.
        this.mChecked = true;
    }

    /**
     * Example: images [a, b] gives a's URL, and a null or empty list gives "". Only the first
     * image is ever used.
     */
    public String getCoverUrl() {
        return getImages() != null && !getImages().isEmpty() ? getImages().get(0).getUrl() : "";
    }

    /**
     * Example: genres ["rock", "pop"] gives "rock", and a null or empty list gives "".
     */
    public String getGenreTitle() {
        return getGenres() != null && !getGenres().isEmpty() ? getGenres().get(0) : "";
    }

    public List<String> getGenres() {
        return mGenres;
    }

    public String getId() {
        return mId;
    }

    public List<SpotifyImageEntity> getImages() {
        return mImages;
    }

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    public void setGenres(List<String> genres) {
        this.mGenres = genres;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setImages(List<SpotifyImageEntity> images) {
        this.mImages = images;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }
}
