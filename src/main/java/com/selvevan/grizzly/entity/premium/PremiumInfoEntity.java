/*
 * Mirrors the premium status JSON: a boolean "premium" flag plus four subscription strings, one
 * each for the monthly, quarterly, trial and yearly plans, each mapped by its serialized name and
 * read back through getters.
 */
package com.selvevan.grizzly.entity.premium;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumInfoEntity {

    /**
     * Gson fills this from the "premium" key; a missing key leaves the Java default of false, so
     * isPremium reports false rather than failing.
     */
    @Expose
    @SerializedName("premium")
    private boolean mIsPremium;

    /**
     * All four subscription strings stay null when their keys are absent, so callers must check
     * for null before using them.
     */
    @Expose
    @SerializedName("subscription_android_monthly")
    private String mSubscriptionMonthly;

    @Expose
    @SerializedName("subscription_android_quarterly")
    private String mSubscriptionQuarterly;

    @Expose
    @SerializedName("subscription_android_trial")
    private String mSubscriptionTrial;

    @Expose
    @SerializedName("subscription_android_yearly")
    private String mSubscriptionYearly;

    public String getSubscriptionMonthly() {
        return mSubscriptionMonthly;
    }

    public String getSubscriptionQuarterly() {
        return mSubscriptionQuarterly;
    }

    public String getSubscriptionTrial() {
        return mSubscriptionTrial;
    }

    public String getSubscriptionYearly() {
        return mSubscriptionYearly;
    }

    public boolean isPremium() {
        return mIsPremium;
    }

    public void setPremium(boolean isPremium) {
        mIsPremium = isPremium;
    }

    public void setSubscriptionMonthly(String subscriptionMonthly) {
        mSubscriptionMonthly = subscriptionMonthly;
    }

    public void setSubscriptionQuarterly(String subscriptionQuarterly) {
        mSubscriptionQuarterly = subscriptionQuarterly;
    }

    public void setSubscriptionTrial(String subscriptionTrial) {
        mSubscriptionTrial = subscriptionTrial;
    }

    public void setSubscriptionYearly(String subscriptionYearly) {
        mSubscriptionYearly = subscriptionYearly;
    }
}
