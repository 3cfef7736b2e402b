/*
 * Opens the IlMioComune screen from the point detail, marking AppState.openedFromPoi first. When
 * the point's city equals AppState.currentCity, the existing IlMioComune is reused by starting it
 * with FLAG_ACTIVITY_CLEAR_TOP before finishing; otherwise, including when currentCity is null,
 * this screen finishes first and a fresh IlMioComune is started.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.data.AppState;

class DettaglioPoiActivity$34 implements View.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$34(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppState.openedFromPoi = true;
        // The null check comes first because equals is called on currentCity, not on the point's
        // city.
        if(AppState.currentCity != null) {
            if(AppState.currentCity.equals(this.activity.poi.getAddress().getCity())) {
                Intent intent = new Intent(this.activity, IlMioComune.class);
                // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an
                // existing IlMioComune instead of stacking another.
                intent.setFlags(0x4000000);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
            else {
                this.activity.finish();
                Intent intent = new Intent(this.activity, IlMioComune.class);
                this.activity.startActivity(intent);
            }
        }
        else {
            this.activity.finish();
            Intent intent = new Intent(this.activity, IlMioComune.class);
            this.activity.startActivity(intent);
        }
    }
}
