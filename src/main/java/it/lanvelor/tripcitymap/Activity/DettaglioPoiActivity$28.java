/*
 * Dialog button handler that dismisses the dialog and does nothing else.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;

class DettaglioPoiActivity$28
    implements android.content.DialogInterface.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$28(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
