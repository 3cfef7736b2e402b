/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services), which cannot
 * run here: why a GoogleApiClient could not connect.
 */
package com.google.android.gms.common;

/** The outcome of a connection attempt, as an error code (0 is success). */
public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
