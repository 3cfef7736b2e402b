/*
 * Receives each fix that LocationTracker forwards, which may be a null last known location.
 */
package it.lanvelor.tripcitymap.Core;

import android.location.Location;

public interface LocationCallback
{
  public void onLocationChanged(Location location);
}
