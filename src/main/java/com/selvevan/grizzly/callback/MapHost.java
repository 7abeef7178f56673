package com.selvevan.grizzly.callback;

import com.google.android.gms.maps.model.LatLng;

/**
 * Host exposing a map and methods to show or center a location.
 */
public interface MapHost {
    com.google.android.gms.maps.c_2 getMap();
    void showLocation(LatLng latLng);
    void setCenter(LatLng latLng);
}
