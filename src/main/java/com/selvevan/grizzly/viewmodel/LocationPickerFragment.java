package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.b_2;
import com.selvevan.grizzly.binding.ContentBinding;
import com.selvevan.grizzly.callback.MapHost;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.LocationTracker;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import d.f.a.d.e.g_2;

/**
 * Lets the user pick the search location on a map, by place search or current position, and stores
 * it in the session preferences.
 */
public class LocationPickerFragment extends BaseFragment<ContentBinding> {

    private double latitude;
    private double longitude;
    /**
     * Meters: the stored radius is scaled by 1000 in onViewCreated, e.g. 5 becomes 5000.
     */
    private int searchRadius;
    private int zoom;
    private b_2 circle;
    private LocationTracker locationProvider;

    private MapHost getHost() {
        try {
            return (MapHost) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString() + " must implement " + MapHost.class.toString());
        }
    }

    private void handleResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code passed in startPlacePicker.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                com.google.android.gms.location.e.a place = com.google.android.gms.location.e.b.a.a(getActivity(), data);
                Logger.log("Place:" + place.toString());
                LatLng lagLng = new LatLng(place.e().d, place.e().e);
                getHost().onPlaceSelected(lagLng);
            } else if (resultCode == 2) {
                Logger.log(com.google.android.gms.location.e.b.a.b(getActivity(), data).Z());
            }
        }
    }

    public b_2 getCircle() {
        return circle;
    }

    public int getSearchRadius() {
        return searchRadius;
    }

    // derives the map zoom level from the circle radius
    public int getZoom() {
        if (circle != null) {
            zoom = (int) (16 - Math.log((double) circle.a() / (1000 * 0.3d)) / Math.log(2));

        }
        return zoom;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results can come in off the main thread, and handling them touches views.
        runOnUiThread(() -> handleResult(requestCode, resultCode, data));
    }

    public void startPlacePicker() {
        try {
            Intent intent = new com.google.android.gms.location.e.b.a.a_2(2).a(getActivity());
            getActivity().startActivityForResult(intent, 1000);
        } catch (d.f.a.d.e.h_2 | g_2 e) {
            e.printStackTrace();
        }
    }

    public void setCircle(b_2 circle) {
        this.circle = circle;
    }

    public void requestCurrentLocation() {
        locationProvider.start(new LocationTracker.LocationListener() {

            private void useLocation(Location location) {
                Logger.log("Location fetched");
                LatLng latLng;
                // Double.MIN_VALUE in both coordinates means no location was saved, so the device
                // position is used; otherwise the saved location wins.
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

    /**
     * Clears a saved location back to the Double.MIN_VALUE marker and reports RESULT_OK only when
     * something was actually cleared; the screen always closes.
     */
    public void cancelSelection() {
        if (SessionManager.getInstance().getPreferences().getLatitude() != Double.MIN_VALUE || SessionManager.getInstance().getPreferences().getLongitude() != Double.MIN_VALUE) {
            SessionManager.getInstance().getPreferences().setLatitude(Double.MIN_VALUE);
            SessionManager.getInstance().getPreferences().setLongitude(Double.MIN_VALUE);
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }

    public void confirmSelection() {
        // Without a ready map there is no center to store, so the screen stays open.
        if (getHost().getMap() == null) {
            return;
        }
        AnalyticsTracker.trackLocationChanged();
        // Saves the map camera target as the new location.
        SessionManager.getInstance().getPreferences().setLatitude(getHost().getMap().c().d.d);
        SessionManager.getInstance().getPreferences().setLongitude(getHost().getMap().c().d.e);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        locationProvider = new LocationTracker();
        // The preference holds kilometers.
        searchRadius = SessionManager.getInstance().getPreferences().getSearchRadius() * 1000;
        latitude = SessionManager.getInstance().getPreferences().getLatitude();
        longitude = SessionManager.getInstance().getPreferences().getLongitude();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationProvider.stop();
    }
}
