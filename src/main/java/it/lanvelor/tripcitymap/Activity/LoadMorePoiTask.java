/*
 * Fetches the next page of points of interest for the selected categories and owner. onPreExecute
 * shows a loading notification. doInBackground increments the shared AppState.pageNumber and,
 * while it is at most 4, starts an asynchronous getPoiByCatAndOwner call whose outcome is handled
 * by LoadMorePoiCallback; past 4 it posts PoiLimitRunnable to the main thread instead.
 */
package it.lanvelor.tripcitymap.Activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.analytics.Record;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class LoadMorePoiTask extends AsyncTask<Void, Void, Void> {
	// FIELDS
	final MapWithMenuActivity activity;

	// CTR
	LoadMorePoiTask(MapWithMenuActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Crouton.cancelAllCroutons();
		activity.notification = Crouton.makeText(activity, activity.getString(R.string.mappalista_piu_poi), MessageStyles.LOADING);
		activity.notification.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The page is incremented before the limit check; LoadMorePoiCallback decrements it on
		// failure so a retry asks for the same page. From pageNumber 1 this requests page 2.
		AppState.pageNumber = AppState.pageNumber + 1;
		String owner = "";
		if (AppState.pageNumber <= 4) {
			// The first enabled owner flag, checked A to D, chooses the owner; with none set the
			// owner stays an empty string.
			if (AppState.showOwnerA) {
				owner = AppState.ownerA;
			} else if (AppState.showOwnerB) {
				owner = AppState.ownerB;
			} else if (AppState.showOwnerC) {
				owner = AppState.ownerC;
			} else if (AppState.showOwnerD) {
				owner = AppState.ownerD;
			}
			// ASYNC CALL
			String cats = "";
			Poison poison = PoisonClient.INSTANCE.getPoisonService();
			String[] categories = AppState.categoryIds;
			// Category ids are joined with commas, so {"3","7","9"} becomes "3,7,9"; an empty
			// array leaves cats as "".
			if (categories.length == 1) {
				cats = categories[0];
			} else {
				for (int i = 0; i < categories.length; i++) {
					if (cats.equals("")) {
						cats = categories[i];
					} else {
						cats = cats + "," + categories[i];
					}
				}
			}
			long requestStartTime = System.currentTimeMillis();
			Record poiRequest = new Record();
			poiRequest.setUserName("getPoiByCatAndOwner");
			poiRequest.setKind((byte) 1);
			// The call takes a callback and returns at once, so doInBackground ends before the
			// reply arrives.
			poison.getPoiByCatAndOwner(cats, owner, AppState.pageNumber,
					"html", new LoadMorePoiCallback(this, poiRequest, requestStartTime, cats));
		} else {
			// Handler per mostrare il dialog di limite massimo raggiunto
			Handler handler = new Handler(Looper.getMainLooper());
			Runnable runnableCode = new PoiLimitRunnable(this);
			handler.post(runnableCode);
		}
		return null;
	}
}
