/*
 * Hosts the location-picking map and acts as the view model's MapHost. The view model reaches the
 * map through getMap and reports back through onPlaceSelected and onLocationFetched; both
 * callbacks move the camera the same way. onCreate adds a save action that calls
 * onConfirmLocation, then asks the view model to fetch the current location.
 */
package com.selvevan.grizzly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ToolbarContentBinding;
import com.selvevan.grizzly.callback.MapHost;
import com.selvevan.grizzly.viewmodel.LocationPickerFragment2;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Picks a location to send in the chat (view model LocationPickerFragment2): the map starts at the device's
 * position; the toolbar's save returns the map's centre as "lat" and "lng".
 */
public class LocationPickerActivity extends BaseViewModelActivity<ToolbarContentBinding, LocationPickerFragment2> implements MapHost {

    /**
     * A single map instance per activity, handed out unchanged by getMap.
     */
    private final GoogleMap map = new GoogleMap();

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, LocationPickerActivity.class);
    }

    @Override
    public ViewModelBindingConfig<LocationPickerFragment2> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_location_picker, LocationPickerFragment2.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addToolbarAction(R.string.global_save, () -> getViewModel().onConfirmLocation());
        getViewModel().fetchLocation();
    }

    @Override
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public void onPlaceSelected(LatLng latLng) {
        moveToPosition(latLng);
    }

    @Override
    public void onLocationFetched(LatLng latLng) {
        moveToPosition(latLng);
    }

    @Override
    public void moveToPosition(LatLng latLng) {
        // The zoom is asked of the view model on every move, so a picked place and a fetched
        // location follow the same zoom rule; moveCamera jumps there without animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, getViewModel().computeZoomLevel()));
    }
}
