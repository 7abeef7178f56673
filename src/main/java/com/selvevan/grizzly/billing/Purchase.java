package com.selvevan.grizzly.billing;

/**
 * A subscription SKU with its purchase token; the token may be null.
 */
public class Purchase {
    private String sku;
    private String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getSku() {
        return sku;
    }
}
