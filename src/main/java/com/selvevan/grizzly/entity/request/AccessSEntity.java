/*
 * Wraps one boolean sent under the JSON key "access"; the constructor sets it and the setter can
 * change it before serialization.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccessSEntity {

    @Expose
    @SerializedName("access")
    private boolean mAccess;

    public AccessSEntity(boolean access) {
        mAccess = access;
    }

    public boolean isAccess() {
        return mAccess;
    }

    public void setAccess(boolean access) {
        mAccess = access;
    }
}
