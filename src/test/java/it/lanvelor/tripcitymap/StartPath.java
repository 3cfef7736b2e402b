package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Activity.SplashScreen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the start-path tests share: a new install on an Italian device at the Colosseum (the
 * server stand-ins running), the network switched off and on, the splash screen opened as the
 * launcher opens it, and what the screens then show.
 */
public final class StartPath {

    public static final String DEVICE_ID = AppLauncher.DEVICE_ID;

    private StartPath() {
    }

    /** An Italian device in Roma with GPS on. */
    public static void italianDevice() throws Exception {
        at(41.8902, 12.4922, "Roma");
    }

    /** An Italian device with GPS on at lat/lon, where the geocoder answers place. */
    public static void at(double lat, double lon, String place) throws Exception {
        AppLauncher.startServers();
        Locale.setDefault(Locale.ITALIAN);
        AppLauncher.giveLocation(lat, lon, place);
    }

    /**
     * A new install on an Italian device at lat/lon, started from its launcher as the start command
     * does: the first run up to the main screen, with the user's "yes" and the tutorial's "start".
     */
    public static MainActivity main(double lat, double lon, String place) throws Exception {
        at(lat, lon, place);
        return (MainActivity) AppLauncher.follow(8);
    }

    /** Opens SplashScreen as the launcher does and returns the screen it starts next (or null). */
    public static Intent splash() throws Exception {
        AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        return AppLauncher.runUntilNextScreen(5000);
    }

    /** A return run's state: the app's first run, done from its launcher up to the main screen. */
    public static void returningUser() throws Exception {
        AppLauncher.follow(8);
    }

    /** The app started again from its launcher after main(): a return run, up to the main screen. */
    public static MainActivity returnRun() throws Exception {
        return (MainActivity) AppLauncher.follow(8);
    }

    /** Taps row position of a screen's drawer (list listId); returns the screen it opens, or null. */
    public static Intent drawerRow(Activity screen, int listId, int position) throws Exception {
        ListView drawer = (ListView) screen.findViewById(listId);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // The rows open their screen 200 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<Intent> started = AppLauncher.settle(100);
        return started.isEmpty() ? null : started.get(0);
    }

    /** The main screen's options menu, as the action bar builds it. */
    public static Menu menu(MainActivity main) {
        Menu menu = new RoboMenu(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    /** Types a word in the main screen's search view and submits it; returns the screen it opens. */
    public static Intent search(MainActivity main, String word) throws Exception {
        ((SearchView) menu(main).findItem(R.id.action_search).getActionView()).setQuery(word, true);
        return AppLauncher.runUntilNextScreen(15000);
    }

    /** The device's network on or off. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(on);
    }

    /** The class name of the screen an intent opens. */
    public static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    public static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The texts an activity shows (messages and banners included). */
    public static List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return AppLauncher.texts(activity);
    }

    /** The push channels this device's installation is subscribed to on the Parse stand-in. */
    public static List<String> channels() {
        List<String> channels = new ArrayList<String>();
        for (ObjectNode installation : AppLauncher.parse.objects("_Installation")) {
            if (DEVICE_ID.equals(installation.path("AndroidUniqueId").asText())) {
                installation.path("channels").forEach(c -> channels.add(c.asText()));
            }
        }
        return channels;
    }
}
