/*
 * Fetches the category list through the PoisonClient service, stores it in AppState.categories,
 * sends timing and outcome to AnalyticsTracker, and then starts OpenMainTask. doInBackground only
 * fires the asynchronous request and returns at once. The task's own onPostExecute therefore does
 * nothing, and the real continuation lives in the Retrofit callbacks. Both success and failure
 * lead to OpenMainTask, so the main screen opens even when no categories arrive.
 */
package it.lanvelor.tripcitymap.fragment;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Requests the category list, then chains OpenMainTask once the answer has come.
 */
class LoadCategoriesTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Supplies the context for analytics and is handed on to OpenMainTask.
	 */
	final WaitingActivity activity;

	LoadCategoriesTask(WaitingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadCategories(params);

	}

	@Override
	protected void onPostExecute(Void result) {
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void loadCategories(Void... params) {
		final long startTime = System.currentTimeMillis();
		// One Record per request: setUserName holds the request name, setKind is 1, setTimestamp
		// gets the elapsed milliseconds and setPassword gets the outcome string.
		final Record record = new Record();
		record.setUserName("getListCategories");
		record.setKind((byte) 1);
		// The Retrofit call with a Callback returns at once. OpenMainTask starts from the callback,
		// after AppState.categories is set.
		PoisonClient.INSTANCE.getPoisonService().getListCategories(
				new Callback<List<Category>>() {

					@Override
					public void success(List<Category> someShit, Response response) {
						AppState.categories = someShit;
						record.setTimestamp(System.currentTimeMillis()
								- startTime);
						record.setPassword("Success");
						if (activity.getApplicationContext() != null) {
							AnalyticsTracker tracker = new AnalyticsTracker(
									activity.getApplicationContext(),
									"it.lanvelor.tripcitymap.fragment.WaitingActivity",
									record, AppSettings.betaTestUser, AppSettings.betaTestSession);
							tracker.sendVariableEvent();
						}
						launchNextTask(null);

					}

					@Override
					public void failure(RetrofitError error) {
						record.setTimestamp(System.currentTimeMillis()
								- startTime);
						record.setPassword("Failure");

						// On failure AppState.categories keeps whatever value it had before; only
						// the outcome string sent to analytics differs from the success path.
						if (activity.getApplicationContext() != null) {
							AnalyticsTracker tracker = new AnalyticsTracker(
									activity.getApplicationContext(),
									"it.lanvelor.tripcitymap.fragment.WaitingActivity",
									record, AppSettings.betaTestUser, AppSettings.betaTestSession);
							tracker.sendVariableEvent();
						}
						launchNextTask(null);
					}
				});
		return null;

	}

	/**
	 * Runs on the UI thread from the request's callback, once the answer has come.
	 */
	protected void launchNextTask(Void result) {
		new OpenMainTask(activity).execute();
	}
}
