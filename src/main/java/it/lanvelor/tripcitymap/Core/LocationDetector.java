/*
 * Finds the device position from the network provider, falling back to GPS, and keeps listening to
 * whichever providers it registered with. Construction immediately runs updateLocation, which
 * caches the fix and its coordinates in the fields read by the getters. Each later update in
 * onLocationChanged is written into static AppSettings fields, resets paging and starts the
 * pending AppSettings.locationTask. Other parts of the app observe the new position through those
 * shared fields.
 */
package it.lanvelor.tripcitymap.Core;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import it.lanvelor.tripcitymap.data.AppSettings;

public class LocationDetector extends Service implements LocationListener {
    final Context context;

    public LocationDetector(Context context) {
        this.context = context;
        updateLocation();
    }

    boolean gpsEnabled = false;
    boolean networkEnabled = true;
    boolean locationAvailable = false;
    Location location;
    double latitude;
    double longitude;
    /**
     * Passed to requestLocationUpdates as the minimum distance in metres and the minimum interval
     * in milliseconds between updates: 20 m and 300 ms.
     */
    private static final long minDistance = 20;
    private static final long minTime = 300;
    protected LocationManager locationManager;

    /**
     * Function to get the user's current location
     */
    public Location updateLocation() {
        // Any exception, such as missing location permission, is printed. In that case
        // location is cleared to null and locationAvailable is set to false.
        try {

            // The network provider is queried first, and GPS is registered only when it is enabled
            // and location is still null. location keeps its value from an earlier call. So once a
            // fix is held, a later call with the network provider disabled returns that old fix
            // without asking GPS. With both providers off, nothing is registered and
            // locationAvailable keeps its previous value.
            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // locationAvailable is set to true here and is reset only when an exception is caught.
            if (gpsEnabled || networkEnabled) {
                locationAvailable = true;

                if (networkEnabled) {

                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            minTime,
                            minDistance, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }

                // Fall back to the GPS provider when the network gave no location
                if (gpsEnabled) {
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                minTime,
                                minDistance, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            location = null;
            locationAvailable = false;
        }

        return location;
    }

    /**
     * Stop using GPS listener Calling this function will stop using GPS in your
     * app
     */
    public void stopUpdates() {
        // Removes this listener from every provider it was registered with. Does nothing if
        // updateLocation never obtained a LocationManager.
        if (locationManager != null) {
            locationManager.removeUpdates(LocationDetector.this);
        }
    }

    /**
     * Refreshes the cached value from the current fix when there is one. Otherwise it returns the
     * last cached latitude, or 0.0 if none was ever read.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    /**
     * Follows the same rule as getLatitude, for longitude.
     */
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    public boolean isLocationAvailable() {
        return this.locationAvailable;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Both buttons call System.exit(0), so the process ends whether or not the user goes to the
     * location settings.
     */
    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Ci sono dei problemi...");
        builder.setMessage("Sembra che il GPS sia disconnesso, verificare?");
        builder.setNegativeButton("Opzioni", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                System.exit(0);
            }
        });
        builder.setPositiveButton("Chiudi", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });

        builder.show();
    }

    /**
     * Ignored unless AppSettings enables location updates and updateLocation last succeeded. It
     * marks the location as changed and ready, clears the waiting flag and resets poiPageIndex to
     * 0, so point lists restart from their first page at the new position. It then starts the
     * shared locationTask unless that task is already running. This object's own location and
     * coordinate fields are not updated here.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (AppSettings.locationUpdatesEnabled && isLocationAvailable()) {
            Double oLat = AppSettings.latitude;
            Double oLon = AppSettings.longitude;
            AppSettings.latitude = location.getLatitude();
            AppSettings.longitude = location.getLongitude();
            AppSettings.locationChanged = true;
            AppSettings.locationReady = true;
            AppSettings.waitingForLocation = false;
            AppSettings.poiPageIndex = 0;
            if ((AppSettings.locationTask != null)
                    && AppSettings.locationTask.getStatus() != AsyncTask.Status.RUNNING) {
                AppSettings.locationTask.execute();
            }
        }

    }

    /**
     * Provider changes are not acted on; locationAvailable changes only through updateLocation.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
