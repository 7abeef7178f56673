/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException
 * (play-services-base), declared by the PlaceAutocomplete stand-in's IntentBuilder.build.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
