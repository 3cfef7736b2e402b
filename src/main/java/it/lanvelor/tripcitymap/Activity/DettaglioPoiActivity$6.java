/*
 * Picasso load callback that hides the given progress bar once the image loads.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

class DettaglioPoiActivity$6 implements Callback {
    final it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity;
    final ProgressBar progressBar;

    DettaglioPoiActivity$6(it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Empty on error, so the progress bar stays visible when loading fails.
     */
    @Override
    public void onError() {
    }
}
