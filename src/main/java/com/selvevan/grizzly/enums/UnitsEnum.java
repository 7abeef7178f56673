/*
 * Enum of distance units, each with its wire key, matched by get directly and by Gson through the
 * annotation.
 */
package com.selvevan.grizzly.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Distance units of the search filter ("units" on the wire): kilometres with the metric setting,
 * miles otherwise.
 */
public enum UnitsEnum {

    @SerializedName("km")
    KM("km"),
    @SerializedName("mile")
    MILE("mile");

    private final String mKey;

    UnitsEnum(String key) {
        mKey = key;
    }

    /**
     * Case-insensitive lookup by wire key; null for a null, empty or unknown key.
     */
    public static UnitsEnum get(String key) {
        // Linear scan ignoring case, e.g. "KM" returns KM and "miles" returns null.
        if (key != null) {
            for (UnitsEnum units : values()) {
                if (units.mKey.equalsIgnoreCase(key)) {
                    return units;
                }
            }
        }
        return null;
    }
}
