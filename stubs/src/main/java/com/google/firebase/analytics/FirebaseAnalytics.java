// Stand-in for com.google.firebase.analytics.FirebaseAnalytics: keeps the events it is given (no Analytics backend).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private final List<Object[]> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void logEvent(String name, Bundle params) {
        // Any name is kept, while Analytics ignores events whose names are over 40 characters.
        events.add(new Object[]{name, params == null ? null : new Bundle(params)});
    }
}
