/*
 * Click handler that opens the point's image gallery at the first image: stores the point in
 * AppState and the start index and galleryFromPoi flag in AppSettings.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.View;

import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class DettaglioPoiActivity$9 implements View.OnClickListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$9(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // These fields are set before startActivity so they are in place when ImageGallery starts.
        AppState.selectedPoi = this.activity.poi;
        AppSettings.galleryStartIndex = 0;
        AppSettings.galleryFromPoi = true;
        Intent intent = new Intent(this.activity, ImageGallery.class);
        this.activity.startActivity(intent);
    }
}
