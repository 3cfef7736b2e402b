/*
 * Opens MainActivity after the task's empty background step, then finishes WaitingActivity so it
 * leaves the back stack. LoadCategoriesTask starts it from both of its request callbacks.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Activity.MainActivity;

class OpenMainTask extends AsyncTask<Void, Void, Void> {
	final WaitingActivity activity;

	OpenMainTask(WaitingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runBackground(params);

	}

	@Override
	protected void onPostExecute(Void result) {

		navigateToMain(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void runBackground(Void... params) {
		return null;

	}

	protected void navigateToMain(Void result) {
		super.onPostExecute(result);
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
