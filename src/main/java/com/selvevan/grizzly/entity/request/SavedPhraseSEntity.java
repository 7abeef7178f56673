/*
 * Wraps one saved phrase string that Gson writes under the key phrase; SavedPhrasesSEntity sends
 * several phrases as an array under phrases instead.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavedPhraseSEntity {
    public SavedPhraseSEntity(String savedPhrase) {
        this.mSavedPhrase = savedPhrase;
    }

    @Expose
    @SerializedName("phrase")
    private String mSavedPhrase;

    public String getSavedPhrase() {
        return mSavedPhrase;
    }

    public void setSavedPhrase(String savedPhrase) {
        this.mSavedPhrase = savedPhrase;
    }
}
