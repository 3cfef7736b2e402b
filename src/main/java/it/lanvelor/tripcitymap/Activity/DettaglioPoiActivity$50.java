package it.lanvelor.tripcitymap.Activity;

import android.view.View;

/**
 * Share button: the list of the networks the POI can be shared on.
 */
class DettaglioPoiActivity$50 implements View.OnClickListener {
    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$50(DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showShareList();
    }
}
