/*
 * Click handler that opens the report choice dialog for the point, titled with its name. The
 * negative button (DettaglioPoiActivity$45$1) shows the point information and the positive one
 * (DettaglioPoiActivity$45$2) opens the position report map. Both nested listeners reach the
 * activity through this object's activity field.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import it.lanvelor.tripcitymap.R;

class DettaglioPoiActivity$45 implements View.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$45(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Wrapped in a light Holo dialog theme so the dialog has that look whatever the activity's
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle(this.activity.poi.getName());
        builder.setMessage(this.activity.getString(R.string.detpoi_segnalazione_titolo));
        // The dialog can be closed with back, triggering neither button.
        builder.setCancelable(true);
        builder.setNegativeButton(this.activity.getString(R.string.detpoi_segnalazione_info), new DettaglioPoiActivity$45$1(this));
        builder.setPositiveButton(this.activity.getString(R.string.detpoi_segnalazione_posizione), new DettaglioPoiActivity$45$2(this));
        builder.show();
    }
}
