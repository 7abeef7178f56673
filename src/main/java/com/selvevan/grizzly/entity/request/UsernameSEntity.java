/*
 * Gson body with one string under "username"; it has no getter and is only serialized.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a username change (PUT profiles/me/username).
 */
public class UsernameSEntity {

    @SerializedName("username")
    private final String mUsername;

    public UsernameSEntity(String username) {
        mUsername = username;
    }
}
