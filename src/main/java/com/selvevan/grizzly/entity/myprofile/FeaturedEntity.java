/*
 * Holds a featured placement: a city, an expiration timestamp kept as a string, and a latitude and
 * longitude as nullable Doubles. The Firebase annotation lets database data carry extra keys
 * without breaking the mapping. The expiration is turned into a Date only when asked for, and a
 * second constructor copies another instance field by field.
 */
package com.selvevan.grizzly.entity.myprofile;

import com.google.firebase.database.IgnoreExtraProperties;
import com.selvevan.grizzly.utility.DateHelper;

import java.util.Date;

@IgnoreExtraProperties
public class FeaturedEntity {
    private String mCity;

    private String mExpiration;

    private Double mLatitude;

    private Double mLongitude;

    public FeaturedEntity(String city, String expiration, Double lat, Double lon) {
        mCity = city;
        mExpiration = expiration;
        mLatitude = lat;
        mLongitude = lon;
    }

    public String getCity() {
        return mCity;
    }

    public String getExpiration() {
        return mExpiration;
    }

    /**
     * Parses the stored string as ISO 8601 through DateHelper on every call; nothing is cached, so
     * a new expiration shows up at once.
     */
    public Date getExpirationDate() {
        return DateHelper.parseIso8601(mExpiration);
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setExpiration(String expiration) {
        mExpiration = expiration;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    /**
     * A null source gives an instance whose four fields are all null instead of throwing; the
     * copied Strings and Doubles are immutable.
     */
    public FeaturedEntity(FeaturedEntity other) {
        if (other != null) {
            mCity = other.getCity();

            mExpiration = other.getExpiration();

            mLatitude = other.getLatitude();

            mLongitude = other.getLongitude();
        } else {
            mCity = null;

            mExpiration = null;

            mLatitude = null;

            mLongitude = null;
        }
    }

}
