/*
 * Writes the device's location, Android ID and default language into the current Parse
 * installation and saves it in the background.
 */
package it.lanvelor.tripcitymap.Utils;

import android.content.Context;
import android.provider.Settings;

import com.parse.ParseGeoPoint;
import com.parse.ParseInstallation;

import java.util.Locale;

public class InstallationUpdater {
	private Context context;
	/**
	 * Fixed at construction and combined into one ParseGeoPoint each time updateInstallation runs.
	 */
	private double latitude;
	private double longitude;

	private static final String LOCATION_KEY = "DeviceLocation";
	private static final String ANDROID_ID_KEY = "AndroidUniqueId";
	private static final String LANGUAGE_KEY = "preferredLanguage";

	public InstallationUpdater(Context context, double latitude, double longitude) {

		this.context = context;
		this.latitude = latitude;
		this.longitude = longitude;
	}


	/**
	 * Aggiorna la posizione utente, l'id e la lingua preferita su Parse
	 */
	public void updateInstallation()
	{
		ParseGeoPoint installationLocation = new ParseGeoPoint(this.latitude, this.longitude);
		ParseInstallation.getCurrentInstallation().put(LOCATION_KEY, installationLocation);

		String android_id = Settings.Secure.getString(context.getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		ParseInstallation.getCurrentInstallation().put(ANDROID_ID_KEY, android_id);

		// get the preferred language
		ParseInstallation.getCurrentInstallation().put(LANGUAGE_KEY, Locale.getDefault().getLanguage());

		// The put calls only stage values on the local installation object. This call sends them
		// asynchronously, with no callback reporting success or failure.
		ParseInstallation.getCurrentInstallation().saveInBackground();
	}
	
	
}
