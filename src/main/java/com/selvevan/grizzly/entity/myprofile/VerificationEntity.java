/*
 * Wraps the photo verification status under the JSON key "photo". The constructor converts a
 * status string into ProfileVerificationEnum through its get method.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;

public class VerificationEntity {
    @Expose
    @SerializedName("photo")
    private ProfileVerificationEnum mStatus;

    public VerificationEntity(String verificationPhotoStatus) {
        mStatus = ProfileVerificationEnum.get(verificationPhotoStatus);
    }

    public ProfileVerificationEnum getStatus() {
        return mStatus;
    }

    public void setStatus(ProfileVerificationEnum status) {
        mStatus = status;
    }
}
