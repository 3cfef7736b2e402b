/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps), which cannot
 * run here: a camera move, made by CameraUpdateFactory and applied by GoogleMap.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A move of the camera, worked out against the camera and map size at the time it is applied. */
public final class CameraUpdate {

    /** Works out the new camera from the current one and the map's size in pixels. */
    interface Move {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
