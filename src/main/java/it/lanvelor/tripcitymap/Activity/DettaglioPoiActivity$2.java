/*
 * Click listener that shares the captured description and the POI name through the activity's
 * sendShareIntent, tagged with the Twitter social string.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

import it.lanvelor.tripcitymap.R;

class DettaglioPoiActivity$2
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;
    /**
     * The description is fixed when the listener is built, so later reassignments in the activity
     * do not reach it.
     */
    final String mdesc;

    DettaglioPoiActivity$2(DettaglioPoiActivity dettaglioPoiActivity, String description)
    {
        this.activity = dettaglioPoiActivity;
        this.mdesc = description;
    }

    @Override
    public void onClick(View view)
    {
        activity.sendShareIntent(mdesc, activity.poi.getName(), activity.getString(R.string.detpoi_social_twitter));
    }
}
