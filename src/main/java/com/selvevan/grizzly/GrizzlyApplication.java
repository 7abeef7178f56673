/*
 * Keeps the process-wide application object in a static field once the app starts, registers the
 * lifecycle tracker, and hands out one Google Analytics tracker that is created on first request.
 * getInstance and getContext work only after onCreate has run.
 */
package com.selvevan.grizzly;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.selvevan.grizzly.utility.AppLifecycleTracker;

public class GrizzlyApplication extends Application {

    private static GrizzlyApplication instance;
    private Tracker tracker;

    public static GrizzlyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Before onCreate sets instance, this throws NullPointerException.
        return instance.getApplicationContext();
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppLifecycleTracker.register(this);
    }
}
