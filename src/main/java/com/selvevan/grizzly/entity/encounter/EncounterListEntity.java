/*
 * Gson-mapped response carrying a list of encounter profiles plus new_user, top_user and
 * show_first values, exposed through plain getters and setters.
 */
package com.selvevan.grizzly.entity.encounter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EncounterListEntity {

    @SerializedName("profiles")
    private List<EncounterUserEntity> mEncounterList;
    @SerializedName("new_user")
    private boolean mNewUser;
    @SerializedName("show_first")
    private int mShowFirst = Integer.MAX_VALUE;
    @SerializedName("top_user")
    private boolean mTopUser;

    public List<EncounterUserEntity> getEncounterList() {
        return mEncounterList;
    }

    public int getShowFirst() {
        return mShowFirst;
    }

    public boolean isNewUser() {
        return mNewUser;
    }

    public boolean isTopUser() {
        return mTopUser;
    }

    public void setEncounterList(List<EncounterUserEntity> encounterList) {
        this.mEncounterList = encounterList;
    }

    public void setNewUser(boolean newUser) {
        this.mNewUser = newUser;
    }

    public void setShowFirst(int showFirst) {
        this.mShowFirst = showFirst;
    }

    public void setTopUser(boolean topUser) {
        this.mTopUser = topUser;
    }
}
