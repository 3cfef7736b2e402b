package it.lanvelor.tripcitymap.Activity;

import android.view.View;

import it.lanvelor.tripcitymap.R;

class DettaglioPoiActivity$3
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;
    final String mdesc;

    DettaglioPoiActivity$3(DettaglioPoiActivity dettaglioPoiActivity, String description)
    {
        this.activity = dettaglioPoiActivity;
        this.mdesc = description;
    }

    @Override
    public void onClick(View view)
    {
        activity.sendShareIntent(mdesc, activity.poi.getName(), activity.getString(R.string.detpoi_social_googleplus));
    }
}
