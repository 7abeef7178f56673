/*
 * Converts a list of handkerchief code enum constants into their string keys, which Gson sends as
 * one list under the keys field.
 */
package com.selvevan.grizzly.entity.request;

import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class HandkerchiefCodeSEntity {

    @SerializedName("keys")
    @Expose
    private List<String> mKeys;

    /**
     * Keeps input order and duplicates. An empty list gives empty keys, and the argument must be
     * non-null because it is iterated.
     */
    public HandkerchiefCodeSEntity(final List<HandkerchiefCodeEnum> keys) {
        mKeys = new ArrayList<>();
        for (final HandkerchiefCodeEnum code : keys) {
            mKeys.add(code.getKey());
        }
    }

    public List<String> getKeys() {
        return mKeys;
    }

    public void setKeys(final List<String> key) {
        this.mKeys = key;
    }

}
