/*
 * Gson model for the likes response: the users listed under "likes" and the "premium" flag, which
 * is false when omitted. It has the same shape as the swipe history model, with a different list
 * key.
 */
package com.selvevan.grizzly.entity;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WhoLikesMeEntity {

    @Expose
    @SerializedName("likes")
    private ArrayList<EncounterUserEntity> mLikes;

    @Expose
    @SerializedName("premium")
    private boolean mIsPremium;

    public ArrayList<EncounterUserEntity> getLikes() {
        return mLikes;
    }

    public boolean isPremium() {
        return mIsPremium;
    }

    public void setLikes(ArrayList<EncounterUserEntity> likes) {
        mLikes = likes;
    }

    public void setPremium(boolean premium) {
        mIsPremium = premium;
    }
}
