package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;

/**
 * Finds the device position once: listens to the GPS and network providers and hands the first fix
 * to the callback. When no fix arrives within the timeout, LocationTimeoutTask hands on the newest
 * last known position instead (or null). Must be started from a thread with a Looper.
 */
public class LocationHelper {

    /** How long to wait for a fresh fix, in milliseconds. */
    private static final long TIMEOUT_MS = 20000;

    Timer timer;
    LocationManager locationManager;
    LocationCallback callback;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;

    final LocationListener gpsListener = new FixListener();
    final LocationListener networkListener = new FixListener();

    /**
     * Starts the search. Returns false, without calling the callback, when neither provider is
     * enabled.
     */
    public boolean getLocation(Context context, LocationCallback result) {
        callback = result;
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            gpsEnabled = false;
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            networkEnabled = false;
        }
        if (!gpsEnabled && !networkEnabled) {
            return false;
        }
        if (gpsEnabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        }
        if (networkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
        }
        timer = new Timer();
        timer.schedule(new LocationTimeoutTask(this), TIMEOUT_MS);
        return true;
    }

    /**
     * The first fix from either provider ends the search.
     */
    private class FixListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            timer.cancel();
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            callback.onLocationResult(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
