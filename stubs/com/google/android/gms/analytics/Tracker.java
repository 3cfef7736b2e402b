/*
 * Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics for Android), which
 * cannot run here: keeps its fields and hands each hit to GoogleAnalytics, which sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Sends hits for one tracking id; its fields go with every hit. */
public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<String, String>();
    private long sessionTimeoutSeconds = 30 * 60;
    private boolean autoActivityTracking;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        if (trackingId != null) {
            fields.put("&tid", trackingId);
        }
    }

    /** Sends a hit: the tracker's fields overlaid with the hit's parameters. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        if (params != null) {
            hit.putAll(params);
        }
        analytics.dispatch(hit);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void setAppName(String appName) {
        fields.put("&an", appName);
    }

    public void setClientId(String clientId) {
        fields.put("&cid", clientId);
    }

    public void setLanguage(String language) {
        fields.put("&ul", language);
    }

    public void setLocation(String location) {
        fields.put("&dl", location);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        fields.put("&ate", enabled ? "1" : "0");
    }

    /** With it, GoogleAnalytics.reportActivityStart sends a screen view of the activity. */
    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    /** Seconds in the background after which a new session starts. */
    public void setSessionTimeout(long sessionTimeout) {
        sessionTimeoutSeconds = sessionTimeout;
    }

    boolean isAutoActivityTracking() {
        return autoActivityTracking;
    }
}
