/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps), which cannot run
 * here. It is a map that draws nothing: it keeps what the app puts on it (markers, polylines,
 * circles, camera, map type, listeners, info window adapter) and behaves like the real map when it
 * is used. A test finds what is on the map through getMarkers()/getPolylines()/getCircles()/
 * getCameraPosition(), and acts as a user with performMarkerClick, performInfoWindowClick and
 * dragMarker.
 */
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a SupportMapFragment. Camera moves take effect at once (moveCamera) or when their
 * animation ends on the main looper (animateCamera); the camera-change listener is told on the
 * main looper afterwards, as on a device.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** Length of an animateCamera(CameraUpdate) animation, in milliseconds. */
    static final int DEFAULT_ANIMATION_MS = 300;

    /** Told when an animateCamera animation ends or is cut short by another camera move. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Makes the view of a marker's info window: the whole window, else only its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    /** Returns true when it has handled the click, which skips the default behaviour. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** Returns true when it has handled the click, which skips the move to the user's place. */
    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final UiSettings uiSettings = new UiSettings();
    private final Marker.Host markerHost = new MarkerHost();
    private View view;
    private int nextMarkerId;
    private int nextPolylineId;
    private int nextCircleId;
    private CameraPosition camera =
            new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;
    private Runnable animation;
    private CancelableCallback animationCallback;
    private boolean cameraChangePosted;

    /** A map drawn into the view (SupportMapFragment makes it; a test may make one too). */
    public GoogleMap(View view) {
        this.view = view;
    }

    /** The fragment hands over its new view after a configuration change. */
    void setView(View view) {
        this.view = view;
    }

    // ---- content -------------------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options, markerHost);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] made = new Polyline[1];
        made[0] = new Polyline("pl" + nextPolylineId++, options, new Runnable() {
            @Override
            public void run() {
                polylines.remove(made[0]);
            }
        });
        polylines.add(made[0]);
        return made[0];
    }

    public Circle addCircle(CircleOptions options) {
        final Circle[] made = new Circle[1];
        made[0] = new Circle("ci" + nextCircleId++, options, new Runnable() {
            @Override
            public void run() {
                circles.remove(made[0]);
            }
        });
        circles.add(made[0]);
        return made[0];
    }

    /** Removes every marker, polyline and circle (and closes the info window). */
    public void clear() {
        hideInfoWindow();
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<Polyline>(polylines));
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<Circle>(circles));
    }

    // ---- camera --------------------------------------------------------------------------

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera at once; cuts short a running animation. */
    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = resolve(update);
        postCameraChange();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * Moves the camera when durationMs have passed on the main looper, then tells the callback
     * (may be null); cuts short a running animation.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (durationMs <= 0) {
            throw new IllegalArgumentException("durationMs must be positive");
        }
        cancelAnimation();
        final CameraPosition target = resolve(update);
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                CancelableCallback done = animationCallback;
                animation = null;
                animationCallback = null;
                camera = target;
                postCameraChange();
                if (done != null) {
                    done.onFinish();
                }
            }
        };
        handler.postDelayed(animation, durationMs);
    }

    private void cancelAnimation() {
        if (animation == null) {
            return;
        }
        handler.removeCallbacks(animation);
        CancelableCallback cancelled = animationCallback;
        animation = null;
        animationCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    private CameraPosition resolve(CameraUpdate update) {
        DisplayMetrics metrics = view != null
                ? view.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        if (width <= 0 || height <= 0) {
            // not laid out yet: the map fills the screen
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return update.move.apply(camera, width, height, metrics.density);
    }

    private void postCameraChange() {
        if (cameraChangePosted) {
            return;
        }
        cameraChangePosted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraChangePosted = false;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(camera);
                }
            }
        });
    }

    // ---- settings ------------------------------------------------------------------------

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** Shows the user's place and the my-location button. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- listeners -----------------------------------------------------------------------

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** The adapter that makes info windows; null brings back the default window. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- what a user does ----------------------------------------------------------------

    /**
     * A tap on the marker: the marker-click listener first; unless it returns true, the camera
     * goes to the marker and its info window opens. Returns false if the marker is not on the map.
     */
    public boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) {
            return false;
        }
        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!handled) {
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * A tap on the open info window of the marker: tells the info-window-click listener. Returns
     * false if that marker's window is not open.
     */
    public boolean performInfoWindowClick(Marker marker) {
        if (marker == null || marker != infoWindowMarker) {
            return false;
        }
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
        return true;
    }

    /**
     * Drags a draggable marker to the point: drag start, the marker moves, drag, drag end.
     * Returns false if the marker is not draggable or not on the map.
     */
    public boolean dragMarker(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isDraggable()) {
            return false;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
        return true;
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        infoWindowView = null;
    }

    /** Info windows and removal for the markers of this map. */
    private final class MarkerHost implements Marker.Host {

        @Override
        public void showInfoWindow(Marker marker) {
            if (!markers.contains(marker)) {
                return;
            }
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window == null) {
                if (marker.getTitle() == null) {
                    // nothing to show in the default window
                    GoogleMap.this.hideInfoWindow();
                    return;
                }
                window = defaultInfoWindow(marker);
            }
            infoWindowMarker = marker;
            infoWindowView = window;
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker == infoWindowMarker) {
                GoogleMap.this.hideInfoWindow();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }

        @Override
        public void remove(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
        }

        private View defaultInfoWindow(Marker marker) {
            if (view == null) {
                return null;
            }
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() != null
                    ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            return text;
        }
    }
}
