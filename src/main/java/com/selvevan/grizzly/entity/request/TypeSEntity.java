package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvevan.grizzly.enums.TypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a list of type keys as the JSON array keys, built from TypeEnum values.
 */
public class TypeSEntity {
    @Expose
    @SerializedName("keys")
    private List<String> mKeys = new ArrayList<>();

    /**
     * Appends each enum's key string in list order, keeping duplicates; an empty list gives an
     * empty array, and a null list throws NullPointerException.
     */
    public TypeSEntity(List<TypeEnum> keys) {
        for (TypeEnum typeEnum : keys) {
            mKeys.add(typeEnum.getKey());
        }
    }

    public List<String> getKeys() {
        return mKeys;
    }

    public void setKeys(List<String> keys) {
        this.mKeys = keys;
    }
}
