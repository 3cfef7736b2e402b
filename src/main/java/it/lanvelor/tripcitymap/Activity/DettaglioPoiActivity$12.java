/*
 * Click listener that asks the user how to view the POI. The negative button offers Street View
 * and the positive button offers the map. DettaglioPoiActivity$12$1 and $12$2 handle the two
 * choices, and both reach the owning activity through this listener's activity field.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

class DettaglioPoiActivity$12
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$12(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The POI is stored before the dialog is built so that whichever screen a button opens can
        // read it from shared state.
        AppState.selectedPoi = activity.poi;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle(activity.poi.getName());
        builder.setMessage(activity.getString(R.string.detpoi_modalita_visualizzazione));
        // Because the dialog is cancelable, pressing back dismisses it without starting either
        // screen.
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getString(R.string.detpoi_mod_streetview), new DettaglioPoiActivity$12$1(this));
        builder.setPositiveButton(activity.getString(R.string.detpoi_mod_mappa), new DettaglioPoiActivity$12$2(this));
        builder.show();
    }
}
