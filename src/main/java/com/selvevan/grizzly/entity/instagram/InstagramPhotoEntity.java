/*
 * Holds one Instagram photo as two strings, "large" and "small", which Gson reads from JSON and
 * Android can pass between components as a Parcelable. writeToParcel and the Parcel constructor,
 * reached through CREATOR, carry the two strings, and the copy constructor duplicates an existing
 * instance.
 */
package com.selvevan.grizzly.entity.instagram;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstagramPhotoEntity implements Parcelable {

    @Expose
    @SerializedName("large")
    private String mLarge;

    @Expose
    @SerializedName("small")
    private String mSmall;

    public InstagramPhotoEntity() {
    }

    public String getLarge() {
        return mLarge;
    }

    public void setLarge(String mLarge) {
        this.mLarge = mLarge;
    }

    public String getSmall() {
        return mSmall;
    }

    public void setSmall(String mSmall) {
        this.mSmall = mSmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings back in this same order, large then small; if
        // either side changed its order, the two values would be swapped.
        dest.writeString(mLarge);
        dest.writeString(mSmall);
    }

    /**
     * Copies both strings from input, which must be non-null because its getters are called
     * without a check.
     */
    public InstagramPhotoEntity(InstagramPhotoEntity input) {
        mLarge = input.getLarge();
        mSmall = input.getSmall();
    }

    protected InstagramPhotoEntity(Parcel in) {
        mLarge = in.readString();
        mSmall = in.readString();
    }

    public static final Parcelable.Creator<InstagramPhotoEntity> CREATOR = new Parcelable.Creator<InstagramPhotoEntity>() {
        @Override
        public InstagramPhotoEntity createFromParcel(Parcel source) {
            return new InstagramPhotoEntity(source);
        }

        @Override
        public InstagramPhotoEntity[] newArray(int size) {
            return new InstagramPhotoEntity[size];
        }
    };
}
