package com.selvevan.grizzly.entity.snap;

import d.f.b.x.a;
import d.f.b.x.c_2;

/**
 * Snap holding a token, a URL and an id; only the id has a default.
 */
public class SnapEntity {

    @a
    @c_2("token")
    private String mToken;

    @a
    @c_2("url")
    private String mUrl;

    @a
    @c_2("id")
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
