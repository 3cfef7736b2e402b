/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (Google Analytics for Android),
 * which cannot run here (it needs Play services). It makes trackers (reading a tracker
 * configuration XML as the real one does) and logs hits instead of sending them.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app-wide analytics instance. */
public final class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Tracker> trackers = new ArrayList<Tracker>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker for the tracking id ("UA-..."). */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(this, trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /**
     * A tracker configured by an XML resource of string/bool/integer items named ga_trackingId,
     * ga_autoActivityTracking, ga_sessionTimeout, ga_anonymizeIp.
     */
    public synchronized Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker(this, null);
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && name != null) {
                    String value = parser.getText().trim();
                    if ("ga_trackingId".equals(name)) {
                        tracker.set("&tid", value);
                    } else if ("ga_autoActivityTracking".equals(name)) {
                        tracker.enableAutoActivityTracking(Boolean.parseBoolean(value));
                    } else if ("ga_sessionTimeout".equals(name)) {
                        tracker.setSessionTimeout(Long.parseLong(value));
                    } else if ("ga_anonymizeIp".equals(name)) {
                        tracker.set("&aip", Boolean.parseBoolean(value) ? "1" : "0");
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "unreadable tracker configuration " + configResId, e);
        } finally {
            parser.close();
        }
        trackers.add(tracker);
        return tracker;
    }

    /** Sends a screen view of the activity through each auto-tracking tracker. */
    public void reportActivityStart(Activity activity) {
        List<Tracker> current;
        synchronized (this) {
            current = new ArrayList<Tracker>(trackers);
        }
        for (Tracker tracker : current) {
            if (tracker.isAutoActivityTracking()) {
                Map<String, String> hit = new HashMap<String, String>();
                hit.put("&t", "screenview");
                hit.put("&cd", activity.getClass().getCanonicalName());
                tracker.send(hit);
            }
        }
    }

    /** Marks the end of the activity's screen; nothing is sent. */
    public void reportActivityStop(Activity activity) {
    }

    /** Where hits end: this stand-in has no network, so it logs them. */
    void dispatch(Map<String, String> hit) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "hit " + hit);
        }
    }
}
