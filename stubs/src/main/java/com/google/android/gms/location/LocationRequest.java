/*
 * Stand-in for com.google.android.gms.location.LocationRequest (play-services-location): the
 * interval the fused-location stand-in asks Android's LocationManager for.
 */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long fastestInterval = 600000L;

    /** Only the fastest interval is asked of Android's LocationManager. */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** The fused-location stand-in always asks for the best provider. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
