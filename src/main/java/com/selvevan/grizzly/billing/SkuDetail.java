/*
 * Immutable value holder: all four fields are set once in the constructor and only read
 * afterwards. price is the display text, so use priceMicros for arithmetic and comparisons.
 */
package com.selvevan.grizzly.billing;

/**
 * One subscription product as the billing service describes it: id, display price, price in micros
 * (millionths of the currency unit) and ISO 4217 currency code.
 */
public class SkuDetail {
    private final String productId;
    private final String price;
    /**
     * Example: 4990000 micros is 4.99 units of currencyCode.
     */
    private final long priceMicros;
    private final String currencyCode;

    public SkuDetail(String productId, String price, long priceMicros, String currencyCode) {
        this.productId = productId;
        this.price = price;
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
