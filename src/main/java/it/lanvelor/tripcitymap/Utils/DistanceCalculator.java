package it.lanvelor.tripcitymap.Utils;

import android.location.Location;

/**
 * Util functions for calculating distance between coordinates
 */
public class DistanceCalculator {

    /**
     * Calculate the distance in meters between two locations using the Android Location API
     *
     * @return A double representing the distance in meters
     */
    public double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        // Inputs are in degrees, and the provider name plays no part in distanceTo. The float
        // result in meters is widened to double.
        Location startPoint = new Location("");
        Location endPoint = new Location("");

        startPoint.setLatitude(lat1);
        startPoint.setLongitude(lng1);

        endPoint.setLatitude(lat2);
        endPoint.setLongitude(lng2);

        return startPoint.distanceTo(endPoint);
    }

}
