/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps),
 * which cannot run here: the image a marker is drawn with.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Made by {@link BitmapDescriptorFactory}: either a bitmap or a drawable resource id. The two
 * getters are the stand-in's own, so that a test can see which icon a marker got.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap given to fromBitmap, or null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource id given to fromResource, or 0 for a bitmap icon. */
    public int getResourceId() {
        return resourceId;
    }
}
