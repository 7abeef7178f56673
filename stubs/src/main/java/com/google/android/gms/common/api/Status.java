/*
 * Stand-in for com.google.android.gms.common.api.Status (play-services-base): the result status
 * PlaceAutocomplete.getStatus returns.
 */
package com.google.android.gms.common.api;

public class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
