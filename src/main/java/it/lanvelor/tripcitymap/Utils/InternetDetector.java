package it.lanvelor.tripcitymap.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.lanvelor.tripcitymap.data.AppSettings;

public class InternetDetector extends BroadcastReceiver{

	// Questo papametro indica se la connessione dati è stata verificata almeno una volta.
	boolean networkChecked = false; 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Get connectivity status information on the network
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// With an active network, the shared flag toggles on each broadcast, and networkChecked is
		// set only when it turns true.
		if(activeNetwork != null) {
			if(AppSettings.networkConnected) {
				AppSettings.networkConnected = false;
			} else {
				networkChecked = true;
				AppSettings.networkConnected = true;
			}
		}
		
		if(mobileNetwork != null) {
			// Once networkChecked is set, any broadcast that reports a mobile network leaves the
			// flag true.
			if(!AppSettings.networkConnected || networkChecked) {
				AppSettings.networkConnected = true;
			} else {
				AppSettings.networkConnected = false;
			}
		}
	}

}
