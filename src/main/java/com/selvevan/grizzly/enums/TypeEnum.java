/*
 * Enum of guy types, each with a wire key and a title string resource. Gson goes by the
 * SerializedName annotation while get goes by mKey, so the two strings must stay equal for parsing
 * and lookup to agree.
 */
package com.selvevan.grizzly.enums;

import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.R;

/**
 * Guy types ("guy_type_keys" on the wire), shown with their title. Each key repeats its
 * annotation string, as in the other profile enums; the key names follow their pattern.
 */
public enum TypeEnum {

    @SerializedName("Guy_Type_Bear")
    BEAR("Guy_Type_Bear", R.string.type_bear),
    @SerializedName("Guy_Type_Bull")
    BULL("Guy_Type_Bull", R.string.type_bull),
    @SerializedName("Guy_Type_Chaser")
    CHASER("Guy_Type_Chaser", R.string.type_chaser),
    @SerializedName("Guy_Type_Chubs")
    CHUBS("Guy_Type_Chubs", R.string.type_chubs),
    @SerializedName("Guy_Type_Cub")
    CUB("Guy_Type_Cub", R.string.type_cub),
    @SerializedName("Guy_Type_Daddy")
    DADDY("Guy_Type_Daddy", R.string.type_daddy),
    @SerializedName("Guy_Type_Geek")
    GEEK("Guy_Type_Geek", R.string.type_geek),
    @SerializedName("Guy_Type_Jock")
    JOCK("Guy_Type_Jock", R.string.type_jock),
    @SerializedName("Guy_Type_Leather")
    LEATHER("Guy_Type_Leather", R.string.type_leather),
    @SerializedName("Guy_Type_Military")
    MILITARY("Guy_Type_Military", R.string.type_military),
    @SerializedName("Guy_Type_Muscle")
    MUSCLE("Guy_Type_Muscle", R.string.type_muscle),
    @SerializedName("Guy_Type_Otter")
    OTTER("Guy_Type_Otter", R.string.type_otter),
    @SerializedName("Guy_Type_Pup")
    PUP("Guy_Type_Pup", R.string.type_pup),
    @SerializedName("Guy_Type_Wolf")
    WOLF("Guy_Type_Wolf", R.string.type_wolf);

    /**
     * Compared case-insensitively by get and returned as stored by getKey.
     */
    private final String mKey;
    private final int mTitleResId;

    TypeEnum(String key, int titleResId) {
        mKey = key;
        mTitleResId = titleResId;
    }

    /**
     * Case-insensitive lookup by wire key; null for a null or unknown key.
     */
    public static TypeEnum get(String key) {
        if (key == null) {
            return null;
        }
        // Linear scan, first match wins, e.g. "guy_type_wolf" returns WOLF.
        for (TypeEnum type : values()) {
            if (type.mKey.equalsIgnoreCase(key)) {
                return type;
            }
        }
        return null;
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Resource id only; callers resolve the text.
     */
    public int getTitleResId() {
        return mTitleResId;
    }
}
