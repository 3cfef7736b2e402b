/*
 * Click listener with an empty handler, so a click it receives has no effect.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

class DettaglioPoiActivity$43 implements View.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$43(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
