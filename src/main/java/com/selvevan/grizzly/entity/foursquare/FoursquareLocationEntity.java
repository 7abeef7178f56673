/*
 * Gson model for one venue: the JSON "name" goes to the title, and the nested "location" object
 * holds city, country, distance and coordinates. Venues order by their location's distance, so
 * sorting a list of them puts the nearest first.
 */
package com.selvevan.grizzly.entity.foursquare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ordering uses only the location distance; the title plays no part.
 */
public class FoursquareLocationEntity implements Comparable<FoursquareLocationEntity> {

    @Expose
    @SerializedName("location")
    private Location mLocation;

    @Expose
    @SerializedName("name")
    private String mTitle;

    public Location getLocation() {
        return mLocation;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Result is this distance minus the other one. For example, 120 against 450 gives -330, so the
     * 120 venue sorts first. When either side has no location the result is -1, which ranks the
     * receiver as smaller whichever side is missing.
     */
    @Override
    public int compareTo(FoursquareLocationEntity location) {
        if (mLocation == null || location.getLocation() == null) {
            return -1;
        }
        return mLocation.getDistance() - location.getLocation().getDistance();
    }

    /**
     * Non-static inner class matching the venue's "location" JSON object.
     */
    public class Location {

        @Expose
        @SerializedName("city")
        private String mCity;

        @Expose
        @SerializedName("country")
        private String mCountry;

        /**
         * A primitive int, so a missing "distance" reads as 0 and sorts ahead of every venue with
         * a positive distance.
         */
        @Expose
        @SerializedName("distance")
        private int mDistance;

        @Expose
        @SerializedName("lat")
        private double mLat;

        @Expose
        @SerializedName("lng")
        private double mLng;

        public String getCity() {
            return mCity;
        }

        public String getCountry() {
            return mCountry;
        }

        public int getDistance() {
            return mDistance;
        }

        public double getLat() {
            return mLat;
        }

        public double getLng() {
            return mLng;
        }

        public void setCity(String city) {
            mCity = city;
        }

        public void setCountry(String country) {
            mCountry = country;
        }

        public void setDistance(int distance) {
            mDistance = distance;
        }

        public void setLat(double lat) {
            mLat = lat;
        }

        public void setLng(double lng) {
            mLng = lng;
        }

    }

}
