/*
 * Hosts LocationPickerFragment, which is a view model despite its name, and serves it a map
 * through MapHost. The view model is asked for the device location on creation and for a place
 * search from the toolbar, then calls back with a position. All three callbacks end in showPlace,
 * which draws the search circle and moves the camera there.
 */
package com.selvevan.grizzly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ContentBinding;
import com.selvevan.grizzly.callback.MapHost;
import com.selvevan.grizzly.viewmodel.LocationPickerFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Picks the place the grid searches around (view model LocationPickerFragment): the map starts at the stored
 * place or the device's position; the toolbar's search picks another place. Save stores the map's centre.
 */
public class FilterLocationPickerActivity extends BaseViewModelActivity<ContentBinding, LocationPickerFragment> implements MapHost {

    /**
     * Created together with the activity rather than obtained from a map fragment, and getMap
     * returns it as is.
     */
    private final GoogleMap map = new GoogleMap();

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, FilterLocationPickerActivity.class);
    }

    @Override
    public ViewModelBindingConfig<LocationPickerFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_filter_location_picker, LocationPickerFragment.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addToolbarAction(R.string.action_search, () -> getViewModel().startPlacePicker());
        // This request is made on every creation, including after a configuration change.
        getViewModel().requestCurrentLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public GoogleMap getMap() {
        return map;
    }

    @Override
    public void onPlaceSelected(LatLng latLng) {
        showPlace(latLng);
    }

    @Override
    public void onLocationFetched(LatLng latLng) {
        showPlace(latLng);
    }

    @Override
    public void moveToPosition(LatLng latLng) {
        showPlace(latLng);
    }

    /** Centres the map on the place with the search radius drawn around it. */
    private void showPlace(LatLng latLng) {
        // Each call adds a new circle and hands it to the view model. The radius comes from
        // getSearchRadius and is in metres, as CircleOptions takes it.
        getViewModel().setCircle(map.addCircle(new CircleOptions().center(latLng).radius(getViewModel().getSearchRadius())));
        // The camera jumps without animation to the view model's zoom, centred on the place.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, getViewModel().getZoom()));
    }
}
