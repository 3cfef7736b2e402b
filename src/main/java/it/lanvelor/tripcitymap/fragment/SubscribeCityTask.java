package it.lanvelor.tripcitymap.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Activity.ActivityTutorial;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

/**
 * Runs after "yes" on Wizard2Fragment, once the "<Locality>_residential" push channel has been
 * subscribed: looks the detected city up in the local database, keeps its id as the home city
 * ("PrefCity"/"id", AppState.userId), tracks the follow like WizardActivity does, then opens the
 * tutorial (Wizard2Fragment is shown on the first run only) and closes the wizard.
 */
class SubscribeCityTask extends AsyncTask<Void, Void, String> {

	final Wizard2Fragment fragment;

	SubscribeCityTask(Wizard2Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Void... params) {
		AppState.searchedCountryMongoId = null;
		if (AppSettings.subscriptionCity != null && !AppSettings.subscriptionCity.isEmpty()) {
			new SearchDatabase(fragment).loadCountryByNormalizedName(AppSettings.subscriptionCity);
		}
		return AppState.searchedCountryMongoId;
	}

	@Override
	protected void onPostExecute(String cityId) {
		super.onPostExecute(cityId);
		// A city missing from the local database keeps the earlier home city.
		if (cityId != null && !cityId.isEmpty()) {
			AppState.userId = cityId;
			SharedPreferences cityPreferences = fragment.getSharedPreferences("PrefCity", Context.MODE_PRIVATE);
			cityPreferences.edit().putString("id", cityId).commit();
		}

		Record model = new Record();
		model.setUserName("Follow");
		model.setPhone("Channel Residential");
		model.setPassword(AppState.channelPrefix + "|" + AppSettings.subscriptionCity);
		model.setKind((byte) 0);
		if (fragment.getApplicationContext() != null) {
			AnalyticsTracker tracker = new AnalyticsTracker(fragment.getApplicationContext(), "it.lanvelor.tripcitymap.fragment.Wizard2Fragment", model, AppSettings.latitude, AppSettings.longitude);
			tracker.sendScreenView();
		}

		Intent intent = new Intent(fragment, ActivityTutorial.class);
		fragment.startActivity(intent);
		fragment.finish();
	}
}
