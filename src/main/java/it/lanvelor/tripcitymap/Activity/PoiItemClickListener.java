/*
 * Opens the detail screen for a tapped list row. It stores the activity's list and the tapped
 * position in AppState, marks the POI as opened from the list, and posts it as a sticky EventBus
 * event. A sticky event stays available, so DettaglioPoiActivity can read it after it starts.
 */
package it.lanvelor.tripcitymap.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.data.AppState;
import de.greenrobot.event.EventBus;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	// FIELDS
	final PoiMarkersTask task;
	
	// CTR
	PoiItemClickListener(PoiMarkersTask task) {
		this.task = task;
	}	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppState.poiListForDetail = task.activity.geoObjects;
		AppState.selectedPosition = position;
		AppState.openedFromList = true;
		AppState.detailOpened = true;
		GeoObject currentPoi = task.activity.geoObjects.get(position);
		currentPoi.setInappFrom("List");
		EventBus.getDefault().postSticky(currentPoi);
		Intent i = new Intent(task.activity, DettaglioPoiActivity.class);
		task.activity.startActivity(i);
	}
}
