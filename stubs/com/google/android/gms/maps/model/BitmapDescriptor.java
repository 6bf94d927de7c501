/* Part of the Google Maps stand-in (see SupportMapFragment): a marker's icon, kept as given. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** The icon's picture, or null for a default marker. */
    public final Bitmap bitmap;
    /** A default marker's hue, or NaN for a picture. */
    public final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
