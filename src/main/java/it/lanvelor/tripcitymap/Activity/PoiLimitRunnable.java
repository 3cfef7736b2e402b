package it.lanvelor.tripcitymap.Activity;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

/**
 * Runs on the main thread; marks that no more POIs will be loaded and shows the limit
 * notification.
 */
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
		b.b.a.a.a.c_2.a();
		task.activity.notification = b.b.a.a.a.c_2.a(task.activity, task.activity.getString(R.string.mappalista_piu_poi_limite), MessageStyles.INFO);
		task.activity.notification.c();
	}
	
}
