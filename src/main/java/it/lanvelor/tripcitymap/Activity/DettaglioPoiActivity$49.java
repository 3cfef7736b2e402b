package it.lanvelor.tripcitymap.Activity;

import android.view.View;

/**
 * Website row and button for the link given at construction: asks before leaving the app for the
 * browser.
 */
class DettaglioPoiActivity$49 implements View.OnClickListener {
    final DettaglioPoiActivity activity;
    final String link;

    DettaglioPoiActivity$49(DettaglioPoiActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmOpenLink(this.link);
    }
}
