/*
 * A TimerTask that ends a location request on LocationHelper. It removes both listeners, then
 * reports the newer last known fix from the enabled providers, or null if neither has one.
 */
package it.lanvelor.tripcitymap.Utils;

import android.location.Location;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {

    final LocationHelper owner;

    LocationTimeoutTask(LocationHelper locationheuristic) {
        
    	super();
        owner = locationheuristic;
    }

    @Override
    public void run() {
        
    	// Listeners are removed first, so they get no further updates once the result is reported.
    	owner.locationManager.removeUpdates(owner.gpsListener);
        owner.locationManager.removeUpdates(owner.networkListener);

        Location location = null;
        Location location1 = null;

        if(owner.gpsEnabled)
            location = owner.locationManager.getLastKnownLocation("gps");
        if(owner.networkEnabled)
            location1 = owner.locationManager.getLastKnownLocation("network");

        // With both fixes present, the one with the larger getTime wins; on a tie the network fix
        // is used.
        if(location != null && location1 != null) {
            if(location.getTime() > location1.getTime())
                owner.callback.onLocationResult(location);
            else
                owner.callback.onLocationResult(location1);
        } else
        if(location != null)
            owner.callback.onLocationResult(location);
        else
        if(location1 != null)
            owner.callback.onLocationResult(location1);
        else
            owner.callback.onLocationResult(null);
    }
}
