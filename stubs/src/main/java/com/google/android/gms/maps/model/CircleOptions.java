/*
 * Stand-in for com.google.android.gms.maps.model.CircleOptions (play-services-maps): the circle
 * GoogleMap.addCircle keeps (radius in metres).
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private double radius;

    /** Nothing is drawn, so the centre is not kept. */
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public double getRadius() {
        return radius;
    }
}
