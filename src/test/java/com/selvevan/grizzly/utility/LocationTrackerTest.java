/*
 * Drives a LocationTracker against Robolectric's shadow location manager, where permissions, the
 * last known fix and new fixes are all set by the test. Each test records what the tracker passes
 * to its listener and checks whether a fix is delivered as soon as start() is called or only after
 * a simulated update. The fix helper dates a location relative to the wall clock, so the tracker's
 * freshness check sees a real age.
 */
package com.selvevan.grizzly.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The device position for the grid and the location picker: a fresh last fix is answered at once,
 * else the next fix; without the permission the caller hears that there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<String> heard = new ArrayList<>();

    /**
     * onLocationAvailable records "none" whatever flag it is given, so the tests check only that
     * it was called, not with which value.
     */
    private final LocationTracker.LocationListener listener = new LocationTracker.LocationListener() {
        @Override
        public void onLocationUpdate(Location location) {
            heard.add(location.getLatitude() + "," + location.getLongitude());
        }

        @Override
        public void onLocationAvailable(boolean enabled) {
            heard.add("none");
        }
    };

    private static Location fix(double latitude, double longitude, long ageMillis) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is now minus the age, so a fix 60 000 ms old counts as one minute old when the
        // tracker reads it.
        location.setTime(System.currentTimeMillis() - ageMillis);
        return location;
    }

    @Before
    public void setUp() {
        // The GPS provider is on in every test, so only the permission and the age of the fix
        // decide the outcome.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void freshLastFixIsAnsweredAtOnce() {
        grant();
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(59.91, 10.75, 60_000));
        LocationTracker tracker = new LocationTracker();
        // Runs anything the constructor posted to the main looper before start() is called.
        shadowOf(Looper.getMainLooper()).idle();
        tracker.start(listener);
        // No idle after start(): a fresh last fix must be delivered synchronously inside start().
        assertEquals("[59.91,10.75]", heard.toString());
    }

    @Test
    public void staleFixWaitsForTheNextOne() {
        grant();
        // An 11-minute-old fix is too old to use and must not be reported; only the simulated fix
        // that follows is.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(1, 1, 11 * 60_000));
        LocationTracker tracker = new LocationTracker();
        shadowOf(Looper.getMainLooper()).idle();
        tracker.start(listener);
        shadowOf(manager).simulateLocation(fix(48.85, 2.35, 0));
        // The simulated update is delivered through the main looper, so it reaches the listener
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[48.85,2.35]", heard.toString());
    }

    @Test
    public void withoutPermissionThereIsNoPosition() {
        LocationTracker tracker = new LocationTracker();
        tracker.start(listener);
        // With no permissions granted, start() reports at once that there is no position, and
        // nothing else is recorded.
        assertEquals("[none]", heard.toString());
    }
}
