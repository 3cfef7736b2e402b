package it.lanvelor.tripcitymap.Core;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Receives the fixes requested by a LocationTracker and hands on those that are better than the
 * tracker's last one.
 */
class TrackerLocationListener implements LocationListener {

    final LocationTracker tracker;

    TrackerLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (tracker.isBetterLocation(location, tracker.lastLocation)) {
            tracker.notifyLocation(location);
        }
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
