/*
 * Moves the POI list to AppSettings.scrollPosition; PoiMarkersTask posts it 500 ms after
 * rebuilding the list, once the new adapter is set.
 */
package it.lanvelor.tripcitymap.Activity;

import it.lanvelor.tripcitymap.data.AppSettings;

class ScrollToSelectionRunnable implements Runnable {
	// FIELDS
	final PoiMarkersTask task;
	
	// CTR
	ScrollToSelectionRunnable(PoiMarkersTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.listView.setSelection(AppSettings.scrollPosition);
	}

}
