/*
 * Contract for a host that supplies the IInAppBillingService used for in-app billing calls.
 */
package com.selvevan.grizzly.callback;

import com.android.vending.billing.IInAppBillingService;

public interface BillingServiceProvider {
    IInAppBillingService getBillingService();
}
