/*
 * Picasso load callback whose success and error handlers are both empty, so the load outcome is
 * ignored.
 */
package it.lanvelor.tripcitymap.Activity;

import com.squareup.picasso.Callback;

class DettaglioPoiActivity$8 implements Callback {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$8(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
