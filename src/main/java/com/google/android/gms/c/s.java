/*
 * Builds a Bundle of string entries and nested bundles through chained calls, each returning this,
 * then wraps it in an r. The r gets the same Bundle object rather than a copy, so entries added
 * after b() still appear in it.
 */
package com.google.android.gms.c;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.internal.ay;

public class s
{
    final Bundle a;

    public s()
    {
        a = new Bundle();
    }

    public r b()
    {
        return new r(a);
    }

    public s b(Uri uri)
    {
        ay.a(uri);
        b("url", uri.toString());
        return this;
    }

    public s b(String key, r value)
    {
        ay.a((Object) key);
        // A null value is skipped, so any earlier entry under the key stays unchanged.
        if (value != null)
        {
            a.putParcelable(key, value.k);
        }
        return this;
    }

    public s b(String key, String value)
    {
        ay.a((Object) key);
        if (value != null)
        {
            a.putString(key, value);
        }
        return this;
    }

    public s c(String name)
    {
        ay.a((Object) name);
        b("name", name);
        return this;
    }

    public s d(String id)
    {
        // Checks for null here, before the call to b, unlike the other setters.
        if (id != null)
        {
            b("id", id);
        }
        return this;
    }

    public s e(String type)
    {
        b("type", type);
        return this;
    }

    public s f(String description)
    {
        b("description", description);
        return this;
    }
}
