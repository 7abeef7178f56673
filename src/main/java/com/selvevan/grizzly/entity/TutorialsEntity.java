/*
 * Gson model mapping a response's "videos" array to a list of TutorialEntity. The list is null,
 * not empty, when the key is missing.
 */
package com.selvevan.grizzly.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TutorialsEntity {

    @Expose
    @SerializedName("videos")
    private ArrayList<TutorialEntity> mTutorials;

    public ArrayList<TutorialEntity> getTutorials() {
        return mTutorials;
    }

    public void setTutorials(ArrayList<TutorialEntity> tutorials) {
        mTutorials = tutorials;
    }
}
