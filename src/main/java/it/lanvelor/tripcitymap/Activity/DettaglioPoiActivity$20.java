/*
 * Click listener that calls the activity's startDowandGal with the second captured image name and
 * the POI name.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

class DettaglioPoiActivity$20
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;
    /**
     * The array needs at least two entries, because the click reads index 1.
     */
    final String imagename[];

    DettaglioPoiActivity$20(DettaglioPoiActivity dettaglioPoiActivity, String names[])
    {
        this.activity = dettaglioPoiActivity;
        this.imagename = names;
    }

    @Override
    public void onClick(View view)
    {
        activity.startDowandGal(imagename[1], activity.poi.getName());
    }
}
