/*
 * Sets up process-wide services when the application starts and hands out analytics trackers on
 * demand. onCreate registers an activity lifecycle callback, publishes the application context in
 * a static field, configures the shared ImageLoader and initializes Parse. attachBaseContext
 * installs MultiDex before any of that runs. getTracker builds each tracker type lazily and caches
 * it, so callers anywhere can ask for one without creating duplicates.
 */
package it.lanvelor.tripcitymap.Core;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ActivityTracker;
import it.lanvelor.tripcitymap.data.ApiConfig;
import it.lanvelor.tripcitymap.data.AppSettings;

import java.util.HashMap;

public class App extends Application {
    private static final String TRACKING_ID = "UA-XXXXXXXX-X";
    public static Context appContext;
    final String prefsName = "MyPrefsFile";
    /**
     * Filled only inside the synchronized getTracker, so each TrackerType maps to at most one
     * Tracker per App instance.
     */
    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
    private Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * APP_TRACKER reads its settings from an XML resource and GLOBAL_TRACKER uses the TRACKING_ID
     * constant. Any other type, such as ECOMMERCE_TRACKER, falls through to the e-commerce XML
     * resource.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker(R.xml.app_tracker);
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(TRACKING_ID);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.registerActivityLifecycleCallbacks(new ActivityTracker());
        // Static copy for code that has no Context of its own; it stays null until onCreate has
        // run.
        appContext = getApplicationContext();
        initImageLoader(getApplicationContext());
        Parse.initialize(new Parse.Configuration.Builder(this).applicationId(AppSettings.parseAppIdPart1
                + AppSettings.parseAppIdPart2
                + AppSettings.parseAppIdPart3).clientKey(
                AppSettings.parseClientKeyPart1
                        + AppSettings.parseClientKeyPart2
                        + AppSettings.parseClientKeyPart3).server(ApiConfig.parseServer).build());
    }


    /**
     * The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and its files are named by
     * an MD5 hash of the image URI. LIFO order loads the most recently requested images first,
     * which suits fast-scrolling lists. ImageLoader must be initialized before any display call,
     * which is why onCreate calls this.
     */
    public static void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Needs the base context attached by super, and must run before classes in secondary dex
        // files are loaded.
        MultiDex.install(this);
    }
}
