/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services
 * location), which cannot run here. See LocationServices for how fixes are got.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/** The fused location provider, reached through LocationServices.FusedLocationApi. */
public interface FusedLocationProviderApi {

    /**
     * Starts (or, for a listener already registered, changes) updates to the listener on the main
     * thread, until the client disconnects.
     *
     * @throws IllegalStateException if the client is not connected
     */
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener);
}
