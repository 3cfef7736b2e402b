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

		// The shared flag follows the connection state of the active network, and networkChecked is
		// set once a connection has been seen.
		if(activeNetwork != null && activeNetwork.isConnected()) {
			networkChecked = true;
			AppSettings.networkConnected = true;
		} else {
			AppSettings.networkConnected = false;
		}
		
		if(mobileNetwork != null) {
			// A connected mobile network also leaves the flag true.
			if(mobileNetwork.isConnected() || AppSettings.networkConnected) {
				AppSettings.networkConnected = true;
			} else {
				AppSettings.networkConnected = false;
			}
		}
	}

}
