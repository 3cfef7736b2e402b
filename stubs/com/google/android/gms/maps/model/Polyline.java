/*
 * Stand-in for com.google.android.gms.maps.model.Polyline (Google Play services maps), which
 * cannot run here: a line the map holds, written from the app's calls.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polyline on a GoogleMap, with the points, width and colour it was added with. */
public final class Polyline {

    private final String id;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final Runnable onRemove;

    /** Made by the map from the options given to addPolyline; onRemove takes it off the map. */
    public Polyline(String id, PolylineOptions options, Runnable onRemove) {
        this.id = id;
        this.points = new ArrayList<LatLng>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** Takes the line off its map. */
    public void remove() {
        onRemove.run();
    }
}
