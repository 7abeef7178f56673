/*
 * A favorite-artist record that Gson maps from the JSON fields id, uri, cover_url, genre and name.
 * It also travels between Android components as a Parcelable. The playing flag has no @Expose, so
 * a Gson configured to require the annotation skips it, yet the flag is still written to and read
 * from the parcel. writeToParcel and the Parcel constructor must keep the same order: genre, cover
 * URL, id, name, URI, then the flag as one byte.
 */
package com.selvevan.grizzly.entity.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteArtistEntity implements Parcelable {
    /**
     * Android rebuilds instances from a parcel through this creator, which delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<FavoriteArtistEntity> CREATOR = new Parcelable.Creator<FavoriteArtistEntity>() {
        @Override
        public FavoriteArtistEntity createFromParcel(Parcel source) {
            return new FavoriteArtistEntity(source);
        }

        @Override
        public FavoriteArtistEntity[] newArray(int size) {
            return new FavoriteArtistEntity[size];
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
    @SerializedName("genre")
    private String mGenre;

    @Expose
    @SerializedName("name")
    private String mName;

    /**
     * A local state flag that is false for new, JSON-built and copied instances.
     */
    private boolean mPlaying = false;

    public FavoriteArtistEntity() {
    }

    public FavoriteArtistEntity(String genre, String coverUrl, String id, String name, String uri) {
        this.mGenre = genre;
        this.mCoverUrl = coverUrl;
        this.mId = id;
        this.mName = name;
        this.mUri = uri;
    }

    /**
     * Copies the five JSON fields but not the playing flag, so a copy always starts out not
     * playing. A null argument leaves every field null.
     */
    public FavoriteArtistEntity(FavoriteArtistEntity entity) {
        if (entity != null) {
            this.mGenre = entity.getGenre();
            this.mCoverUrl = entity.getCoverUrl();
            this.mId = entity.getId();
            this.mName = entity.getName();
            this.mUri = entity.getUri();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping any two reads would put, say, the
     * cover URL into the genre field. A nonzero byte restores playing as true.
     */
    protected FavoriteArtistEntity(Parcel in) {
        this.mGenre = in.readString();
        this.mCoverUrl = in.readString();
        this.mId = in.readString();
        this.mName = in.readString();
        this.mUri = in.readString();
        this.mPlaying = in.readByte() != 0;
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

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    public void setGenre(String genre) {
        this.mGenre = genre;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPlaying(boolean playing) {
        this.mPlaying = playing;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGenre);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mUri);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.mPlaying ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and a byte, with no file descriptors.
        return 0;
    }
}
