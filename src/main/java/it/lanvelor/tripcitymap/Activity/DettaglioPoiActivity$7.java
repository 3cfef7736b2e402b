/*
 * Opens ImageGallery without setting AppState.selectedPoi or the gallery fields in AppSettings, so
 * those keep whatever values were last stored.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.View;

class DettaglioPoiActivity$7 implements View.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$7(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ImageGallery.class);
        this.activity.startActivity(intent);
    }
}
