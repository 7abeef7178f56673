/*
 * Backs a map location picker. It reads the stored search distance and coordinates from the
 * session store, reports the device or stored position and autocomplete picks to the hosting
 * MapHost activity, and derives a zoom level from the drawn circle. On confirm it writes the map's
 * center back to the store and finishes the activity with RESULT_OK. A Double.MIN_VALUE in both
 * stored coordinates is treated as no chosen location.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Circle;
import com.selvevan.grizzly.binding.ContentBinding;
import com.selvevan.grizzly.callback.MapHost;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.LocationTracker;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

public class LocationPickerFragment extends BaseFragment<ContentBinding> {

    /**
     * Copied from the store at creation and read by useLocation to decide between the stored point
     * and the device fix.
     */
    private double latitude;
    private double longitude;
    /**
     * Meters: the stored radius is scaled by 1000 in onViewModelCreated, e.g. 5 becomes 5000.
     */
    private int searchRadius;
    private int zoom;
    private Circle circle;
    private LocationTracker locationProvider;

    /**
     * Casts the activity to MapHost; a host of another type raises a ClassCastException naming its
     * class.
     */
    private MapHost getHost() {
        try {
            return (MapHost) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString() + " must implement " + MapHost.class.toString());
        }
    }

    private void handleResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used by startPlacePicker. A successful pick passes its
        // coordinates to the host, result code 2 logs the status message from the data, and other
        // codes are ignored.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                Logger.log("Place:" + place.toString());
                LatLng lagLng = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);
                getHost().onPlaceSelected(lagLng);
            } else if (resultCode == 2) {
                Logger.log(PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());
            }
        }
    }

    public Circle getCircle() {
        return circle;
    }

    public int getSearchRadius() {
        return searchRadius;
    }

    // derives the map zoom level from the circle radius
    public int getZoom() {
        if (circle != null) {
            // zoom = 16 - log2(radius / 300), truncated to int. Example: radius 5000 gives
            // 5000/300 ≈ 16.67, log2 ≈ 4.06, and 16 - 4.06 = 11.94 becomes 11; radius 300 gives
            // 16. With no circle, the last computed value is returned, which starts at 0.
            zoom = (int) (16 - Math.log((double) circle.getRadius() / (1000 * 0.3d)) / Math.log(2));

        }
        return zoom;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handling is posted through runOnUiThread, so the host callbacks in handleResult execute
        // on the UI thread.
        runOnUiThread(() -> handleResult(requestCode, resultCode, data));
    }

    public void startPlacePicker() {
        try {
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(getActivity());
            getActivity().startActivityForResult(intent, 1000);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }

    public void requestCurrentLocation() {
        // onViewModelCreated must run first, because it creates locationProvider. Each update is
        // moved to the UI thread before it reaches the host.
        locationProvider.start(new LocationTracker.LocationListener() {

            private void useLocation(Location location) {
                Logger.log("Location fetched");
                LatLng latLng;
                // A stored location takes precedence; the device position is used only when both
                // stored values are Double.MIN_VALUE.
                if (latitude == Double.MIN_VALUE && longitude == Double.MIN_VALUE) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                } else {
                    latLng = new LatLng(latitude, longitude);
                }
                getHost().onLocationFetched(latLng);
            }

            @Override
            public void onLocationUpdate(Location location) {
                runOnUiThread(() -> {
                    useLocation(location);
                });
            }

            @Override
            public void onLocationAvailable(boolean available) {
                runOnUiThread(() -> {
                    Logger.log("Location not fetched");
                });
            }

        });
    }

    public void cancelSelection() {
        // Clears a stored location and reports RESULT_OK so the caller sees a change; with nothing
        // stored, the activity finishes without a result being set here.
        if (SessionManager.getInstance().getStore().getLatitude() != Double.MIN_VALUE || SessionManager.getInstance().getStore().getLongitude() != Double.MIN_VALUE) {
            SessionManager.getInstance().getStore().setLatitude(Double.MIN_VALUE);
            SessionManager.getInstance().getStore().setLongitude(Double.MIN_VALUE);
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }

    public void confirmSelection() {
        // Without a map there is no camera target, so nothing is saved and the activity stays
        // open.
        if (getHost().getMap() == null) {
            return;
        }
        AnalyticsTracker.trackLocationChanged();
        SessionManager.getInstance().getStore().setLatitude(getHost().getMap().getCameraPosition().target.latitude);
        SessionManager.getInstance().getStore().setLongitude(getHost().getMap().getCameraPosition().target.longitude);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        locationProvider = new LocationTracker();
        searchRadius = SessionManager.getInstance().getStore().getDistance() * 1000;
        latitude = SessionManager.getInstance().getStore().getLatitude();
        longitude = SessionManager.getInstance().getStore().getLongitude();
    }

    @Override
    public void onViewModelDestroyed() {
        super.onViewModelDestroyed();
        // Stops the tracker that requestCurrentLocation may have started.
        locationProvider.stop();
    }
}
