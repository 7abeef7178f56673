/*
 * Holds the token, URL and numeric id of a snap, which Gson maps to the JSON keys token, url and
 * id.
 */
package com.selvevan.grizzly.entity.snap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SnapEntity {

    @Expose
    @SerializedName("token")
    private String mToken;

    @Expose
    @SerializedName("url")
    private String mUrl;

    /**
     * Starts at Long.MAX_VALUE rather than 0, so a SnapEntity built without an id, or parsed from
     * JSON that lacks one, keeps that value and is not confused with an id of 0.
     */
    @Expose
    @SerializedName("id")
    private long mId = Long.MAX_VALUE;

    public long getId() {
        return mId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
