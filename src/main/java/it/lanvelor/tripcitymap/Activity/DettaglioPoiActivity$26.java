/*
 * Dialog button handler that only dismisses the dialog and takes no other action.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;

class DettaglioPoiActivity$26
    implements android.content.DialogInterface.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$26(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
