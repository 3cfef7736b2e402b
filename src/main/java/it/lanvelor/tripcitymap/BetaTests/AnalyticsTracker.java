/*
 * Sends Google Analytics hits for one screen, using values gathered when the object is built. The
 * constructor stores the caller's screen name, Record and coordinates and reads the device ID and
 * language once, so this instance does not see later changes to either. sendScreenView sets up the
 * tracker obtained from the App context and, for a Record of kind 0, also sends an event built
 * from that Record. sendVariableEvent sends a timing hit built from the same Record. Both methods
 * cast the Context to App, so it must be the App instance.
 */
package it.lanvelor.tripcitymap.BetaTests;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import it.lanvelor.tripcitymap.Core.App;
import it.lanvelor.tripcitymap.Core.TrackerType;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;

import java.util.Locale;

public class AnalyticsTracker {

	private String androidId;
	private double latitude;
	private double longitude;
	private String screenName;
	private String language;
	/**
	 * Passed to setSessionTimeout, which takes seconds.
	 */
	private static final int SESSION_TIMEOUT = 10 * 60; // 10 minutes

	private Context context;
	private Record screenInfo;
	
	public AnalyticsTracker(Context context, String screenName, Record screenInfo, double latitude, double longitude) {
		this.context = context;
		this.screenName = screenName;
		this.screenInfo = screenInfo;
		this.androidId = getAndroidId();
		this.language = getDeviceLanguage();
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void sendScreenView() {
		Tracker tracker = 
		    ((App) context).getTracker(TrackerType.APP_TRACKER);
		tracker.enableAdvertisingIdCollection(true);
		tracker.setScreenName(screenName);
		tracker.setAppName(AppSettings.APP_NAME);
		if (androidId != null && !androidId.isEmpty()) {
			tracker.setClientId(androidId);
		}
		if (language != null && !language.isEmpty()) {
			tracker.setLanguage(language);
		}
		// A zero in either coordinate counts as no location. For example, 45.07 and 0 skip the
		// location, while 45.07 and 7.68 send "45.07|7.68".
		if (latitude != 0 && longitude != 0) {
			tracker.setLocation(String.valueOf(latitude) + "|" + String.valueOf(longitude));
		}
		tracker.enableAutoActivityTracking(true);
		tracker.setSessionTimeout((long) SESSION_TIMEOUT);
		// Only a Record of kind 0 produces an event. A null Record or any other kind leaves just
		// the tracker settings applied above.
		if (screenInfo != null && screenInfo.getKind() == 0) {
			// the url is sent without its scheme
			String url = screenInfo.getPassword();
			if (url != null) { 
				url = url.replaceAll("http://", ""); 
			}
			tracker.send(new HitBuilders.EventBuilder().setCategory(screenInfo.getUserName()).setAction(screenInfo.getPhone()).setLabel(url).build());
		}
	}
	
	/**
	 * Unlike sendScreenView, this method does not check for null, so screenInfo must be non-null
	 * here.
	 */
	public void sendVariableEvent() {
		Tracker tracker = ((App) context).getTracker(
			    TrackerType.APP_TRACKER);
		tracker.send(new HitBuilders.TimingBuilder()
			.setCategory(screenInfo.getUserName())
			.setLabel(screenInfo.getPassword())
			.setVariable("Variable")
			.setValue(screenInfo.getTimestamp())
			.build());

	}

	private String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
	}
	
	private String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
