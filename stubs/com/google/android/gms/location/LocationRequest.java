/*
 * Part of the fused location stand-in (see LocationServices): how often fixes are wanted. The GPS
 * provider it hands on to takes only the interval, so the fastest interval and priority change nothing.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int value) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
