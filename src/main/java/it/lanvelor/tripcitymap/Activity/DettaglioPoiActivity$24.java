/*
 * Dialog button handler that starts MainActivity with the "Exit me" extra and finishes this
 * activity. Unlike DettaglioPoiActivity$22, it does not open the system settings.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class DettaglioPoiActivity$24
    implements android.content.DialogInterface.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$24(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(0x4000000);
        intent.putExtra("Exit me", true);
        activity.startActivity(intent);
        // finish comes after startActivity so this detail screen leaves the back stack once
        // MainActivity is launched.
        activity.finish();
    }
}
