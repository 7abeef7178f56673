/*
 * Carries one Facebook id string that Gson reads from and writes to the JSON key facebook_id,
 * through a plain getter and setter.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookConnectEntity {

    @Expose
    @SerializedName("facebook_id")
    private String mFacebookId;

    public String getFacebookId() {
        return mFacebookId;
    }

    public void setFacebookId(String facebookId) {
        mFacebookId = facebookId;
    }

}
