/*
 * Stand-in for com.crashlytics.android.Crashlytics (the pre-Fabric Crashlytics SDK), which no
 * package registry here serves: a plain stand-in that reports nothing anywhere.
 */
package com.crashlytics.android;

import android.content.Context;

/** Crash reporting, started once by the app. */
public class Crashlytics {

    private static boolean started;

    /** Starts crash reporting for the app; here it only notes that it was started. */
    public static void start(Context context) {
        started = true;
    }
}
