/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services location),
 * which cannot run here. The fused provider hands on to Android's LocationManager: a request
 * listens to one provider chosen by its priority (high accuracy: "gps"; balanced or low power:
 * "network"; no power: "passive"; "passive" too where the chosen one does not exist), with the
 * request's fastest interval as the minimum time between fixes. A Robolectric test therefore feeds
 * a fix with ShadowLocationManager.simulateLocation on that provider. Disconnecting the client ends
 * its requests.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Entry point of the location services. */
public final class LocationServices {

    /** Add this to a GoogleApiClient to use FusedLocationApi. */
    public static final Api<Api.ApiOptions.NoOptions> API =
            new Api<Api.ApiOptions.NoOptions>("LocationServices.API", new Api.ClientBuilder() {
                @Override
                public Api.Client build(Context context) {
                    return new FusedClient(context);
                }
            });

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener) {
            ((FusedClient) client.getClient(API)).request(request, listener);
        }
    };

    private LocationServices() {
    }

    /** The location side of one connected GoogleApiClient: its listeners on the LocationManager. */
    private static final class FusedClient implements Api.Client {

        private final LocationManager manager;
        private final Map<LocationListener, android.location.LocationListener> registered =
                new HashMap<LocationListener, android.location.LocationListener>();

        FusedClient(Context context) {
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        void request(LocationRequest request, final LocationListener listener) {
            android.location.LocationListener previous = registered.remove(listener);
            if (previous != null) {
                manager.removeUpdates(previous);
            }
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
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
            };
            registered.put(listener, forward);
            manager.requestLocationUpdates(provider(request.getPriority()),
                    request.getFastestInterval(), 0f, forward, Looper.getMainLooper());
        }

        private String provider(int priority) {
            String wanted;
            switch (priority) {
                case LocationRequest.PRIORITY_HIGH_ACCURACY:
                    wanted = LocationManager.GPS_PROVIDER;
                    break;
                case LocationRequest.PRIORITY_NO_POWER:
                    wanted = LocationManager.PASSIVE_PROVIDER;
                    break;
                default:
                    wanted = LocationManager.NETWORK_PROVIDER;
                    break;
            }
            return manager.getAllProviders().contains(wanted)
                    ? wanted : LocationManager.PASSIVE_PROVIDER;
        }

        @Override
        public void disconnect() {
            for (android.location.LocationListener forward : registered.values()) {
                manager.removeUpdates(forward);
            }
            registered.clear();
        }
    }
}
