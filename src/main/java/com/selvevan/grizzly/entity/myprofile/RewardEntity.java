/*
 * Records two boolean reward flags and maps from the Firebase database, ignoring unknown keys. A
 * copy from null leaves both false.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class RewardEntity {
    private boolean mFacebook;
    private boolean mInstagram;

    public RewardEntity() {
    }

    public RewardEntity(RewardEntity entity) {
        if (entity != null) {
            mFacebook = entity.isFacebook();
            mInstagram = entity.isInstagram();
        }
    }

    public boolean isFacebook() {
        return mFacebook;
    }

    public boolean isInstagram() {
        return mInstagram;
    }

    public void setFacebook(boolean facebook) {
        mFacebook = facebook;
    }

    public void setInstagram(boolean instagram) {
        mInstagram = instagram;
    }

}
