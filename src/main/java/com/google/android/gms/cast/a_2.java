/*
 * Static holder for the cast API definition: f builds an oa client from the supplied options, d
 * pairs f with on.a, and e exposes a d_2 instance through type c_2. The private constructor means
 * the class is never instantiated.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ay;
import com.google.android.gms.internal.oa;
import com.google.android.gms.internal.on;

public final class a_2
{

    private a_2()
    {
    }

    private static final com.google.android.gms.common.api.j<oa, e> f = new com.google.android.gms.common.api.j<oa, e>() {

        @Override
        public int a()
        {
            // Returns Integer.MAX_VALUE, 2147483647, the largest int.
            return 0x7fffffff;
        }

        @Override
        public oa a(Context context, Looper looper, com.google.android.gms.common.internal.l settings, e options,
                com.google.android.gms.common.api.s callbacks, com.google.android.gms.common.api.t failureCallbacks)
        {
            // Runs before options.a, options.c and options.b are read for the oa constructor, and
            // supplies the message for a missing options value.
            ay.a(options, "Setting the API options is required.");
            return new oa(context, looper, options.a, options.c,
                    options.b, callbacks, failureCallbacks);
        }

    };
    public static final com.google.android.gms.common.api.c_2<e> d = new com.google.android.gms.common.api.c_2<>(f, on.a);
    public static final c_2 e = new d_2();
    public static final int b = 128;
    public static final int a = 65536;
    public static final String c = "com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING";
}
