/*
 * Stand-in for com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback (Google Play
 * services maps), which cannot run here.
 */
package com.google.android.gms.maps;

/** Told, on the main thread, when the panorama of StreetViewPanoramaView is ready. */
public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
