/*
 * Hands out increasing request ids and sends namespace messages through a_2.e using the client set
 * by a(q); a send before that client is set throws IOException.
 */
package com.google.android.gms.cast;

import com.google.android.gms.internal.oq;

import java.io.IOException;

/**
 * Sends messages through the attached client.
 */
class ah implements oq {
    final ad a;
    private long c;
    private com.google.android.gms.common.api.q b;

    public ah(ad owner) {
        this.a = owner;
        this.c = 0L;
    }

    /**
     * Returns the next request id.
     */
    @Override
    public long a() {
        // Pre-increment, so the first id returned is 1.
        return ++c;
    }

    public void a(com.google.android.gms.common.api.q client) {
        this.b = client;
    }

    @Override
    public void a(String namespace, String message, long requestId, String extra) throws IOException {
        if (b == null) {
            throw new IOException("No GoogleApiClient available");
        }

        a_2.e.a(b, namespace, message).a(new ai(this, requestId));
    }
}
