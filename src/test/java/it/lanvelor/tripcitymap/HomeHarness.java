package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * Test start for the dashboard and city screens: a new install in Rome started from its launcher
 * (StartPath.main), and the taps and waits that follow.
 */
public final class HomeHarness {

    private HomeHarness() {
    }

    public static MainActivity openMain() throws Exception {
        return StartPath.main(41.8902, 12.4922, "Roma");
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
