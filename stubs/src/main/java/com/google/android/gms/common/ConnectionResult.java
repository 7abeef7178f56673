/*
 * Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services
 * (play-services-base). Only what the callers use: SUCCESS and the failure text.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
