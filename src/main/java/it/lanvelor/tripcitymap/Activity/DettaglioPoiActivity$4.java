/*
 * Click handler that shares the point: passes the url captured at construction, the point's name
 * and the detpoi_social_pinterest label to activity.share.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

import it.lanvelor.tripcitymap.R;

class DettaglioPoiActivity$4 implements View.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;
    final String url;

    DettaglioPoiActivity$4(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity, String s) {
        this.activity = activity;
        this.url = s;
    }

    @Override
    public void onClick(View view) {
        this.activity.share(this.url, this.activity.poi.getName(), this.activity.getString(R.string.detpoi_social_pinterest));
    }
}
