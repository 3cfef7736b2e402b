/*
 * A single test of a start without internet. The offline splash routes to NoInternetActivity with
 * error code im001, and the test builds that screen from the same intent through a Robolectric
 * controller so it can later drive pause and resume. The retry button opens an options dialog.
 * Cancelling it and tapping retry again shows the dialog again, and its negative button opens the
 * system settings. With the network back on, a pause and resume followed by retry starts the
 * splash again.
 */
package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A start without internet, the retry while still offline and the retry once online. */
@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    @Test
    public void offlineStartShowsNoInternetAndRetryStartsAgainOnceOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartPath.italianDevice();
        StartPath.network(false);
        Intent next = StartPath.splash();
        assertEquals("NoInternetActivity", screen(next));
        assertEquals("im001", next.getStringExtra("iErrorCode"));
        // setup runs create, start and resume; the controller is kept for the pause and resume
        // after the settings visit.
        ActivityController<NoInternetActivity> noInternet = Robolectric.buildActivity(NoInternetActivity.class, next).setup();

        // The options dialog left with back: the retry still answers.
        noInternet.get().findViewById(R.id.frmRiprovaNoInternet).performClick();
        StartPath.dialog().cancel();
        // Idling processes the cancel before the second tap, so the retry is checked against a
        // closed dialog.
        shadowOf(Looper.getMainLooper()).idle();
        noInternet.get().findViewById(R.id.frmRiprovaNoInternet).performClick();
        AlertDialog options = StartPath.dialog();
        assertTrue(options.isShowing());
        assertEquals(app.getString(R.string.no_internet_activity_alert_titolo), shadowOf(options).getTitle());
        options.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(Settings.ACTION_SETTINGS, AppLauncher.runUntilNextScreen(1000).getAction());

        // Back from the settings with the network on.
        StartPath.network(true);
        // Pausing and then resuming reproduces the return from the settings screen.
        noInternet.pause().resume();
        noInternet.get().findViewById(R.id.frmRiprovaNoInternet).performClick();
        // The retry starts the splash only once the network is on; the test waits up to 5 s for
        // it.
        assertEquals("SplashScreen", screen(AppLauncher.runUntilNextScreen(5000)));
    }
}
