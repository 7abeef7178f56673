/*
 * Stand-in for com.google.android.gms.maps.model.Circle (play-services-maps): a circle drawn on
 * the map; only its radius in metres is read.
 */
package com.google.android.gms.maps.model;

public final class Circle {
    private final double radius;

    public Circle(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }
}
