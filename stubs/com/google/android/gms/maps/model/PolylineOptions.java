/*
 * Stand-in for com.google.android.gms.maps.model.PolylineOptions (Google Play services maps),
 * which cannot run here: what a polyline is made from, written from the app's calls.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Options for GoogleMap.addPolyline; every setter returns this options object. */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width = 10f;
    private int color = 0xff000000;

    public PolylineOptions() {
    }

    /** Appends the points, in order, to the line. */
    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /** Width in screen pixels. */
    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** ARGB colour. */
    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
