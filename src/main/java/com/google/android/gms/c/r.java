package com.google.android.gms.c;

import android.os.Bundle;

public class r
{
    final Bundle k;

    r(Bundle bundle)
    {
        this.k = bundle;
    }

    public Bundle a()
    {
        return k;
    }
}
