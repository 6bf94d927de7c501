/*
 * Stand-in for the fused location provider: the served play-services-location only talks to the
 * Google Play services app on a phone, which is not here. This one hands on to Android's own
 * LocationManager (see FusedLocationProviderClient).
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
