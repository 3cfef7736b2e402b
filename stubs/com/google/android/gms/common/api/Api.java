/*
 * Stand-in for com.google.android.gms.common.api.Api (Google Play services), which cannot run
 * here: a service a GoogleApiClient can be built with (such as LocationServices.API).
 */
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * A service of the client. When a GoogleApiClient connects it opens one {@link Client} per service
 * it was built with, and closes them when it disconnects.
 */
public final class Api<O extends Api.ApiOptions> {

    /** Options a service takes when it is added to a client. */
    public interface ApiOptions {
        /** For services that take no options. */
        interface NoOptions extends ApiOptions {
        }
    }

    /** One connected client's side of a service (stand-in plumbing). */
    public interface Client {
        /** Called when the GoogleApiClient disconnects: release what the service holds. */
        void disconnect();
    }

    /** Opens a service's Client when a GoogleApiClient connects (stand-in plumbing). */
    public interface ClientBuilder {
        Client build(Context context);
    }

    private final String name;
    private final ClientBuilder clientBuilder;

    public Api(String name, ClientBuilder clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public String getName() {
        return name;
    }

    ClientBuilder getClientBuilder() {
        return clientBuilder;
    }
}
