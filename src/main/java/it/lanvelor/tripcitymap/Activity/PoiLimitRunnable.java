/*
 * Runs on the main thread once LoadMorePoiTask passes the page limit; it sets the activity's
 * noMorePois flag and replaces any current notification with the limit message.
 */
package it.lanvelor.tripcitymap.Activity;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class PoiLimitRunnable implements Runnable {
	// FIELDS
	final LoadMorePoiTask task;
	
	// CTR
	PoiLimitRunnable(LoadMorePoiTask task) {
		this.task = task;
	}

	@Override
	public void run() {
    	task.activity.noMorePois = true;
		Crouton.cancelAllCroutons();
		task.activity.notification = Crouton.makeText(task.activity, task.activity.getString(R.string.mappalista_piu_poi_limite), MessageStyles.INFO);
		task.activity.notification.show();
	}
	
}
