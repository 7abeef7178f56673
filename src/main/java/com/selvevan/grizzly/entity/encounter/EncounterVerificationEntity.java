/*
 * Holds one profile's verification status, read by Gson from the "photo" key and passed between
 * components as a Parcelable. In the parcel the status is a single int, its enum ordinal, with -1
 * standing for no status.
 */
package com.selvevan.grizzly.entity.encounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;

public class EncounterVerificationEntity implements Parcelable {

    public static final Creator<EncounterVerificationEntity> CREATOR = new Creator<EncounterVerificationEntity>() {
        @Override
        public EncounterVerificationEntity createFromParcel(Parcel in) {
            return new EncounterVerificationEntity(in);
        }

        @Override
        public EncounterVerificationEntity[] newArray(int size) {
            return new EncounterVerificationEntity[size];
        }
    };

    @SerializedName("photo")
    @Expose
    private ProfileVerificationEnum mStatus;

    public EncounterVerificationEntity() {
    }

    public ProfileVerificationEnum getStatus() {
        return mStatus;
    }

    public void setStatus(ProfileVerificationEnum status) {
        mStatus = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mStatus == null ? -1 : mStatus.ordinal());
    }

    /**
     * Maps the stored ordinal back through values(), so the enum's constant order must match
     * between writer and reader; -1 restores a null status.
     */
    protected EncounterVerificationEntity(Parcel in) {
        int tmpMStatus = in.readInt();
        mStatus = tmpMStatus == -1 ? null : ProfileVerificationEnum.values()[tmpMStatus];
    }
}
