package it.lanvelor.tripcitymap.Utils;

import android.app.Activity;
import android.location.Location;

import it.lanvelor.tripcitymap.data.AppSettings;

/**
 * Tries once more to find the device position (LocationHelper). A fix is stored in
 * AppSettings.latitude/longitude and reported through executeCallback(); when none is found,
 * enable() lets the caller offer the retry again. Both run on the activity's UI thread.
 */
public class LocationRetryTask {

    /**
     * What the caller does with the outcome.
     */
    public abstract static class Callback {

        /** A position was found and stored. */
        public abstract void executeCallback();

        /** No position was found: the retry controls can be used again. */
        public abstract void enable();
    }

    public void start(final Activity activity, final Callback callback) {
        boolean started = new LocationHelper().getLocation(activity, new LocationCallback() {
            @Override
            public void onLocationResult(final Location location) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish(location, callback);
                    }
                });
            }
        });
        if (!started) {
            finish(null, callback);
        }
    }

    private void finish(Location location, Callback callback) {
        if (location != null) {
            AppSettings.latitude = location.getLatitude();
            AppSettings.longitude = location.getLongitude();
            callback.executeCallback();
        } else {
            callback.enable();
        }
    }
}
