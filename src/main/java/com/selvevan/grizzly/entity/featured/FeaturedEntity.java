/*
 * Gson model for a featured-profiles payload: the JSON keys "changed", "profiles" and "timestamp"
 * map to annotated fields. City carries no annotations, so it is set only from code through
 * setCity, and a Gson instance that excludes fields without @Expose never reads or writes it.
 */
package com.selvevan.grizzly.entity.featured;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeaturedEntity {

    @Expose
    @SerializedName("changed")
    private boolean mChanged = false;

    @Expose
    @SerializedName("profiles")
    private List<EncounterUserEntity> mProfiles = new ArrayList<>();

    @Expose
    @SerializedName("timestamp")
    private Long mTimestamp = null;

    private String mCity = null;

    public String getCity() {
        return mCity;
    }

    public List<EncounterUserEntity> getProfiles() {
        return mProfiles;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public boolean isChanged() {
        return mChanged;
    }

    public void setChanged(final boolean changed) {
        mChanged = changed;
    }

    public void setCity(final String city) {
        mCity = city;
    }

    public void setProfiles(final List<EncounterUserEntity> profiles) {
        mProfiles = profiles;
    }

    public void setTimestamp(final Long timestamp) {
        mTimestamp = timestamp;
    }

}
