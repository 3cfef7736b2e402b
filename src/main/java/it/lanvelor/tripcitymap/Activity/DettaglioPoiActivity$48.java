package it.lanvelor.tripcitymap.Activity;

import android.view.View;

/**
 * Call button for the number given at construction: asks before leaving the app for the dialer.
 */
class DettaglioPoiActivity$48 implements View.OnClickListener {
    final DettaglioPoiActivity activity;
    final String phone;

    DettaglioPoiActivity$48(DettaglioPoiActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmCall(this.phone);
    }
}
