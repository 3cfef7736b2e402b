/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Play services maps), which
 * cannot run here: makes camera moves, written from the app's calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes {@link CameraUpdate}s. Fitting bounds uses the Web Mercator projection with 256 dp
 * world tiles, and zoom levels are kept within [{@value #MIN_ZOOM}, {@value #MAX_ZOOM}].
 */
public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double TILE_DP = 256.0;

    private CameraUpdateFactory() {
    }

    /** One zoom level closer. */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(current.target, clampZoom(current.zoom + 1f),
                        current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(current.target, clampZoom(zoom), current.tilt,
                        current.bearing);
            }
        });
    }

    public static CameraUpdate newCameraPosition(final CameraPosition camera) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(camera.target, clampZoom(camera.zoom), camera.tilt,
                        camera.bearing);
            }
        });
    }

    /** Centres on the point, keeping zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    /** Centres on the point at the zoom level, with no tilt or bearing. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(latLng, clampZoom(zoom), 0f, 0f);
            }
        });
    }

    /** Fits the bounds into the whole map, less the padding (pixels) on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return fit(bounds, w, h, padding, density);
            }
        });
    }

    /** Fits the bounds into a width x height pixel box in the middle of the map, less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width,
            final int height, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return fit(bounds, width, height, padding, density);
            }
        });
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The camera (no tilt or bearing) that shows the bounds in a box of the given pixels. */
    static CameraPosition fit(LatLngBounds bounds, int widthPx, int heightPx, int paddingPx,
            float density) {
        double widthDp = Math.max(1, widthPx - 2 * paddingPx) / density;
        double heightDp = Math.max(1, heightPx - 2 * paddingPx) / density;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double xFraction = lngSpan / 360.0;
        double yFraction = (mercatorY(bounds.northeast.latitude)
                - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = MAX_ZOOM;
        if (xFraction > 0) {
            zoom = Math.min(zoom, log2(widthDp / TILE_DP / xFraction));
        }
        if (yFraction > 0) {
            zoom = Math.min(zoom, log2(heightDp / TILE_DP / yFraction));
        }
        return new CameraPosition(bounds.getCenter(), clampZoom((float) zoom), 0f, 0f);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
