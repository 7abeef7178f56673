/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps), which draws with the
 * Play services map renderer. This one keeps the camera position only; nothing is drawn.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera at once (the map host activities). */
    public void moveCamera(CameraUpdate update) {
        // The zoom is kept as given; a real map clamps it to its minimum and maximum zoom levels.
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    /** Keeps the circle; nothing is drawn. */
    public Circle addCircle(CircleOptions options) {
        return new Circle(options.getRadius());
    }
}
