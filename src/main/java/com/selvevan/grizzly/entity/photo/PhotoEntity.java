/*
 * Gson model of a photo with its id, private and accessible flags, full-size and square image URLs
 * and a caption, which can also be sent between Android components as a Parcelable. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them: id, the two flags
 * as bytes, then the three strings. Changing one side without the other shifts every later field.
 * getSquare never returns null, and the copy constructor inherits that because it copies through
 * the getter.
 */
package com.selvevan.grizzly.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoEntity implements Parcelable {
    @Expose
    @SerializedName("id")
    private long mId;

    @Expose
    @SerializedName("private")
    private boolean mIsPrivate;

    @Expose
    @SerializedName("accessible")
    private boolean mAccessible;

    @Expose
    @SerializedName("full")
    private String mFull;

    @Expose
    @SerializedName("square")
    private String mSquare;

    @Expose
    @SerializedName("caption")
    private String mCaption;

    public PhotoEntity() {
        // Gson keeps this value when the JSON has no "id", so such a photo has id Long.MAX_VALUE
        // rather than 0.
        mId = Long.MAX_VALUE;
    }

    public PhotoEntity(long id, boolean isPrivate, boolean accessible, String full, String square, String caption) {
        mId = id;
        mIsPrivate = isPrivate;
        mAccessible = accessible;
        mFull = full;
        mSquare = square;
        mCaption = caption;
    }

    /**
     * A null source leaves the id at 0, unlike the no-argument constructor. A null square becomes
     * "" in the copy because it is read through getSquare.
     */
    public PhotoEntity(PhotoEntity photoEntity) {
        if (photoEntity != null) {
            mId = photoEntity.getId();
            mIsPrivate = photoEntity.isPrivate();
            mAccessible = photoEntity.isAccessible();
            mFull = photoEntity.getFull();
            mSquare = photoEntity.getSquare();
            mCaption = photoEntity.getCaption();
        }
    }

    public String getCaption() {
        return mCaption;
    }

    public String getFull() {
        return mFull;
    }

    public long getId() {
        return mId;
    }

    public String getSquare() {
        // A null square URL comes back as "", so callers can use it without a null check.
        return mSquare == null ? "" : mSquare;
    }

    public boolean isAccessible() {
        return mAccessible;
    }

    public boolean isPrivate() {
        return mIsPrivate;
    }

    public void setAccessible(boolean accessible) {
        mAccessible = accessible;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public void setFull(String full) {
        mFull = full;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setPrivate(boolean aPrivate) {
        mIsPrivate = aPrivate;
    }

    public void setSquare(String square) {
        mSquare = square;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        // Parcel has no boolean writer here, so each flag is written as byte 1 or 0.
        dest.writeByte(this.mIsPrivate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAccessible ? (byte) 1 : (byte) 0);
        dest.writeString(this.mFull);
        dest.writeString(this.mSquare);
        dest.writeString(this.mCaption);
    }

    protected PhotoEntity(Parcel in) {
        this.mId = in.readLong();
        // Any non-zero byte reads back as true, so the two flags round-trip through writeToParcel.
        this.mIsPrivate = in.readByte() != 0;
        this.mAccessible = in.readByte() != 0;
        this.mFull = in.readString();
        this.mSquare = in.readString();
        this.mCaption = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a PhotoEntity, or an array of them,
     * from a Parcel.
     */
    public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
        @Override
        public PhotoEntity createFromParcel(Parcel source) {
            return new PhotoEntity(source);
        }

        @Override
        public PhotoEntity[] newArray(int size) {
            return new PhotoEntity[size];
        }
    };
}
