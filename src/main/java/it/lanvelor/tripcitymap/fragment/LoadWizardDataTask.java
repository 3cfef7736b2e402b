/*
 * Loads every category with a blocking TripCityApi call on the background thread. On the UI thread
 * it then either shows the no-internet dialog or stores the list in AppState and sets flagD.
 * StartRoutingTask is started from here only when Wizard1Fragment's flagB, flagC, flagF and
 * downloadStarted are already true.
 */
package it.lanvelor.tripcitymap.fragment;

import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.data.AppState;

class LoadWizardDataTask extends AsyncTask<Void, Void, Void> {
	final Wizard1Fragment fragment;

	LoadWizardDataTask(Wizard1Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadCategoriesData(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleCategories(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void loadCategoriesData(Void... params) {
		TripCityApi tripCityApi = new TripCityApi();
		
		// Synchronous call. No categories (TripCityApi answers an empty list when the request
		// fails) means no data and leads to the no-internet dialog.
		fragment.categories = tripCityApi.getAllCategories(AppState.apiEndpoint,
				AppState.categoriesQuery);

		return null;
	}

	protected void handleCategories(Void result) {
		
		  // Null and an empty list are treated alike, so a reply with zero categories also shows
		  // the dialog.
		  if(fragment.categories == null || fragment.categories.isEmpty()) {
				fragment.showNoInternetDialog();
	
			  }
			  else
			  {
					AppState.categories = fragment.categories;
					fragment.flagD = true;
							
					// If any of these flags is still false, nothing is started here and flagD
					// simply stays set.
					if (fragment.flagC == true && fragment.flagB == true && fragment.downloadStarted == true && fragment.flagF == true)
					{
						new StartRoutingTask(fragment).execute();
								
					}
	
			 }

		
		} 
}
