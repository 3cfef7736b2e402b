/*
 * Receives one location result; LocationTimeoutTask may pass null.
 */
package it.lanvelor.tripcitymap.Utils;

import android.location.Location;

public abstract class LocationCallback {

	public abstract void onLocationResult(Location location);

}
