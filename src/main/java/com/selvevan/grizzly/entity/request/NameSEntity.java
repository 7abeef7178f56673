/*
 * Gson body with one string under "name"; it has no getter and is only serialized.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a display-name change (PUT profiles/me/name).
 */
public class NameSEntity {

    @SerializedName("name")
    private final String mName;

    public NameSEntity(String name) {
        mName = name;
    }
}
