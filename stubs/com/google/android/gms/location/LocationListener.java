/*
 * Stand-in for com.google.android.gms.location.LocationListener (Google Play services location),
 * which cannot run here.
 */
package com.google.android.gms.location;

import android.location.Location;

/** Told of each new fix requested through FusedLocationProviderApi, on the main thread. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
