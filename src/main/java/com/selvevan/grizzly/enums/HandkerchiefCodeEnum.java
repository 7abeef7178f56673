/*
 * Handkerchief colour codes, each pairing a server key with a drawable resource. Gson maps JSON
 * through @SerializedName values that equal the keys. get finds a constant by key ignoring case,
 * and getDrawableRes supplies the shape to draw for it.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.R;

import com.google.gson.annotations.SerializedName;

public enum HandkerchiefCodeEnum {
    @SerializedName("Handkerchief_Black")
    BLACK("Handkerchief_Black", R.drawable.shape_handkerchief_code_black),

    @SerializedName("Handkerchief_Blue_Dark")
    DARK_BLUE("Handkerchief_Blue_Dark", R.drawable.shape_handkerchief_code_dark_blue),

    @SerializedName("Handkerchief_Blue_Light")
    LIGHT_BLUE("Handkerchief_Blue_Light", R.drawable.shape_handkerchief_code_light_blue),

    @SerializedName("Handkerchief_Brown")
    BROWN("Handkerchief_Brown", R.drawable.shape_handkerchief_code_brown),

    /**
     * The constant is spelled GRAY while the key spells Grey; lookups go by the key only.
     */
    @SerializedName("Handkerchief_Grey")
    GRAY("Handkerchief_Grey", R.drawable.shape_handkerchief_code_grey),

    @SerializedName("Handkerchief_Orange")
    ORANGE("Handkerchief_Orange", R.drawable.shape_handkerchief_code_orange),

    @SerializedName("Handkerchief_Purple")
    PURPLE("Handkerchief_Purple", R.drawable.shape_handkerchief_code_purple),

    @SerializedName("Handkerchief_Red")
    RED("Handkerchief_Red", R.drawable.shape_handkerchief_code_red),

    /**
     * The trailing comma before the semicolon is legal Java and adds no constant.
     */
    @SerializedName("Handkerchief_Yellow")
    YELLOW("Handkerchief_Yellow", R.drawable.shape_handkerchief_code_yellow),;

    private final int mDrawableRes;
    private String mKey;

    HandkerchiefCodeEnum(String key, int drawableRes) {
        mKey = key;
        mDrawableRes = drawableRes;
    }

    /**
     * Unlike BodyHairEnum.get, there is no default constant: a null or unknown key returns null,
     * so callers must check the result before calling getDrawableRes.
     */
    public static HandkerchiefCodeEnum get(String key) {
        if (key == null) {
            return null;
        }

        for (HandkerchiefCodeEnum value : values()) {
            if (value.getKey().equalsIgnoreCase(key)) {
                return value;
            }
        }
        return null;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }

    public String getKey() {
        return mKey;
    }
}
