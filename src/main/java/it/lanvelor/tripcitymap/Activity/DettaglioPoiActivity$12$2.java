/*
 * Positive-button handler of the DettaglioPoiActivity$12 dialog. It cancels the dialog and opens
 * SinglePoiMapDetail.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class DettaglioPoiActivity$12$2
    implements android.content.DialogInterface.OnClickListener
{

    final DettaglioPoiActivity$12 parent;

    DettaglioPoiActivity$12$2(DettaglioPoiActivity$12 listener)
    {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        // The intent has no extras, so the map screen gets its POI only through the
        // AppState.selectedPoi value set when the dialog was built.
        Intent intent = new Intent(parent.activity, SinglePoiMapDetail.class);
        parent.activity.startActivity(intent);
    }
}
