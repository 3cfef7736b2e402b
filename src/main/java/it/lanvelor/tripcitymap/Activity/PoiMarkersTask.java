package it.lanvelor.tripcitymap.Activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.adapter.MapPoiAdapter;

/**
 * Publishes the search results to the activity, rebuilds the list and redraws every marker, keeping the
 * list position after a load-more. Object parameters: the search tasks run it through a raw AsyncTask field.
 */
class PoiMarkersTask extends AsyncTask <Object, Integer, Void> {
	// FIELDS
	final MapWithMenuActivity activity;

	// CTR
	PoiMarkersTask(MapWithMenuActivity activity) {
		this.activity = activity;
	}	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		// The saved position is the previous count, so after loading more the list lands on the
		// first new item; e.g. 20 shown before gives position 20.
		if (activity.geoObjects == null) {
			AppSettings.scrollPosition = 0;
		} else {
			AppSettings.scrollPosition = activity.geoObjects.size();
		}
		// After this, geoObjects, AppState.geoObjects, searchResults and later currentPois are the same list object.
		activity.geoObjects = AppState.geoObjects = AppState.searchResults;
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Build adapter for POIList
		activity.buildPoiList();	
		activity.listView = (ListView) activity.findViewById(R.id.listView1);
		// SALVIAMO IL NUMERO DEI POI ATTUALI
		AppState.poiCount = activity.geoObjects.size();
		// SALVIAMO I POI ATTUALI IN UNA VARIABILE CHE CI SERVIRA' POI
		AppState.currentPois = AppState.poiList = activity.geoObjects;
		// Set maps listeners
		activity.setMapListeners();
		if (activity.googleMap != null) {
			activity.googleMap.clear();
		}
		for (int i1 = 0; i1 < activity.geoObjects.size(); i1++) {
			activity.bitmapOptions.inDither = false;
			activity.bitmapOptions.inPurgeable = true;
			AppState.currentPoi = activity.geoObjects.get(i1);
			// COSTRUZIONE DEL MARKER
			Bitmap coloredMarker = null;
			AppUtils appUtils = new AppUtils();
			// cerchiamo l'id della categoria del POI
			String categoryId = null;
			for (int i2 = 0; i2 < AppState.categories.size(); i2++) {
				// A POI without category takes "1000"; this runs inside the category loop, so with
				// no categories categoryId stays null.
				if (activity.geoObjects.get(i1).getCategoryId() == null) {
					AppState.selectedCategoryId = "1000";
					categoryId = AppState.selectedCategoryId;
				} else if (activity.geoObjects.get(i1).getCategoryId().equals("" + AppState.categories.get(i2).getId())) {
					AppState.selectedCategoryId = "" + AppState.categories.get(i2).getIconId();
					categoryId = AppState.selectedCategoryId;
					// Setting i2 to the size ends the loop at the first matching category.
					i2 = AppState.categories.size();
				}
			}
			// set the poi marker based on category id
			if (activity.geoObjects.get(i1).getCategoryId() == null) {
				coloredMarker = activity.loadSvgBitmap("1006", "poi_");
			} else {
				coloredMarker = activity.loadSvgBitmap(activity.geoObjects.get(i1).getCategoryId(), "poi_");
			}
			// A representation code overrides the category icon; the "r_" prefix is removed, e.g.
			// "r_12" becomes "12".
			if (activity.geoObjects.get(i1).getRepresentation() != null) {
				coloredMarker = activity.loadSvgBitmap(activity.geoObjects.get(i1).getRepresentation().getCode().replaceAll("r_", ""), "poi_");
			}
			// set marker di Premium
			if (activity.geoObjects.get(i1).getPremiumPercentage() == 100) {
				coloredMarker = appUtils.combineBitmaps(coloredMarker, activity.loadSvgBitmap(categoryId, "pre_"));				
			}
			// Indirizzo
			AppUtils indirizzoAppUtils = new AppUtils();
			String indirizzo = "";
			if (activity.addressMissing) {
				indirizzo = "";
			} else {
				// formattiamo l'indirizzo
				indirizzo = indirizzoAppUtils.formatAddress(activity.geoObjects.get(i1).getAddress());
			}
			// unusedDistance holds the latitude and unusedLatitude the longitude; the LatLng below
			// reads them in that order.
			activity.unusedDistance = activity.geoObjects.get(i1).getGeoInfo().getPoint().getLatitude();
			activity.unusedLatitude = activity.geoObjects.get(i1).getGeoInfo().getPoint().getLongitude();
			activity.googleMap.addMarker(new MarkerOptions().position(new LatLng(activity.unusedDistance, activity.unusedLatitude)).title(activity.geoObjects.get(i1).getName()).snippet(indirizzo).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new BitmapScaler().scaleBitmap(activity, coloredMarker, AppState.markerWidth, AppState.markerHeight, 1.0)))).hideInfoWindow();

		}
		// Set list adapter
		activity.poiAdapter = new MapPoiAdapter(activity, R.layout.list_item_poi);
		activity.listView.setAdapter(activity.poiAdapter);
		// Set size of list based on the number of items
		int listViewHeight = 0;
		// Under 10 items the height is topMarginSmall per item; from 10 on bottomMarginSmall is
		// added, e.g. 12 items at 50 plus 30 gives 630.
		if (AppState.currentPois.size() < 10) {
			listViewHeight = activity.topMarginSmall * AppState.currentPois.size();
		} else {
			listViewHeight = activity.topMarginSmall * AppState.currentPois.size() + activity.bottomMarginSmall;
		}
		activity.listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listViewHeight));
		// A new PoiSearchTask is stored, since each AsyncTask instance runs only once.
		AppSettings.poiSearchTask = new PoiSearchTask(activity);
		
		// Default scroll to the saved position
		Runnable r = new ScrollToSelectionRunnable(this);
		// Runs 500 ms later, after the new adapter is set, to re-apply the saved position.
		activity.listView.postDelayed(r, 500);
		
		// Scroll to position (TO MAINTAIN SCROLL AFTER LOADING MORE POI)
		activity.listView.smoothScrollToPosition(AppSettings.scrollPosition);
		
		activity.listView.setOnItemClickListener(new PoiItemClickListener(this));
		
		
	}
}
