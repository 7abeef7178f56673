/*
 * Keeps per-instance maps of product and purchase JSON, which the three binder calls read back
 * into response bundles; the static ISSUED set is shared by all instances and outlives them, so
 * isPurchased answers for purchases added through any instance.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Store's billing service (the far side of {@link IInAppBillingService}; bound with the
 * action {@code com.android.vending.billing.InAppBillingService.BIND}). It answers unpaid: no purchases, and a buy
 * request is not granted (the buy intent opens the store's purchase screen, which never returns a purchase here).
 * It knows no products until a test adds them; only a test's own call ({@link #addPurchase}) sets a purchase.
 * The host registers it for the bind intent (Robolectric: ShadowApplication#setComponentNameAndServiceForBindServiceForIntent).
 */
public class InAppBillingService extends IInAppBillingService.Stub {

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;

    /** "sku token" of every purchase the store has made, for the backend's receipt check (Google's side). */
    private static final Set<String> ISSUED = Collections.synchronizedSet(new HashSet<>());

    private final Context context;
    /** sku -> SKU details JSON, as the store would answer it. */
    private final Map<String, String> products = new LinkedHashMap<>();
    /** sku -> purchase JSON. */
    private final Map<String, String> purchases = new LinkedHashMap<>();

    public InAppBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The bind intent the app uses. */
    public static Intent bindIntent() {
        return new Intent(BIND_ACTION).setPackage(PACKAGE);
    }

    /** Test hook: a product the store sells. */
    public void addProduct(String sku, String price, long priceAmountMicros, String currencyCode) {
        try {
            products.put(sku, new JSONObject().put("productId", sku).put("type", "subs").put("price", price)
                    .put("price_amount_micros", priceAmountMicros).put("price_currency_code", currencyCode).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Whether the store made this purchase: what the app's backend asks Google about a reported purchase. */
    public static boolean isPurchased(String sku, String purchaseToken) {
        return ISSUED.contains(sku + " " + purchaseToken);
    }

    /** Test hook: the user owns this subscription. */
    public void addPurchase(String packageName, String sku, String purchaseToken) {
        ISSUED.add(sku + " " + purchaseToken);
        try {
            purchases.put(sku, new JSONObject().put("packageName", packageName).put("productId", sku)
                    .put("purchaseToken", purchaseToken).put("purchaseState", 0).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Test hook: the user completes the store's purchase screen for this product. The store then owns the
     * subscription ({@link #addPurchase}) and answers the buy request with the data a purchase screen returns
     * (RESULT_OK with INAPP_PURCHASE_DATA / INAPP_DATA_SIGNATURE, RESPONSE_CODE 0).
     */
    public Intent completePurchase(String packageName, String sku, String purchaseToken) {
        addPurchase(packageName, sku, purchaseToken);
        return new Intent().putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", purchases.get(sku))
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> requested = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (requested != null) {
            for (String sku : requested) {
                if (products.containsKey(sku)) {
                    details.add(products.get(sku));
                }
            }
        }
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", RESULT_OK);
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle response = new Bundle();
        if (!products.containsKey(sku)) {
            response.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return response;
        }
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").setPackage(PACKAGE)
                .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        response.putInt("RESPONSE_CODE", RESULT_OK);
        response.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return response;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // The type and continuationToken arguments are ignored, and no INAPP_DATA_SIGNATURE_LIST
        // or continuation token is returned, unlike the store's answer, which carries a signature
        // list.
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", RESULT_OK);
        response.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(purchases.keySet()));
        response.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases.values()));
        return response;
    }
}
