/*
 * Queries the Play in-app billing service off the main thread for subscription details and owned
 * subscriptions, then hands both to one callback on the main thread. doInBackground runs
 * querySkuDetails and then queryPurchases, storing each list in a single BillingResult. Either
 * list is null when its query threw or returned a nonzero code; the details list is also null when
 * no request extras were given. onPostExecute delivers the result only if the task was not
 * cancelled. The caller supplies the service binding and the extras bundle, and both must be ready
 * before execute.
 */
package com.selvevan.grizzly.billing;

import android.os.AsyncTask;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.utility.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BillingQueryTask extends AsyncTask<Void, Void, BillingResult> {

    private IInAppBillingService billingService;
    /**
     * Request bundle handed unchanged to getSkuDetails; when null, the detail lookup is skipped
     * and the details list stays null.
     */
    private Bundle extras;

    /**
     * Held until the result is delivered: the callers hand a lambda or an anonymous callback that nothing else
     * holds, so a weak reference could be collected before the answer arrives (and the screen would wait forever).
     */
    private Callback listener;

    public BillingQueryTask(IInAppBillingService billingService, Bundle extras, Callback listener) {
        this.billingService = billingService;
        this.extras = extras;
        setListener(listener);
    }

    /**
     * Asks for owned subscriptions with billing API version 3 and a null continuation token, then
     * pairs each purchase JSON with the SKU at the same index. Returns null, not an empty list,
     * when the call throws or the response code is not 0 (OK).
     */
    private List<Purchase> queryPurchases() {
        List<Purchase> purchases = null;

        Bundle purchaseQueryResponse = null;
        try {
            purchaseQueryResponse = billingService.getPurchases(3, GrizzlyApplication.getContext().getPackageName(), "subs", null);
        } catch (Exception e) {
            Logger.log("skuDetails " +  e.toString());
        }

        if (purchaseQueryResponse != null  && purchaseQueryResponse.getInt("RESPONSE_CODE") == 0) {
            purchases = new ArrayList<>();
            // Parallel lists: the item list holds the SKUs, the data list the purchase JSON
            List<String> skuList = purchaseQueryResponse.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            List<String> purchaseDataList = purchaseQueryResponse.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                String sku = skuList.get(i);

                String token = null;
                try {
                    JSONObject item = new JSONObject(purchaseData);
                    // Reads "token" and falls back to "purchaseToken" when "token" is absent.
                    token = item.optString("token", item.optString("purchaseToken"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On a JSON parse error the token stays null, yet the purchase is still added with
                // its SKU.
                purchases.add(new Purchase(sku,
                        token));
            }
        }

        return purchases;
    }

    /**
     * Looks up prices for the SKUs in extras. An entry that is not valid JSON or lacks productId
     * or price throws inside the loop and is dropped, so the list can be shorter than the request.
     * A failed call gives null.
     */
    private List<SkuDetail> querySkuDetails() {
        if (extras == null) {
            return null;
        }

        Bundle skuDetailsResponse = null;

        try {
            skuDetailsResponse = billingService.getSkuDetails(3, GrizzlyApplication.getContext().getPackageName(), "subs", extras);
        } catch (Exception e) {
            Logger.log("skuDetails " + e.toString());
        }

        List<SkuDetail> skuDetails = null;
        if (skuDetailsResponse != null && skuDetailsResponse.getInt("RESPONSE_CODE") == 0) {
            skuDetails = new ArrayList<>();

            ArrayList<String> skuDetailsJsonList = skuDetailsResponse.getStringArrayList("DETAILS_LIST");
            for (String skuDetailsJson : skuDetailsJsonList) {
                try {
                    JSONObject skuDetailsObj = new JSONObject(skuDetailsJson);
                    String sku = skuDetailsObj.getString("productId");
                    String price = skuDetailsObj.getString("price");
                    // These defaults stand when the optional fields are missing. Micros are the
                    // price times one million, so 4.99 arrives as 4990000.
                    long priceAmountMicros = 0;
                    String priceCurrencyCode = "";

                    try {
                        priceAmountMicros = skuDetailsObj.optLong("price_amount_micros");
                        priceCurrencyCode = skuDetailsObj.optString("price_currency_code");
                    } catch (Exception e) {
                        Logger.log("JSON " + e.toString());
                    }

                    skuDetails.add(new SkuDetail(sku,
                            price,
                            priceAmountMicros,
                            priceCurrencyCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return skuDetails;
    }

    @Override
    protected BillingResult doInBackground(Void... voids) {
        // The two queries are independent, so one failing leaves only its own list null.
        BillingResult billingResult = new BillingResult();
        billingResult.setSkuDetails(querySkuDetails());
        billingResult.setPurchases(queryPurchases());
        return billingResult;
    }

    @Override
    protected void onPostExecute(BillingResult result) {
        // Keeps a cancelled task from calling back.
        if (isCancelled()) {
            return;
        }

        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Replaces or clears the callback before delivery; with null, the result is dropped.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onResult(BillingResult result);
    }
}
