/*
 * Lets the user pick a location on a map owned by the host activity, which must implement MapHost.
 * fetchLocation asks LocationTracker for a position and moves the map there, or to the coordinates
 * saved in the session store when those are set. onConfirmLocation returns the map's camera target
 * to the caller. The tracker is created in onViewModelCreated and stopped in onViewModelDestroyed,
 * so fetchLocation must run between the two.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Circle;
import com.selvevan.grizzly.binding.ToolbarContentBinding;
import com.selvevan.grizzly.callback.MapHost;
import com.selvevan.grizzly.utility.LocationTracker;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

public class LocationPickerFragment2 extends BaseFragment<ToolbarContentBinding> {

    private LocationTracker locationFetcher;

    /**
     * Last computed zoom. It stays 0 until computeZoomLevel runs with a circle set, and it is
     * returned unchanged whenever the circle is null.
     */
    private int zoomLevel;
    private Circle cameraPosition;

    private double defaultLatitude;
    private double defaultLongitude;

    private MapHost getListener() {
        try {
            // The ClassCastException is thrown again with a message naming the activity class that
            // lacks MapHost.
            return (MapHost) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString()
                    + " must implement " + MapHost.class.toString());
        }
    }

    public void onConfirmLocation() {
        // Does nothing while the host has no map, so the activity stays open.
        if (getListener().getMap() == null) return;

        Intent returnIntent = new Intent();
        // Both extras come from the camera target at the moment of confirmation and are returned
        // with RESULT_OK.
        returnIntent.putExtra("lat", getListener().getMap().getCameraPosition().target.latitude);
        returnIntent.putExtra("lng", getListener().getMap().getCameraPosition().target.longitude);

        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    public Circle getCameraPosition() {
        return cameraPosition;
    }

    public int computeZoomLevel() {
        if (cameraPosition != null) {
            int minWidth = 300;
            double log2 = Math.log(2.0);

            // Calculate the zoom level using Log formula
            double ratio = cameraPosition.getRadius() / (double) minWidth;
            double logRatio = Math.log(ratio);
            // zoom = 16 - log2(radius / 300), so each doubling of the radius lowers the zoom by
            // one. A radius of 1200 gives ratio 4, log2 of 2 and zoom 14. A radius of 1000 gives
            // 14.26, which the cast truncates to 14.
            double zoomDouble = 16 - (logRatio / log2);

            zoomLevel = (int) zoomDouble;
        }

        return zoomLevel;
    }

    public void setCameraPosition(Circle cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public void fetchLocation() {
        locationFetcher.start(new LocationTracker.LocationListener() {
            @Override
            public void onLocationUpdate(Location location) {
                runOnUiThread(() -> applyLocation(location));
            }

            @Override
            public void onLocationAvailable(boolean available) {
                runOnUiThread(() -> Logger.log("Location not fetched"));
            }

            private void applyLocation(Location location) {
                Logger.log("Location fetched");
                LatLng newPosition;
                // A stored position takes precedence over the fetched one
                if (defaultLatitude == Double.MIN_VALUE && defaultLongitude == Double.MIN_VALUE) {
                    newPosition = new LatLng(location.getLatitude(), location.getLongitude());
                } else {
                    newPosition = new LatLng(defaultLatitude, defaultLongitude);
                }
                getListener().moveToPosition(newPosition);
            }
        });
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();

        locationFetcher = new LocationTracker();
        // The stored coordinates are read only once, so a position stored later is not seen by
        // fetchLocation.
        defaultLatitude = SessionManager.getInstance().getStore().getLatitude();
        defaultLongitude = SessionManager.getInstance().getStore().getLongitude();
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();

        // Stops location updates. The tracker exists only because onViewModelCreated ran first.
        locationFetcher.stop();
    }
}
