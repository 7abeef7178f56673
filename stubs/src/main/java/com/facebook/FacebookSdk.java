package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook Android SDK's {@code com.facebook.FacebookSdk} (not served): Facebook is a sign-in
 * service that cannot be reached here. Only the member the app calls.
 */
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // nothing to set up: the stand-in talks to no server
    }
}
