/*
 * Stand-in for com.google.android.gms.maps.StreetViewPanorama (Google Play services maps), which
 * cannot run here. It has no imagery: a panorama is taken to stand wherever it is sent.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

/** The panorama of a StreetViewPanoramaView. */
public final class StreetViewPanorama {

    private StreetViewPanoramaLocation location;

    StreetViewPanorama(LatLng start) {
        if (start != null) {
            setPosition(start);
        }
    }

    /** Sends the panorama to the place. */
    public void setPosition(LatLng position) {
        location = new StreetViewPanoramaLocation(position,
                position.latitude + "," + position.longitude);
    }

    /** Where the panorama stands, or null before it has been sent anywhere. */
    public StreetViewPanoramaLocation getLocation() {
        return location;
    }
}
