/*
 * Stand-in for com.google.android.gms.maps.StreetViewPanoramaOptions (Google Play services maps),
 * which cannot run here: how a Street View panorama starts.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Start options of a StreetViewPanoramaView: the place it opens at (none by default). */
public final class StreetViewPanoramaOptions {

    private LatLng position;

    public StreetViewPanoramaOptions() {
    }

    public StreetViewPanoramaOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
