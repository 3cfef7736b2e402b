package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;

import it.lanvelor.tripcitymap.Activity.SplashScreen;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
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

    /** An Italian device in Roma with GPS on; the process-start state of the wizard switch. */
    public static void italianDevice() throws Exception {
        AppLauncher.startServers();
        Locale.setDefault(Locale.ITALIAN);
        AppState.useWizardActivity = true;
        AppLauncher.giveLocation(41.8902, 12.4922, "Roma");
    }

    /** Opens SplashScreen as the launcher does and returns the screen it starts next (or null). */
    public static Intent splash() throws Exception {
        AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class));
        return AppLauncher.runUntilNextScreen(5000);
    }

    /**
     * A return run's state: the first run's splash screen has installed the app's data and the
     * main screen has then cleared the first-run flags (as MainActivity.onCreate does).
     */
    public static void returningUser() throws Exception {
        splash();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("my_first_time", false)
                .putBoolean("update_db", false).commit();
        app.getSharedPreferences("PrefDBIcons", 0).edit().putBoolean("my_first_tim", false).commit();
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
        List<String> texts = new ArrayList<String>();
        AppLauncher.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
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
