/*
 * Turns a list of interest enum constants into their string keys, held in one list sent under the
 * keys field.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.enums.InterestsEnum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class InterestsSEntity {

    @SerializedName("keys")
    @Expose
    private List<String> mKeys;

    /**
     * Output follows input order and keeps duplicates. The argument must be non-null, and an empty
     * list gives an empty keys list.
     */
    public InterestsSEntity(final List<InterestsEnum> key) {
        mKeys = new ArrayList<>();
        for (final InterestsEnum interest : key) {
            mKeys.add(interest.getKey());
        }
    }

    public List<String> getKeys() {
        return mKeys;
    }

    public void setKeys(final List<String> key) {
        this.mKeys = key;
    }

}
