/*
 * Holds a discount offer mapped from JSON by Gson's annotated fields: an expiration date, a price
 * and a subscription string, each with a plain getter and setter.
 */
package com.selvevan.grizzly.entity.premium;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DiscountEntity {
    @Expose
    @SerializedName("expiration_date")
    private Date mExpirationDate;

    /**
     * Starts at Integer.MIN_VALUE, so when the JSON has no "price" key the field keeps that value,
     * and callers can tell a missing price from a real price of zero.
     */
    @Expose
    @SerializedName("price")
    private int mPrice = Integer.MIN_VALUE;

    @Expose
    @SerializedName("subscription_android_monthly_discount")
    private String mSubscription;

    public Date getExpirationDate() {
        return mExpirationDate;
    }

    public int getPrice() {
        return mPrice;
    }

    public String getSubscription() {
        return mSubscription;
    }

    public void setExpirationDate(Date expirationDate) {
        mExpirationDate = expirationDate;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public void setSubscription(String subscription) {
        mSubscription = subscription;
    }
}
