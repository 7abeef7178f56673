package com.selvevan.grizzly.billing;

import java.util.List;

/**
 * Holds both query results; either list is null when its query failed or was skipped.
 */
public class BillingResult {
    private List<Purchase> purchases;
    private List<SkuDetail> skuDetails;

    public List<Purchase> getPurchases() {
        return purchases;
    }

    public void setPurchases(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    public List<SkuDetail> getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(List<SkuDetail> skuDetails) {
        this.skuDetails = skuDetails;
    }
}
