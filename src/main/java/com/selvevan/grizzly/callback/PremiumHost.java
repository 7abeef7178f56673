package com.selvevan.grizzly.callback;

/**
 * Billing provider that also tracks the currently selected premium feature.
 */
public interface PremiumHost extends BillingServiceProvider {
    void setPremiumFeature(int feature);
    int getPremiumFeature();
}
