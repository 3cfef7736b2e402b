/*
 * Click listener that passes the first captured image name and the POI name to the activity's
 * startDowandGal.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

class DettaglioPoiActivity$17
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;
    /**
     * The array is captured at construction and needs at least one entry, because the listener
     * reads index 0.
     */
    final String imagename[];

    DettaglioPoiActivity$17(DettaglioPoiActivity dettaglioPoiActivity, String names[])
    {
        this.activity = dettaglioPoiActivity;
        this.imagename = names;
    }

    @Override
    public void onClick(View view)
    {
        activity.startDowandGal(imagename[0], activity.poi.getName());
    }
}
