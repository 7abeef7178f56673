/*
 * Sends a store purchase as a request body: package name, subscription id and purchase token,
 * written by Gson under package_name, subscription_id and purchase_token. Its shape matches
 * PremiumPowerlikeSEntity field for field, so the same inputs give the same JSON.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumSEntity {
    /**
     * Stores the three strings unchanged; none is checked, and under Gson's default settings any
     * that are null are left out of the body.
     */
    public PremiumSEntity(String packageName, String subscriptionId, String purchaseToken) {
        this.mPackageName = packageName;
        this.mSubscriptionId = subscriptionId;
        this.mPurchaseToken = purchaseToken;
    }

    @Expose
    @SerializedName("package_name")
    private String mPackageName;

    @Expose
    @SerializedName("subscription_id")
    private String mSubscriptionId;

    @Expose
    @SerializedName("purchase_token")
    private String mPurchaseToken;

    public String getPackageName() {
        return mPackageName;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getSubscriptionId() {
        return mSubscriptionId;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.mPurchaseToken = purchaseToken;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.mSubscriptionId = subscriptionId;
    }
}
