/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException
 * (play-services-base), declared by the PlaceAutocomplete stand-in's IntentBuilder.build.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
