/*
 * Social account identifiers from JSON, an Instagram name and id and a Facebook id, kept as
 * strings and carried through a Parcel. Each field may be null when its key is absent, and
 * Parcel's string methods carry null through.
 */
package com.selvevan.grizzly.entity.encounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EncounterSocialEntity implements Parcelable {

    public static final Creator<EncounterSocialEntity> CREATOR = new Creator<EncounterSocialEntity>() {
        @Override
        public EncounterSocialEntity createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which must read in writeToParcel's order.
            return new EncounterSocialEntity(parcel);
        }

        @Override
        public EncounterSocialEntity[] newArray(int i) {
            return new EncounterSocialEntity[i];
        }
    };

    @Expose
    @SerializedName("instagram_name")
    private String mInstagramName;
    @Expose
    @SerializedName("instagram_id")
    private String mInstagramId;
    @Expose
    @SerializedName("facebook_id")
    private String mFacebookId;

    public EncounterSocialEntity() {
    }

    protected EncounterSocialEntity(Parcel parcel) {
        // Order is instagram name, instagram id, facebook id, matching writeToParcel. A mismatch
        // would put values in the wrong fields without any error.
        mInstagramName = parcel.readString();
        mInstagramId = parcel.readString();
        mFacebookId = parcel.readString();
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public String getInstagramId() {
        return mInstagramId;
    }

    public String getInstagramName() {
        return mInstagramName;
    }

    public void setFacebookId(String mFacebookId) {
        this.mFacebookId = mFacebookId;
    }

    public void setInstagramId(String InstagramId) {
        this.mInstagramId = InstagramId;
    }

    public void setInstagramName(String InstagramName) {
        this.mInstagramName = InstagramName;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and readString gives it back as null.
        parcel.writeString(mInstagramName);
        parcel.writeString(mInstagramId);
        parcel.writeString(mFacebookId);
    }
}
