/*
 * Gson target holding one token string from the response, read through getToken.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET firebase/console: the custom token that signs the app into the realtime database.
 */
public class FirebaseTokenEntity {

    @SerializedName("token")
    private String mToken;

    public String getToken() {
        return mToken;
    }
}
