/*
 * Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps), which cannot
 * run here: the map's on-screen controls, written from the app's calls.
 */
package com.google.android.gms.maps;

/** The map's user-interface settings; this stand-in draws no controls and only keeps them. */
public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    /** Whether a tapped marker brings up the toolbar that opens the Maps app. */
    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

}
