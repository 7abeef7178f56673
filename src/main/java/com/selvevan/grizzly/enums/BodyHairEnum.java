/*
 * Lists body-hair choices, each pairing a server key with a display string resource. Gson maps
 * JSON through @SerializedName values that equal the keys. get resolves a key ignoring case, and
 * getTitle turns the resource id into text.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

import com.google.gson.annotations.SerializedName;

public enum BodyHairEnum {

    @SerializedName("Body_Hair_Unspecified")
    UNSPECIFIED("Body_Hair_Unspecified", R.string.global_unspecified),

    @SerializedName("Body_Hair_Smooth")
    SMOOTH("Body_Hair_Smooth", R.string.body_hair_smooth),

    @SerializedName("Body_Hair_Some_Hair")
    SOME_HAIR("Body_Hair_Some_Hair", R.string.body_hair_some_hair),

    @SerializedName("Body_Hair_Hairy")
    HAIRY("Body_Hair_Hairy", R.string.body_hair_hairy),

    @SerializedName("Body_Hair_Very_Hairy")
    VERY_HAIRY("Body_Hair_Very_Hairy", R.string.body_hair_very_hairy);

    private final int mTitleResId;

    private String mKey;

    BodyHairEnum(String key, int titleResId) {
        mKey = key;
        mTitleResId = titleResId;
    }

    /**
     * Never returns null: a null or unmatched key falls back to UNSPECIFIED. For example,
     * "body_hair_smooth" gives SMOOTH and "x" gives UNSPECIFIED.
     */
    public static BodyHairEnum get(String key) {
        if (key == null) {
            return UNSPECIFIED;
        }

        for (BodyHairEnum value : values()) {
            if (value.getKey().equalsIgnoreCase(key)) {
                return value;
            }
        }

        return UNSPECIFIED;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Resolved through the GrizzlyApplication context on every call rather than cached, so the
     * text follows the current resources.
     */
    public String getTitle() {
        return GrizzlyApplication.getContext().getString(mTitleResId);
    }

    public int getTitleResId() {
        return mTitleResId;
    }
}
