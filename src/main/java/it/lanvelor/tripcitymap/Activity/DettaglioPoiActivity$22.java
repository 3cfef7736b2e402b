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
        // Opens system settings, then restarts MainActivity on top of it.
        Intent intent = new Intent("android.settings.SETTINGS");
        activity.startActivity(intent);
        Intent mainIntent = new Intent(activity, MainActivity.class);
        // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing
        // MainActivity. The Exit me extra goes with it.
        mainIntent.setFlags(0x4000000);
        mainIntent.putExtra("Exit me", true);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
