/*
 * Click listener that calls the activity's startDowandGal with the first captured image name and
 * the POI name.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

class DettaglioPoiActivity$18
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;
    /**
     * The array is captured when the listener is built and needs at least one entry, because index
     * 0 is read on click.
     */
    final String imagename[];

    DettaglioPoiActivity$18(DettaglioPoiActivity dettaglioPoiActivity, String names[])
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
