/*
 * Chooses the next screen once Wizard1Fragment's data is ready, then finishes Wizard1Fragment.
 * With AppState.wizardEnabled a first run goes to Wizard2Fragment, otherwise to ActivityTutorial;
 * a later run goes to MainActivity in both cases. The background step does nothing, so the choice
 * is made in onPostExecute on the UI thread.
 */
package it.lanvelor.tripcitymap.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import it.lanvelor.tripcitymap.Activity.ActivityTutorial;
import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.data.AppState;

class StartRoutingTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Serves as the Context for the preferences, the intents and finish.
	 */
	final Wizard1Fragment fragment;

	StartRoutingTask(Wizard1Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return noopBackground(params);

	}

	@Override
	protected void onPostExecute(Void result) {

		routeToStart(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void noopBackground(Void... params) {
		return null;

	}

	protected void routeToStart(Void result) {

		super.onPostExecute(result);
		
		 // initialize SharedPreferences  
		 SharedPreferences prefs = fragment.getSharedPreferences("MyPrefsFile", 0);
	    // "my_first_time" defaults to true, so a missing key counts as a first run; this class
	    // only reads the key and never writes it.
	    if (AppState.wizardEnabled){  
	    	if (prefs.getBoolean("my_first_time", true)) {  
	    		Intent intent = new Intent(fragment, Wizard2Fragment.class);
				fragment.startActivity(intent);
				fragment.finish();
	    		
	    		}else{
					Intent intent = new Intent(fragment, MainActivity.class);
					fragment.startActivity(intent);
					fragment.finish();
	    			
	    		}
	    	
	    }else{
	    	if (prefs.getBoolean("my_first_time", true)) {  
	    		Intent intent = new Intent(fragment, ActivityTutorial.class);
				fragment.startActivity(intent);
				fragment.finish();
	    		
	    		}else{
					Intent intent = new Intent(fragment, MainActivity.class);
					fragment.startActivity(intent);
					fragment.finish();
	    			
	    		}
	    	
	    }  
	        
	}

	}
