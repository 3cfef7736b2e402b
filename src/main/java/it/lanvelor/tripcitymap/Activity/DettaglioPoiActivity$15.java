/*
 * Click listener that shows a dialog for choosing how to view the POI. The negative button leads
 * to Street View and the positive button to the map. DettaglioPoiActivity$15$1 and $15$2 handle
 * these choices through this listener's activity field.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

class DettaglioPoiActivity$15
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$15(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The POI is stored before the dialog is built so that the screen opened by either button
        // can read it from shared state.
        AppState.selectedPoi = activity.poi;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle(activity.poi.getName());
        builder.setMessage(activity.getString(R.string.detpoi_modalita_visualizzazione));
        // Because the dialog is cancelable, pressing back dismisses it and neither screen is
        // started.
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getString(R.string.detpoi_mod_streetview), new DettaglioPoiActivity$15$1(this));
        builder.setPositiveButton(activity.getString(R.string.detpoi_mod_mappa), new DettaglioPoiActivity$15$2(this));
        builder.show();
    }
}
