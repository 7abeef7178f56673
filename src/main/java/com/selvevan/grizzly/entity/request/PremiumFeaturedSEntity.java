/*
 * Bundles a city name, its latitude and longitude, and a duration into one Gson request body under
 * the keys city, latitude, longitude and duration. All four values come through the constructor or
 * setters and are stored unchanged, with no range checks on the coordinates or the duration.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumFeaturedSEntity {

    @Expose
    @SerializedName("city")
    private String mCity;

    /**
     * With Gson's default settings, a NaN or infinite value in either coordinate makes
     * serialization throw instead of writing a number.
     */
    @Expose
    @SerializedName("latitude")
    private double mLatitude;

    @Expose
    @SerializedName("longitude")
    private double mLongitude;

    @Expose
    @SerializedName("duration")
    private long mDuration;

    public PremiumFeaturedSEntity(String city, double latitude, double longitude, long duration) {
        this.mCity = city;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mDuration = duration;
    }

    public String getCity() {
        return mCity;
    }

    public long getDuration() {
        return mDuration;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }
}
