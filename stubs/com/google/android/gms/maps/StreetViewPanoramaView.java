/*
 * Stand-in for com.google.android.gms.maps.StreetViewPanoramaView (Google Play services maps),
 * which cannot run here: an empty frame standing for the panorama, with the lifecycle calls the
 * hosting activity forwards to it.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.util.ArrayList;
import java.util.List;

/** A view showing a Street View panorama; the panorama exists from onCreate. */
public class StreetViewPanoramaView extends FrameLayout {

    private static final String STATE_LAT = "StreetViewPanoramaView.lat";
    private static final String STATE_LNG = "StreetViewPanoramaView.lng";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnStreetViewPanoramaReadyCallback> waiting =
            new ArrayList<OnStreetViewPanoramaReadyCallback>();
    private final StreetViewPanoramaOptions options;
    private StreetViewPanorama panorama;

    public StreetViewPanoramaView(Context context) {
        this(context, new StreetViewPanoramaOptions());
    }

    public StreetViewPanoramaView(Context context, StreetViewPanoramaOptions options) {
        super(context);
        this.options = options;
    }

    /** Makes the panorama, at the place saved in savedInstanceState if any. */
    public void onCreate(Bundle savedInstanceState) {
        LatLng start = options.getPosition();
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LAT)) {
            start = new LatLng(savedInstanceState.getDouble(STATE_LAT),
                    savedInstanceState.getDouble(STATE_LNG));
        }
        panorama = new StreetViewPanorama(start);
        for (OnStreetViewPanoramaReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    /** Nothing is drawn, so there is nothing to start. */
    public void onResume() {
    }

    /** Nothing is drawn, so there is nothing to stop. */
    public void onPause() {
    }

    /** Drops callbacks not yet delivered. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Saves the panorama's place, for onCreate after a configuration change. */
    public void onSaveInstanceState(Bundle outState) {
        StreetViewPanoramaLocation location = panorama != null ? panorama.getLocation() : null;
        if (location != null) {
            outState.putDouble(STATE_LAT, location.position.latitude);
            outState.putDouble(STATE_LNG, location.position.longitude);
        }
    }

    /** The panorama, or null before onCreate. */
    public StreetViewPanorama getStreetViewPanorama() {
        return panorama;
    }

    /** Hands the panorama to the callback on the main looper, once onCreate has made it. */
    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (panorama == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnStreetViewPanoramaReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStreetViewPanoramaReady(panorama);
            }
        });
    }
}
