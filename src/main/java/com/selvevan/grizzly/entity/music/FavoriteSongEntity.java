/*
 * A favorite-song record that Gson maps from the JSON fields id, uri, cover_url, preview_url, name
 * and artist. It also travels between Android components as a Parcelable. Unlike
 * FavoriteArtistEntity it keeps no local state, so all six fields appear both in JSON and in the
 * parcel. writeToParcel and the Parcel constructor must agree on the order: artist, cover URL, id,
 * name, preview URL, URI.
 */
package com.selvevan.grizzly.entity.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteSongEntity implements Parcelable {
    /**
     * Android rebuilds instances from a parcel through this creator, which calls the protected
     * Parcel constructor.
     */
    public static final Creator<FavoriteSongEntity> CREATOR = new Creator<FavoriteSongEntity>() {
        @Override
        public FavoriteSongEntity createFromParcel(Parcel source) {
            return new FavoriteSongEntity(source);
        }

        @Override
        public FavoriteSongEntity[] newArray(int size) {
            return new FavoriteSongEntity[size];
        }
    };

    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("uri")
    private String mUri;

    @Expose
    @SerializedName("cover_url")
    private String mCoverUrl;

    @Expose
    @SerializedName("preview_url")
    private String mPreviewUrl;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("artist")
    private String mArtist;

    /**
     * Gson can use this no-argument constructor when it creates instances from JSON; every field
     * then stays null until mapped or set.
     */
    public FavoriteSongEntity() {

    }

    public FavoriteSongEntity(String artist, String coverUrl, String id, String name, String previewUrl, String uri) {
        this.mArtist = artist;
        this.mCoverUrl = coverUrl;
        this.mId = id;
        this.mName = name;
        this.mPreviewUrl = previewUrl;
        this.mUri = uri;
    }

    /**
     * Field-by-field copy of all six strings. A null argument gives an instance whose fields are
     * all null instead of throwing.
     */
    public FavoriteSongEntity(FavoriteSongEntity entity) {
        if (entity != null) {
            this.mArtist = entity.getArtist();
            this.mCoverUrl = entity.getCoverUrl();
            this.mId = entity.getId();
            this.mName = entity.getName();
            this.mPreviewUrl = entity.getPreviewUrl();
            this.mUri = entity.getUri();
        }
    }

    /**
     * Must read in the same order writeToParcel writes. Inserting a field on one side only would
     * shift every later value, for example putting the name into the preview URL.
     */
    protected FavoriteSongEntity(Parcel in) {
        this.mArtist = in.readString();
        this.mCoverUrl = in.readString();
        this.mId = in.readString();
        this.mName = in.readString();
        this.mPreviewUrl = in.readString();
        this.mUri = in.readString();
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

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public String getUri() {
        return mUri;
    }

    public void setArtist(String artist) {
        this.mArtist = artist;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: artist, cover URL, id, name, preview URL, URI.
        dest.writeString(this.mArtist);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mPreviewUrl);
        dest.writeString(this.mUri);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel contains only strings and no file descriptors.
        return 0;
    }
}
