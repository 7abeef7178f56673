/*
 * Returns the symbol for a SkuDetail's currency code, or an empty string when the lookup throws,
 * for example on an unknown code.
 */
package com.selvevan.grizzly.utility;

import com.selvevan.grizzly.billing.SkuDetail;

import java.util.Currency;

public class CurrencyHelper {
    public static String getCurrencySymbol(SkuDetail skuDetail) {
        String symbol = "";

        try {
            symbol = Currency.getInstance(skuDetail.getCurrencyCode()).getSymbol();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return symbol;
    }
}
