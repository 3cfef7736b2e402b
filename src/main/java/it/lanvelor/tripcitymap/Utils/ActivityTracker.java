/*
 * Counts activity lifecycle events in static counters shared across the process, so other code can
 * ask whether an activity is started or resumed and whether the app went to the background. When
 * the stop count reaches the start count, the app is marked as backgrounded and the time is stored
 * in AppState.lastRefreshTime. consumeForegroundEvent reports that mark once an activity is
 * resumed, then clears it.
 */
package it.lanvelor.tripcitymap.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import it.lanvelor.tripcitymap.Activity.SplashScreen;
import it.lanvelor.tripcitymap.data.AppState;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks{
	
	private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;
    private static boolean inBackground;
    
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		
	}

	@Override
	public void onActivityResumed(Activity activity) {
		++resumedCount;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		++pausedCount;
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		++startedCount;
		
		// With no session data, the started activity is finished and SplashScreen is opened in its
		// place.
		if(AppState.sessionData == null) {
			Intent intenth = new Intent(activity, SplashScreen.class);
			activity.startActivity(intenth);
			activity.finish();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		++stoppedCount;
		// Equal counts, e.g. 4 starts and 4 stops, mean no activity is started any more.
		if (stoppedCount == startedCount) {
			inBackground = true;
			AppState.lastRefreshTime = System.currentTimeMillis();
		}
	}
	
	public static boolean isAppInBackground() {
        return inBackground;
    }
	
	public static boolean consumeForegroundEvent() {
        boolean result = (resumedCount > pausedCount) && inBackground;
        if (result)
            inBackground = false;
        return result;
    }
	
	public static boolean isStarted() {
        return startedCount > stoppedCount;
    }
	
	public static boolean hasResumedNotPaused() {
        return resumedCount > pausedCount;
    }

}
