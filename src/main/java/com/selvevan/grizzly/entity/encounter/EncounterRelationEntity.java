/*
 * Two favorite flags, favorited_me and favorited_him, read from JSON by Gson and passed through a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.selvevan.grizzly.entity.encounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EncounterRelationEntity implements Parcelable {

    public static final Creator<EncounterRelationEntity> CREATOR = new Creator<EncounterRelationEntity>() {
        @Override
        public EncounterRelationEntity createFromParcel(Parcel in) {
            return new EncounterRelationEntity(in);
        }

        @Override
        public EncounterRelationEntity[] newArray(int size) {
            return new EncounterRelationEntity[size];
        }
    };

    @Expose
    @SerializedName("favorited_me")
    private boolean mFavoritedMe;
    @Expose
    @SerializedName("favorited_him")
    private boolean mFavoritedHim;

    public EncounterRelationEntity() {
    }

    protected EncounterRelationEntity(Parcel in) {
        // Reads in the order writeToParcel writes. Any non-zero byte is true, and swapping the two
        // reads would swap the flags.
        mFavoritedMe = in.readByte() != 0;
        mFavoritedHim = in.readByte() != 0;
    }

    public boolean isFavoritedHim() {
        return mFavoritedHim;
    }

    public boolean isFavoritedMe() {
        return mFavoritedMe;
    }

    public void setFavoritedHim(boolean favoritedHim) {
        this.mFavoritedHim = favoritedHim;
    }

    public void setFavoritedMe(boolean favoritedMe) {
        this.mFavoritedMe = favoritedMe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each boolean goes into the parcel as a byte, 1 or 0.
        parcel.writeByte((byte) (mFavoritedMe ? 1 : 0));
        parcel.writeByte((byte) (mFavoritedHim ? 1 : 0));
    }
}
