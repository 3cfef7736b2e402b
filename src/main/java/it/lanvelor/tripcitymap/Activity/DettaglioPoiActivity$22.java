/*
 * Dialog button handler that sends the user back to MainActivity with an "Exit me" extra, opens
 * the system settings screen and finishes this detail activity.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.DialogInterface;
import android.content.Intent;

class DettaglioPoiActivity$22
    implements android.content.DialogInterface.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$22(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Restarts MainActivity, then opens system settings on top of it.
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.setFlags(0x4000000);
        mainIntent.putExtra("Exit me", true);
        activity.startActivity(mainIntent);
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
        // finish runs after both starts, so pressing back from settings does not return to this
        // detail screen.
        activity.finish();
    }
}
