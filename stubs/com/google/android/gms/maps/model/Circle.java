/*
 * Stand-in for com.google.android.gms.maps.model.Circle (Google Play services maps), which cannot
 * run here: a circle the map holds, written from the app's calls.
 */
package com.google.android.gms.maps.model;

/** A circle on a GoogleMap, with the centre, radius and colours it was added with. */
public final class Circle {

    private final String id;
    private final LatLng center;
    private final double radius;
    private final int strokeColor;
    private final int fillColor;
    private final float strokeWidth;
    private final Runnable onRemove;

    /** Made by the map from the options given to addCircle; onRemove takes it off the map. */
    public Circle(String id, CircleOptions options, Runnable onRemove) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("no center in CircleOptions");
        }
        this.id = id;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.strokeWidth = options.getStrokeWidth();
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /** Takes the circle off its map. */
    public void remove() {
        onRemove.run();
    }
}
