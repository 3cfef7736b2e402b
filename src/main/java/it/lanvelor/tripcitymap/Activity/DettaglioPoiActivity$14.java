/*
 * Click listener that opens ImageGallery for the activity's POI, passing the POI and gallery
 * settings through static shared state.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class DettaglioPoiActivity$14
    implements android.view.View.OnClickListener
{

    final DettaglioPoiActivity activity;

    DettaglioPoiActivity$14(DettaglioPoiActivity dettaglioPoiActivity)
    {
        this.activity = dettaglioPoiActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The static fields are set before startActivity so the gallery finds them on start. A
        // galleryType of 2 sets this entry point apart from DettaglioPoiActivity$11, which sets 1.
        AppState.galleryPoi = activity.poi;
        AppSettings.galleryType = 2;
        AppSettings.galleryFromPoi = true;
        Intent intent = new Intent(activity, ImageGallery.class);
        activity.startActivity(intent);
    }
}
