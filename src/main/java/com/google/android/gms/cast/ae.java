package com.google.android.gms.cast;

import org.json.JSONObject;

/**
 * Result that also carries a JSONObject.
 */
public interface ae extends com.google.android.gms.common.api.ad {

    /**
     * Returns the JSONObject attached to the result.
     */
    JSONObject b();
}
