/* Part of the Google Maps stand-in (see SupportMapFragment): what a line is made from. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private boolean geodesic;

    public PolylineOptions add(LatLng... morePoints) {
        points.addAll(Arrays.asList(morePoints));
        return this;
    }

    public PolylineOptions width(float lineWidth) {
        width = lineWidth;
        return this;
    }

    public PolylineOptions color(int lineColor) {
        color = lineColor;
        return this;
    }

    public PolylineOptions geodesic(boolean isGeodesic) {
        geodesic = isGeodesic;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
