/*
 * Wraps a single user id that Gson writes as user_id; as a primitive long it is written even when
 * it is zero.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumAdminSEntity {
    public PremiumAdminSEntity(long userId) {
        this.mUserId = userId;
    }

    @Expose
    @SerializedName("user_id")
    private long mUserId;

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }
}
