/* Part of the Google Maps stand-in (see SupportMapFragment): where the camera is asked to go. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** The point the camera centres on. */
    public final LatLng target;
    /** The zoom level asked for, or NaN when the camera fits bounds. */
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
