/*
 * Stand-in for com.google.android.gms.maps.model.StreetViewPanoramaLocation (Google Play services
 * maps), which cannot run here: where a Street View panorama stands.
 */
package com.google.android.gms.maps.model;

/** The position and id of the panorama a StreetViewPanorama shows. */
public final class StreetViewPanoramaLocation {

    public final LatLng position;
    public final String panoId;

    public StreetViewPanoramaLocation(LatLng position, String panoId) {
        this.position = position;
        this.panoId = panoId;
    }
}
