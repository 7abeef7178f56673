/*
 * Maps the four "looking for" values between server keys, Gson JSON names and localized title
 * string resources. Each constant holds the same key in two places: in @SerializedName for Gson
 * and in mKey for get, so the two must change together.
 */
package com.selvevan.grizzly.enums;

import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.R;

public enum LookingForEnum {

    @SerializedName("LookingFor_Dates")
    LOOKING_FOR_DATES("LookingFor_Dates", R.string.global_looking_for_dating),
    @SerializedName("LookingFor_Hookup")
    LOOKING_FOR_HOOKUP("LookingFor_Hookup", R.string.global_looking_for_hook_up),
    @SerializedName("LookingFor_Friendship")
    LOOKING_FOR_FRIENDSHIP("LookingFor_Friendship", R.string.global_looking_for_friends),
    @SerializedName("LookingFor_Relationship")
    LOOKING_FOR_RELATIONSHIP("LookingFor_Relationship", R.string.global_looking_for_relationship);

    private String mKey;
    private final int mTitleResId;

    LookingForEnum(String key, int titleResId) {
        mKey = key;
        mTitleResId = titleResId;
    }

    /**
     * The lookup ignores case: "lookingfor_hookup" gives LOOKING_FOR_HOOKUP. A null or unmatched
     * key returns null, unlike the other lookups here, so callers must check the result.
     */
    public static LookingForEnum get(String key) {
        if (key == null) {
            return null;
        }
        for (LookingForEnum lfe : LookingForEnum.values()) {
            if (lfe.getKey().equalsIgnoreCase(key)) {
                return lfe;
            }
        }
        return null;
    }

    public String getKey() {
        return mKey;
    }

    public int getTitleResId() {
        return mTitleResId;
    }
}
