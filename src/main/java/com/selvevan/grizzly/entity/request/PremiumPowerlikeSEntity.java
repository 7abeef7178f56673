/*
 * Carries the package name, subscription id and purchase token of a store purchase as a Gson
 * request body with snake_case keys. It has the same three fields and JSON keys as PremiumSEntity,
 * so both classes produce identical JSON for the same inputs.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumPowerlikeSEntity {
    @Expose
    @SerializedName("package_name")
    private String mPackageName;

    @Expose
    @SerializedName("subscription_id")
    private String mSubscriptionId;

    @Expose
    @SerializedName("purchase_token")
    private String mPurchaseToken;

    /**
     * Arguments are stored as given, with no null checks; under Gson's default settings a null
     * field is dropped from the JSON.
     */
    public PremiumPowerlikeSEntity(String packageName, String subscriptionId, String purchaseToken) {
        this.mPackageName = packageName;
        this.mSubscriptionId = subscriptionId;
        this.mPurchaseToken = purchaseToken;
    }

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
