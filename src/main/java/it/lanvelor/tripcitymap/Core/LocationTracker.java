/*
 * Wraps the Android LocationManager to deliver location fixes to one LocationCallback held through
 * a weak reference. The constructor records which location permissions the app holds. startUpdates
 * uses those permissions to choose the GPS or network provider, can push the last known fix first,
 * and registers a TrackerLocationListener built with this tracker. notifyLocation stores each fix
 * in lastLocation before forwarding it, and stopUpdates unregisters that same listener.
 */
package it.lanvelor.tripcitymap.Core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;

import java.lang.ref.WeakReference;

public class LocationTracker
{
  /**
   * Default constructor.
   *
   * @param context  current context (Activity, Application ecc)
   * @param listener A location listener.
   */
  public LocationTracker(Context context, LocationCallback listener)
  {
    // Held weakly, so the tracker does not keep the callback alive. Once the callback is
    // collected, fixes are still stored in lastLocation but are no longer delivered.
    listenerRef = new WeakReference<LocationCallback>(listener);
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    locationListener = new TrackerLocationListener(this);

    hasCoarsePermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    hasFinePermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Starts location updates.
   */
  public Boolean startUpdates(Boolean getLastLocation) {
    // getLastLocation must not be null, since it is unboxed. With fine permission the GPS cache is
    // read; otherwise, with coarse permission, the network cache is read. A null last known
    // location is forwarded as is.
    if (getLastLocation)
    {
      if(hasFinePermission)
        notifyLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
      else if(hasCoarsePermission)
        notifyLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
    }

    // When the fingerprint starts with "generic" or coarse permission is missing, GPS is used with
    // zero time and distance thresholds if fine permission is held. Without fine permission, false
    // is returned and nothing is registered. In every other case the network provider is used with
    // a 3000 ms minimum interval.
    if (Build.FINGERPRINT.startsWith("generic") || !hasCoarsePermission) {
      if(hasFinePermission)
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
      else
        return false;
    } else {
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, locationListener);
    }

    return true;
  }

  /**
   * Stops location updates.
   */
  public void stopUpdates()
  {
    locationManager.removeUpdates(locationListener);
  }

  void notifyLocation(Location location)
  {
    lastLocation = location;

    LocationCallback listener = listenerRef.get();
    if (listener != null)
    {
      listener.onLocationChanged(location);
    }
  }

  Location lastLocation;

  private boolean hasCoarsePermission;
  private boolean hasFinePermission;


  private LocationListener locationListener;

  private static final int MAX_LOCATION_AGE_MS = 10 * 60 * 1000;

  /**
   * Determines whether a location is better than the currently known one.
   */
  protected boolean isBetterLocation(Location location, Location lastLocation)
  {
    if (lastLocation == null)
    {
      return true;
    }

    // Positive when location is the newer fix. MAX_LOCATION_AGE_MS is 600000 ms, so a fix 11
    // minutes newer returns true whatever its accuracy, and one 11 minutes older returns false.
    final long timeDelta = location.getTime() - lastLocation.getTime();
    final boolean isSignificantlyNewer = timeDelta > MAX_LOCATION_AGE_MS;
    final boolean isSignificantlyOlder = timeDelta < -MAX_LOCATION_AGE_MS;
    final boolean isNewer = timeDelta > 0;

    if (isSignificantlyNewer)
    {
      return true;
    }
    else if (isSignificantlyOlder)
    {
      return false;
    }

    // The cast truncates, so 30.9 m against 30 m gives 0 and the fix counts as neither more nor
    // less accurate. Example: a fix 5 minutes newer from the same provider at 100 m against 30 m
    // gives 70 and is accepted. At 250 m the delta is 220, which is over 200, so it is rejected.
    int accuracyDelta = (int) (location.getAccuracy() - lastLocation.getAccuracy());
    boolean isLessAccurate = accuracyDelta > 0;
    boolean isMoreAccurate = accuracyDelta < 0;
    boolean isSignificantlyLessAccurate = accuracyDelta > 200;

    boolean isFromSameProvider = equalProviders(location.getProvider(), lastLocation.getProvider());

    if (isMoreAccurate)
    {
      return true;
    }
    else if (isNewer && !isLessAccurate)
    {
      return true;
    }
    else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
    {
      return true;
    }

    return false;
  }

  /**
   * Checks whether two providers are the same
   */
  private boolean equalProviders(String provider1, String provider2)
  {
    // Two null providers count as equal; a null and a non-null provider do not.
    if (provider1 == null)
    {
      return provider2 == null;
    }

    return provider1.equals(provider2);
  }

  private final LocationManager locationManager;
  private final WeakReference<LocationCallback> listenerRef;
}
