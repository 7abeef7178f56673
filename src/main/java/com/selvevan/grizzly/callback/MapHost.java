/*
 * Host contract that owns a GoogleMap, receives chosen and fetched LatLng positions, and moves the
 * map to a position.
 */
package com.selvevan.grizzly.callback;

import com.google.android.gms.maps.model.LatLng;

public interface MapHost {
    com.google.android.gms.maps.GoogleMap getMap();
    void onPlaceSelected(LatLng latLng);
    void onLocationFetched(LatLng latLng);
    void moveToPosition(LatLng latLng);
}
