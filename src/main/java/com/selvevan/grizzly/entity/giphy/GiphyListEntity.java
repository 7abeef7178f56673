/*
 * Gson-mapped top level of a Giphy list response: the "data" array becomes a list of
 * GiphyDetailEntity. The getter returns the stored list itself, or null if the key was absent.
 */
package com.selvevan.grizzly.entity.giphy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiphyListEntity {

    @Expose
    @SerializedName("data")
    private List<GiphyDetailEntity> mGiphyList;

    public GiphyListEntity() {
    }

    public List<GiphyDetailEntity> getGiphyList() {
        return mGiphyList;
    }

    public void setGiphyList(List<GiphyDetailEntity> mGiphyList) {
        this.mGiphyList = mGiphyList;
    }
}
