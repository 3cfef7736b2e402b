/*
 * Runs the first point-of-interest search behind a progress dialog. doInBackground calls
 * TripCityApi.getPoisByCategoriesAndOwner in the same thread for the first enabled owner and
 * stores the result in activity.cachedGeoObjects. onPostExecute dismisses the dialog and takes one
 * of three paths. A null result shows an error dialog. A pending load error shows an error
 * notification and closes the activity. Otherwise the results are appended to AppState.loadedPois
 * and PoiMarkersTask is started.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class PoiSearchTask extends AsyncTask<Void, Integer, Void> {
	// FIELDS
	final MapWithMenuActivity activity;

	// CTR
	PoiSearchTask(MapWithMenuActivity activity) {
		this.activity = activity;
	}	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The message ends with the first city name, so AppSettings.cityNames must hold at least
		// one entry.
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.mappalista_attendi_titolo), activity.getString(R.string.mappalista_attendi_messaggio) + AppSettings.cityNames.get(0));
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		TripCityApi tripcityapi = new TripCityApi();
		// With no owner flag set, no call is made and cachedGeoObjects keeps whatever value it
		// already held.
		if (AppState.showOwnerA) {
			activity.cachedGeoObjects = tripcityapi.getPoisByCategoriesAndOwner(
					AppState.apiToken,
					AppState.languageId, AppState.categoryIds,
					AppState.ownerA, AppState.userLatitude,
					AppState.userLongitude, AppState.pageNumber);
		} else if (AppState.showOwnerB) {
			activity.cachedGeoObjects = tripcityapi.getPoisByCategoriesAndOwner(
					AppState.apiToken,
					AppState.languageId, AppState.categoryIds,
					AppState.ownerB, AppState.userLatitude,
					AppState.userLongitude, AppState.pageNumber);
		} else if (AppState.showOwnerC) {
			activity.cachedGeoObjects = tripcityapi.getPoisByCategoriesAndOwner(
					AppState.apiToken,
					AppState.languageId, AppState.categoryIds,
					AppState.ownerC, AppState.userLatitude,
					AppState.userLongitude, AppState.pageNumber);
		} else if (AppState.showOwnerD) {
			activity.cachedGeoObjects = tripcityapi.getPoisByCategoriesAndOwner(
					AppState.apiToken,
					AppState.languageId, AppState.categoryIds,
					AppState.ownerD, AppState.userLatitude,
					AppState.userLongitude, AppState.pageNumber);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.progressDialog.dismiss();
		if (activity.cachedGeoObjects == null) {
			activity.showErrorDialog();
		} else if (AppState.loadErrorPending == true) {
			// The flag is cleared before finishing, so it does not carry over into a later search.
			AppState.loadErrorPending = false;
			Crouton.cancelAllCroutons();
			activity.notification = Crouton.makeText(activity, activity.getString(R.string.mappalista_ricerca_errore), MessageStyles.ERROR);
			activity.notification.show();
			activity.finish();
		} else {
			for (int i = 0; i < activity.cachedGeoObjects.size(); i++) {
				// PoiMarkersTask publishes AppState.searchResults, not loadedPois.
				AppState.loadedPois.add(activity.cachedGeoObjects.get(i));
			}
			PoiMarkersTask markersTask = new PoiMarkersTask(activity);
			markersTask.execute();
		}
	}
}
