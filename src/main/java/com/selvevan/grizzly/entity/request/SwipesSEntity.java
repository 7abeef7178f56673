/*
 * Batches SwipeSEntity objects with one sig string into a single Gson body. The list becomes the
 * swipes array, and Gson writes each element with its like, powerlike and id keys. The list is
 * held by reference, not copied.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SwipesSEntity {
    public SwipesSEntity(ArrayList<SwipeSEntity> swipeList, String sig) {
        this.mSwipeList = swipeList;
        this.mSig = sig;
    }

    @Expose
    @SerializedName("swipes")
    private ArrayList<SwipeSEntity> mSwipeList;

    @Expose
    @SerializedName("sig")
    private String mSig;

    public String getSig() {
        return mSig;
    }

    public ArrayList<SwipeSEntity> getSwipeList() {
        return mSwipeList;
    }

    public void setSig(String sig) {
        this.mSig = sig;
    }

    public void setSwipeList(ArrayList<SwipeSEntity> swipeList) {
        this.mSwipeList = swipeList;
    }
}
