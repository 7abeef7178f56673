/*
 * Turns a list of looking-for enum constants into their string keys, held in one list sent under
 * the keys field.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.enums.LookingForEnum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LookingForSEntity {

    @SerializedName("keys")
    @Expose
    private List<String> mKeys;

    /**
     * Output follows input order and keeps duplicates. The argument must be non-null, and an empty
     * list gives an empty keys list.
     */
    public LookingForSEntity(final List<LookingForEnum> keys) {
        mKeys = new ArrayList<>();
        for (final LookingForEnum looking : keys) {
            mKeys.add(looking.getKey());
        }
    }

    public List<String> getKeys() {
        return mKeys;
    }

    public void setKeys(final List<String> key) {
        this.mKeys = key;
    }

}
