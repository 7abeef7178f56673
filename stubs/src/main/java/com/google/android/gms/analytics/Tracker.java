// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics for Android): keeps the hits it is sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    private final Map<String, String> fields = new HashMap<>();

    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    public synchronized void send(Map<String, String> params) {
        // Hits are kept in memory only and without the fields passed to set(); the real Tracker
        // merges those fields into each hit and dispatches it to Analytics.
        hits.add(new HashMap<>(params));
    }
}
