/*
 * Gson model for a swipe history response: the users under "swipes" plus the "premium" flag. The
 * flag stays false when the JSON omits it, and the list stays null.
 */
package com.selvevan.grizzly.entity;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryEntity {

    @Expose
    @SerializedName("swipes")
    private ArrayList<EncounterUserEntity> mSwipes;

    @Expose
    @SerializedName("premium")
    private boolean mIsPremium;

    public ArrayList<EncounterUserEntity> getSwipes() {
        return mSwipes;
    }

    public boolean isPremium() {
        return mIsPremium;
    }

    public void setPremium(boolean premium) {
        mIsPremium = premium;
    }

    public void setSwipes(ArrayList<EncounterUserEntity> swipes) {
        mSwipes = swipes;
    }
}
