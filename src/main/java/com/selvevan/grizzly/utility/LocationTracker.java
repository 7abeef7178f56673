/*
 * Gets a location fix for a listener from Google Play services' fused location provider. The
 * constructor builds a GoogleApiClient and starts connecting it. start() arms a 15-second timeout
 * and reuses a saved fix younger than 10 minutes; otherwise it checks permission and either begins
 * tracking or waits for onConnected. Tracking first tries the provider's last known fix, under the
 * same 10-minute rule, and otherwise requests updates. A fix, the timeout or missing permission
 * calls stop(), which cancels the timer and removes updates, then reports through onLocationUpdate
 * or onLocationAvailable.
 */
package com.selvevan.grizzly.utility;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvevan.grizzly.GrizzlyApplication;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {
    private final GoogleApiClient apiClient;
    private LocationListener listener;
    /**
     * Recreated by each start() because a java.util.Timer cannot be reused after cancel(); its
     * task runs on the timer's own background thread, so timeout failures reach the listener on
     * that thread.
     */
    private Timer timeoutTimer;
    // Set while the API client is not yet connected; tracking starts once it connects
    private boolean waitingForConnection = false;
    /**
     * Persists between start() calls as the saved fix; the timeout task reads it to decide whether
     * anything arrived.
     */
    private Location lastLocation = null;

    public LocationTracker() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(GrizzlyApplication.getContext());
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);

        apiClient = builder.build();
        apiClient.connect();
    }

    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // Asks for updates every 4 s and accepts them as often as every 2 s; notifyLocation stops
        // updates after the first one arrives.
        locationRequest.setInterval(4 * 1000);
        locationRequest.setFastestInterval(2 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    private Location getLastKnownLocation() {
        // A fix older than 10 minutes is treated as absent, so tracking requests a fresh one.
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (lastLocation != null && !LocationUtils.isLocationExpired(lastLocation, Calendar.MINUTE, 10)) return lastLocation;
        return null;
    }

    private void notifyFailure() {
        // stop() runs before the listener is called, so a listener that calls start() again from
        // the callback keeps its new timer and request.
        stop();

        if (listener != null) {
            listener.onLocationAvailable(LocationUtils.isLocationEnabled());
        }
    }

    private void notifyLocation() {
        stop();

        if (listener != null) {
            listener.onLocationUpdate(lastLocation);
        }
    }

    private void startTimeout() {
        timeoutTimer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // If a fix arrived in the meantime, success has already been reported and the
                // timeout stays silent.
                if (lastLocation == null) {
                    Logger.debug("Timeout");

                    notifyFailure();
                }
            }
        };

        timeoutTimer.schedule(timerTask, 15000);
    }

    private void startTracking() {
        Logger.debug("Start tracking");

        Location location = getLastKnownLocation();
        if (location != null) {
            Logger.debug("Returning last known location");
            this.lastLocation = location;
            notifyLocation();
        } else {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, createLocationRequest(), this);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (waitingForConnection) {
            waitingForConnection = false;
            startTracking();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.debug("New Location acquired: [%f, %f, \u00b1%fm]", location.getLatitude(), location.getLongitude(), location.getAccuracy());

        this.lastLocation = location;
        notifyLocation();
    }

    public void start(LocationListener listener) {
        this.listener = listener;

        startTimeout();

        if (lastLocation != null && !LocationUtils.isLocationExpired(lastLocation, Calendar.MINUTE, 10)) {
            Logger.debug("Returning saved location");
            notifyLocation();
        } else {
            // Clears an expired fix so the timeout task sees null and can report failure.
            lastLocation = null;
            if (!PermissionUtils.hasLocationPermission()) {
                Logger.debug("No location permissions");

                notifyFailure();
            } else {
                if (apiClient.isConnected()) {
                    startTracking();
                } else {
                    // onConnected checks this flag and begins tracking once the client is ready.
                    waitingForConnection = true;
                }
            }
        }
    }

    public void stop() {
        Logger.debug("Stopping location tracking");

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        // removeLocationUpdates needs a connected client.
        if (apiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    @Override
    public void onConnectionSuspended(int code) {
        Logger.error("Google API Client connection suspended. Code: [%d]", code);
    }

    /**
     * Only logs; a start() that is waiting for the connection hears nothing until the 15-second
     * timeout reports failure.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.error("Google API Client connection failed. Reason: [%s]", connectionResult.getErrorMessage());
    }

    public interface LocationListener {
        void onLocationUpdate(Location location);

        void onLocationAvailable(boolean enabled);
    }
}
