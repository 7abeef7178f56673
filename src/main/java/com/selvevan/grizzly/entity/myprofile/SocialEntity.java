/*
 * Holds linked social account identifiers as plain strings: a Facebook id, an Instagram id and
 * name, and a Spotify name. It maps from the Firebase database, ignoring unknown keys. The copy
 * constructor copies all four fields, and a null source leaves them all null.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class SocialEntity {
    private String mFacebookId;
    private String mInstagramName;
    private String mInstagramId;
    private String mSpotifyName;

    public SocialEntity() {
    }

    public SocialEntity(SocialEntity entity) {
        if (entity != null) {
            mFacebookId = entity.getFacebookId();
            mInstagramId = entity.getInstagramId();
            mInstagramName = entity.getInstagramName();
            mSpotifyName = entity.getSpotifyName();
        }
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public String getInstagramId() {
        return mInstagramId;
    }

    public String getInstagramName() {
        return mInstagramName;
    }

    public String getSpotifyName() {
        return mSpotifyName;
    }

    public void setFacebookId(String facebookId) {
        mFacebookId = facebookId;
    }

    public void setInstagramId(String instagramId) {
        mInstagramId = instagramId;
    }

    public void setInstagramName(String instagramName) {
        mInstagramName = instagramName;
    }

    public void setSpotifyName(String spotifyName) {
        mSpotifyName = spotifyName;
    }
}
