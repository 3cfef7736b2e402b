/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services maps), which
 * cannot run here.
 */
package com.google.android.gms.maps;

/** Told, on the main thread, when the map of SupportMapFragment.getMapAsync is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
