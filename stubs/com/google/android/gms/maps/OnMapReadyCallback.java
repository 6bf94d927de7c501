/* Part of the Google Maps stand-in (see SupportMapFragment). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
