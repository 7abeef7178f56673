/*
 * Sends a list of phrase strings as the JSON array phrases. The list is kept by reference, so
 * later changes by the caller show up in the serialized body, and an empty list gives an empty
 * array.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavedPhrasesSEntity {
    public SavedPhrasesSEntity(List<String> savedPhrases) {
        this.mSavedPhrases = savedPhrases;
    }

    @Expose
    @SerializedName("phrases")
    private List<String> mSavedPhrases;

    public List<String> getSavedPhrases() {
        return mSavedPhrases;
    }

    public void setSavedPhrases(List<String> savedPhrases) {
        this.mSavedPhrases = savedPhrases;
    }
}
