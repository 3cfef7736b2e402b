/*
 * Touch handler for the slideshow button: stores the point and gallery start state in the static
 * AppSettings and AppState fields, opens ImageGallery, and swaps the button image between pressed
 * and normal.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

class DettaglioPoiActivity$44 implements View.OnTouchListener {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;

    DettaglioPoiActivity$44(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // These fields are set before startActivity so they are in place when ImageGallery starts.
        AppSettings.galleryStartIndex = 0;
        AppSettings.galleryFromPoi = true;
        AppState.selectedPoi = this.activity.poi;
        Intent intent = new Intent(this.activity, ImageGallery.class);
        this.activity.startActivity(intent);
        // ImageGallery is started before the action is checked, so this runs for every touch event
        // delivered, whatever its action.
        if(motionEvent.getAction() == 0) {
            this.activity.slideshowButton.setImageResource(R.drawable.ic_play_slideshow_press);
        }
        else if(motionEvent.getAction() == 1) {
            this.activity.slideshowButton.setImageResource(R.drawable.ic_play_slideshow_normal);
        }
        // false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
