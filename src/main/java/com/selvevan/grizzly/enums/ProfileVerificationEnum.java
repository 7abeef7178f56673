/*
 * Maps a profile's verification state between server keys, Gson names and the string and color
 * resources used to show it. get turns null and unknown keys into NONE, so callers always receive
 * a constant.
 */
package com.selvevan.grizzly.enums;

import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.R;

public enum ProfileVerificationEnum {
    @SerializedName("waiting")
    WAITING("waiting", R.string.edit_profile_verify_waiting, R.color.profile_verification_waiting),
    @SerializedName("approved")
    APPROVED("approved", R.string.edit_profile_verify_approved, R.color.profile_verification_approved),
    @SerializedName("rejected")
    REJECTED("rejected", R.string.edit_profile_verify_rejected, R.color.profile_verification_rejected),
    @SerializedName("required")
    REQUIRED("required", R.string.edit_profile_verify_required, 0),
    NONE("", 0, 0);

    private String mKey;
    private int mStringRes;
    private int mColorRes;

    ProfileVerificationEnum(String key, int stringRes, int colorRes) {
        mKey = key;
        mStringRes = stringRes;
        mColorRes = colorRes;
    }

    public static ProfileVerificationEnum get(String key) {
        if (key == null) {
            return ProfileVerificationEnum.NONE;
        }
        for (ProfileVerificationEnum pve : ProfileVerificationEnum.values()) {
            if (pve.getKey().equalsIgnoreCase(key)) {
                return pve;
            }
        }
        return ProfileVerificationEnum.NONE;
    }

    public int getColorRes() {
        return mColorRes;
    }

    public String getKey() {
        return mKey;
    }

    public int getStringRes() {
        return mStringRes;
    }
}
