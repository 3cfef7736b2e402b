/*
 * Opens the detail screen for a favourite point of interest chosen in PreferitiFragment.
 * onPreExecute shows a waiting Crouton. fetchPoi then starts an asynchronous getPoiById request
 * whose callback sends analytics and clears the Crouton. On success it posts the object as a
 * sticky event and starts DettaglioPoiActivity; otherwise it shows an error Crouton. The same
 * method also makes a blocking TripCityApi.getPoiById call and returns that list as the task
 * result.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import de.greenrobot.event.EventBus;

/**
 * Only the first GeoObject argument is read, so execute must be given at least one.
 */
class PoiDetailTask extends AsyncTask<GeoObject, Void, List<GeoObject>> {
	final PreferitiFragment fragment;

	PoiDetailTask(PreferitiFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected List<GeoObject> doInBackground(GeoObject... args) {
		return fetchPoi(args);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String richProperty = fragment.getResources().getString(
				R.string.pref_detpoi_attendi);

		// The Crouton is kept in fragment.notice; the callbacks cancel it and may replace it with
		// the error message.
		fragment.notice = Crouton.makeText(fragment.getActivity(),
				richProperty, MessageStyles.NOTICE);
		fragment.notice.show();
	}

	protected List<GeoObject> fetchPoi(GeoObject... args) {
		TripCityApi api = new TripCityApi();
		final long startTime = System.currentTimeMillis();
		final Record record = new Record();
		record.setUserName("getPoiById");
		record.setKind((byte) 1);
		// This call returns at once. Success or failure runs later on a callback, possibly after
		// the fragment has left its activity.
		PoisonClient.INSTANCE.getPoisonService().getPoiById(args[0].getId(),
				"html", new Callback<GeoObject>() {

					@Override
					public void success(GeoObject geoObject, Response response) {
						record.setTimestamp(System.currentTimeMillis()
								- startTime);
						record.setPassword("Success");
						if (fragment.getActivity() != null
								&& fragment.getActivity()
								.getApplicationContext() != null) {
							AnalyticsTracker tracker = new AnalyticsTracker(
									fragment.getActivity()
									.getApplicationContext(),
									"it.lanvelor.tripcitymap.fragment.PreferitiFragmentPoi",
									record, AppSettings.betaTestUser, AppSettings.betaTestSession);
							tracker.sendVariableEvent();
						}
						
						// Analytics is sent first. The UI steps need an attached fragment for
						// resources and startActivity, so they are skipped when isAdded is false.
						if (!fragment.isAdded()) {
							return;
						}
						if(geoObject != null)
						{		
							// elimina background del dialog
							Crouton.cancelAllCroutons();
							AppState.poiDetailReady = true;
							AppState.poiDetailOpened = true;									
							geoObject.setInappFrom("Favourites");
							// Sticky, so DettaglioPoiActivity can still receive the object after
							// it has been created.
							EventBus.getDefault().postSticky(geoObject);
							fragment.detailIntent = new Intent(fragment.getActivity(),DettaglioPoiActivity.class);
							fragment.startActivity(fragment.detailIntent);	
						}
						else
						{
							// elimina background del dialog
							Crouton.cancelAllCroutons();
		
							String richProperty = fragment
									.getResources()
									.getString(R.string.pref_detpoi_error);
							fragment.notice = Crouton.makeText(fragment.getActivity(), richProperty, MessageStyles.NOTICE);
							fragment.notice.show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						record.setTimestamp(System.currentTimeMillis()
								- startTime);
						record.setPassword("Failure");
						if (fragment.getActivity() != null
								&& fragment.getActivity()
								.getApplicationContext() != null) {
							AnalyticsTracker tracker = new AnalyticsTracker(
									fragment.getActivity()
									.getApplicationContext(),
									"it.lanvelor.tripcitymap.fragment.PreferitiFragmentPoi",
									record, AppSettings.betaTestUser, AppSettings.betaTestSession);
							tracker.sendVariableEvent();
						}
						// elimina background del dialog
						Crouton.cancelAllCroutons();
						// Unlike success, the Croutons are already cleared above, so for a
						// detached fragment only analytics and that clear run.
						if (!fragment.isAdded()) {
							return;
						}

						String richProperty = fragment
								.getResources()
								.getString(R.string.pref_detpoi_error);

						fragment.notice = Crouton.makeText(fragment.getActivity(), richProperty, MessageStyles.NOTICE);
						fragment.notice.show();

					}
				});
		// Runs on the background thread and blocks until TripCityApi answers, apart from the
		// callback above; its list is the task result.
		return api.getPoiById(AppState.apiEndpoint, args[0].getId());
	}

}
