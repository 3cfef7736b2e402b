/*
 * Click listener that opens ImageGallery for the activity's POI, handing over its parameters
 * through static shared state instead of intent extras.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class DettaglioPoiActivity$11
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$11(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(View view)
    {
        // All three static assignments come before startActivity so they are already set when the
        // gallery starts. A galleryType of 1 sets this entry point apart from
        // DettaglioPoiActivity$14, which sets 2.
        AppState.galleryPoi = activity.poi;
        AppSettings.galleryType = 1;
        AppSettings.galleryFromPoi = true;
        Intent intent = new Intent(activity, ImageGallery.class);
        activity.startActivity(intent);
    }
}
