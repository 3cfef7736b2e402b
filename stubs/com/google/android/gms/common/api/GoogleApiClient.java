/*
 * Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services), which
 * cannot run here (it needs the Play Store app). It connects on the main looper, never fails, and
 * opens the Client of each Api it was built with while connected.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A connection to Play services, made by {@link Builder}. */
public final class GoogleApiClient {

    /** Told when the client has connected, or lost its connection for a while. */
    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when the client could not connect. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Gathers the context, services and listeners of a client. */
    public static final class Builder {
        private final Context context;
        private final List<Api<?>> apis = new ArrayList<Api<?>>();
        private final List<ConnectionCallbacks> connectionCallbacks =
                new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners =
                new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NoOptions> api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /** @throws IllegalStateException if no Api was added */
        public GoogleApiClient build() {
            if (apis.isEmpty()) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<Api<?>> apis;
    private final List<ConnectionCallbacks> connectionCallbacks;
    /** Kept but never told: this stand-in's connection cannot fail. */
    private final List<OnConnectionFailedListener> failedListeners;
    private final Map<Api<?>, Api.Client> clients = new LinkedHashMap<Api<?>, Api.Client>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishConnect = new Runnable() {
        @Override
        public void run() {
            connecting = false;
            for (Api<?> api : apis) {
                clients.put(api, api.getClientBuilder().build(context));
            }
            connected = true;
            for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(
                    connectionCallbacks)) {
                callbacks.onConnected(null);
            }
        }
    };
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        apis = new ArrayList<Api<?>>(builder.apis);
        connectionCallbacks = new ArrayList<ConnectionCallbacks>(builder.connectionCallbacks);
        failedListeners = new ArrayList<OnConnectionFailedListener>(builder.failedListeners);
    }

    /** Connects; onConnected follows on the main looper. Does nothing if connected or connecting. */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(finishConnect);
    }

    /** Closes the connection and every service's client (their location requests, say). */
    public void disconnect() {
        handler.removeCallbacks(finishConnect);
        connecting = false;
        if (!connected) {
            return;
        }
        connected = false;
        for (Api.Client client : clients.values()) {
            client.disconnect();
        }
        clients.clear();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The open client of the service (stand-in plumbing for the services' own classes).
     *
     * @throws IllegalStateException if not connected
     * @throws IllegalArgumentException if the client was not built with the service
     */
    public Api.Client getClient(Api<?> api) {
        if (!apis.contains(api)) {
            throw new IllegalArgumentException(
                    "GoogleApiClient is not configured to use " + api.getName());
        }
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return clients.get(api);
    }
}
