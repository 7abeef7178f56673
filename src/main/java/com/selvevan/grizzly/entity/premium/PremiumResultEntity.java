/*
 * Carries the outcome of a premium check: whether the subscription is active, and its id, mapped
 * from "active" and "subscription_id".
 */
package com.selvevan.grizzly.entity.premium;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumResultEntity {

    /**
     * Defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("active")
    private boolean mActive;

    @Expose
    @SerializedName("subscription_id")
    private String mSubscriptionId;

    public String getSubscriptionId() {
        return mSubscriptionId;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void setSubscriptionId(String subscriptionId) {
        mSubscriptionId = subscriptionId;
    }
}
