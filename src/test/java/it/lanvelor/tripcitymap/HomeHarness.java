package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import org.robolectric.RuntimeEnvironment;

/**
 * Test start for the dashboard and city screens: the servers, a fix in Rome and the state the
 * splash and the wizard leave (session, device id and its granted permissions, countries DB with its tables, categories, the
 * home city id), then MainActivity opened as the splash opens it.
 */
public final class HomeHarness {

    private HomeHarness() {
    }

    public static MainActivity openMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.startServers();
        AppLauncher.giveLocation(41.8902, 12.4922, "Roma");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-home");
        // Android grants the manifest's network-state permission at install; then the app starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // What a new process starts from (com.parse.HostApp).
        app.onCreate();
        AppState.sessionData = "Empty!";
        AppSettings.languageCode = "it";
        AppSettings.latitude = 41.8902;
        AppSettings.longitude = 12.4922;
        AppState.userLatitude = 41.8902;
        AppState.userLongitude = 12.4922;
        AppState.deviceLocationEnabled = true;
        AppState.userId = "ch-roma";
        new CountriesDatabaseHelper(app).ensureDatabase();
        SearchDatabase db = new SearchDatabase(app);
        db.createPrefTable();
        db.createNotifTable();
        AppState.categories = new TripCityApi().getAllCategories(AppState.apiEndpoint, AppState.categoriesQuery);
        MainActivity main = (MainActivity) AppLauncher.open(new Intent(app, MainActivity.class));
        settle(3000);
        return main;
    }

    /** Runs the looper and background work for ms; returns the last screen the app started meanwhile. */
    public static Intent settle(long ms) throws InterruptedException {
        Intent last = null;
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Intent next = AppLauncher.runUntilNextScreen(Math.max(1, end - System.currentTimeMillis()));
            last = next != null ? next : last;
        }
        return last;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the screen the app opens within ms (null when none). */
    public static Intent click(Activity activity, int id, long ms) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        return AppLauncher.runUntilNextScreen(ms);
    }

    /** The device loses its network. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }
}
