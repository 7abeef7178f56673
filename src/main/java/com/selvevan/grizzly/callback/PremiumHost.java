package com.selvevan.grizzly.callback;

/**
 * Billing provider that also shows and tells the premium feature on screen (PremiumFeatureEnum key).
 */
public interface PremiumHost extends BillingServiceProvider {
    void selectFeature(int feature);
    int getCurrentFeature();
}
