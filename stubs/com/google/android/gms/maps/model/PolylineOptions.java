/*
 * Part of the Google Maps stand-in (see SupportMapFragment): what a line is made from. Nothing is
 * drawn, so width and geodesic change nothing.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int color;

    public PolylineOptions add(LatLng... morePoints) {
        points.addAll(Arrays.asList(morePoints));
        return this;
    }

    public PolylineOptions width(float lineWidth) {
        return this;
    }

    public PolylineOptions color(int lineColor) {
        color = lineColor;
        return this;
    }

    public PolylineOptions geodesic(boolean isGeodesic) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
