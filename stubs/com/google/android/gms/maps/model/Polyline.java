/* Part of the Google Maps stand-in (see SupportMapFragment): a line on the map, kept as given. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> onMap;
    private final PolylineOptions options;

    public Polyline(List<Polyline> onMap, PolylineOptions options) {
        this.onMap = onMap;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        onMap.remove(this);
    }
}
