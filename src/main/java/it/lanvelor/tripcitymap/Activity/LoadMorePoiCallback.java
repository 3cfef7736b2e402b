/*
 * Handles the result of one paged point-of-interest request started by LoadMorePoiTask. In both
 * outcomes it sets AppState.requestDone, stores the elapsed time and an outcome label on the
 * Record, sends that Record through AnalyticsTracker, and hides the activity's loading bar. On
 * success the page is appended to AppState.searchResults, a PoiMarkersTask redraws the list and
 * markers, and a fresh LoadMorePoiTask is stored for the next load-more. On failure the page
 * counter is stepped back and a notification is shown, with HTTP 204 treated as the end of the
 * results.
 */
package it.lanvelor.tripcitymap.Activity;

import android.view.View;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.analytics.Record;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import de.keyboardsurfer.android.widget.crouton.Crouton;

class LoadMorePoiCallback implements Callback<List<GeoObject>> {
	// FIELDS
    final LoadMorePoiTask task;
    /**
     * Record prepared by LoadMorePoiTask with the request name and kind; this callback completes
     * it with the duration and the outcome.
     */
    final Record request;
    /**
     * Taken just before the call, so the timestamp set below is a duration: a start of 1000 and a
     * reply at 1350 give 350 ms.
     */
    final long startTime;
    final String category;
    
    // CTR
    LoadMorePoiCallback(LoadMorePoiTask task, Record request, long startTime, String category) {
    	this.task = task;
    	this.request = request;
    	this.startTime = startTime;
    	this.category = category;
    }
    
	@Override
	public void success(List<GeoObject> geoObjects, Response response) {
		AppState.requestDone = true;
		// TRACK REQUEST
		request.setTimestamp(System.currentTimeMillis() - startTime);
		String responseCode = "Success";		
		// The outcome label goes through setPassword; failure stores "Failure" in the same field.
		request.setPassword(responseCode);
		if (task.activity.getApplicationContext() != null) {
			AnalyticsTracker tracker = new AnalyticsTracker(task.activity.getApplicationContext(), "it.lanvelor.tripcitymap.activity.MapWithMenuActivity", request, AppSettings.analyticsAccount, AppSettings.analyticsProperty);
			tracker.sendVariableEvent();
		}
		
		
		task.activity.loadingMoreBar.setVisibility(View.INVISIBLE);
		// A page of fewer than 10 items is taken as the last one. Setting pageNumber to 5 makes
		// the next LoadMorePoiTask exceed its limit of 4 and post PoiLimitRunnable instead of
		// calling the server, so 7 results on page 2 end the paging.
		if (geoObjects.size() < 10) {
			AppState.pageNumber = 5;
		}
		// Items are appended, not replaced, so earlier rows keep their positions; PoiMarkersTask
		// records the old size as the scroll position.
		for (int i = 0; i < geoObjects.size(); i++) {
			AppState.searchResults.add(geoObjects.get(i));
		}
		PoiMarkersTask markersTask = new PoiMarkersTask(task.activity);
		markersTask.execute();
		// An AsyncTask instance can run only once, so a new task is prepared for the next
		// load-more.
		AppState.loadMoreTask = new LoadMorePoiTask(task.activity);
	}

	@Override
	public void failure(RetrofitError error) {
		AppState.requestDone = true;
		// TRACK REQUEST
		request.setTimestamp(System.currentTimeMillis() - startTime);
		String responseCode = "Failure";		
		request.setPassword(responseCode);
		// The page was not loaded, so the counter goes back for the retry.
		AppState.pageNumber--;
		if (task.activity.getApplicationContext() != null) {
			AnalyticsTracker tracker = new AnalyticsTracker(task.activity.getApplicationContext(), "it.lanvelor.tripcitymap.activity.MapWithMenuActivity", request, AppSettings.analyticsAccount, AppSettings.analyticsProperty);
			tracker.sendVariableEvent();
		}
		
		task.activity.loadingMoreBar.setVisibility(View.INVISIBLE);
		if (error != null) {
			if (error.getResponse() != null) {
				// Any status other than 204 gets an error message and a ClientReport; 204 means no
				// more results and sets noMorePois.
				if (error.getResponse().getStatus() != 204) {
					Crouton.cancelAllCroutons();
					task.activity.notification = Crouton.makeText(task.activity, task.activity.getString(R.string.mappalista_piu_poi_errore), MessageStyles.ERROR);
					task.activity.notification.show();
					NetworkErrorMessage networkMessage = new NetworkErrorMessage(error, "MapWithMenuActivity", "getPoiByCatAndOwner");
					ClientReport loadPoisReport = new ClientReport("Request Error", category, "Errore nella request", networkMessage.buildMessage(), "Error", "GeoObject");
					if (error.getResponse() != null) {
						// The report is sent only when the status is neither 0 nor 204.
						if (error.getResponse().getStatus() != 0 && error.getResponse().getStatus() != 204) {
							loadPoisReport.send();
						}
					}
				} else {
					task.activity.noMorePois = true;
					Crouton.cancelAllCroutons();
					task.activity.notification = Crouton.makeText(task.activity, task.activity.getString(R.string.mappalista_piu_poi_limite), MessageStyles.INFO);
					task.activity.notification.show();
				}
			} else {
				// No HTTP response at all, as on a connection failure, gets only the error message
				// without a report.
				Crouton.cancelAllCroutons();
				task.activity.notification = Crouton.makeText(task.activity, task.activity.getString(R.string.mappalista_piu_poi_errore), MessageStyles.ERROR);
				task.activity.notification.show();
			}
		} else {
			Crouton.cancelAllCroutons();
			task.activity.notification = Crouton.makeText(task.activity, task.activity.getString(R.string.mappalista_piu_poi_errore), MessageStyles.ERROR);
			task.activity.notification.show();
		}
	}
}
