/*
 * Gson model for a featured-availability payload. It carries the "available_featured" flag, a city
 * name, coordinates, two long counters ("nearby", "option_premium") and a photo URL. Each field
 * maps to the JSON key named in its @SerializedName, and a key missing from the payload leaves
 * that field at its default.
 */
package com.selvevan.grizzly.entity.featured;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeaturedInfoEntity {

    @Expose
    @SerializedName("available_featured")
    private boolean mIsAvailable = false;

    @Expose
    @SerializedName("city")
    private String mCity = null;

    @Expose
    @SerializedName("latitude")
    private double mLatitude = 0;

    @Expose
    @SerializedName("longitude")
    private double mLongitude = 0;

    @Expose
    @SerializedName("nearby")
    private long mNearby = 0;

    @Expose
    @SerializedName("option_premium")
    private long mOptionPremium = 0;

    @Expose
    @SerializedName("photo")
    private String mPhotoUrl = null;

    public String getCity() {
        return mCity;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public long getNearby() {
        return mNearby;
    }

    public long getOptionPremium() {
        return mOptionPremium;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public void setAvailable(final boolean available) {
        mIsAvailable = available;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setNearby(long nearby) {
        mNearby = nearby;
    }

    public void setOptionPremium(long optionPremium) {
        mOptionPremium = optionPremium;
    }

    public void setPhotoUrl(final String photoUrl) {
        mPhotoUrl = photoUrl;
    }

}
