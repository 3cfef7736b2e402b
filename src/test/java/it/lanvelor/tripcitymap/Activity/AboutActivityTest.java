/*
 * Drives the app under Robolectric from the main screen to the about screen, checks the terms
 * dialog's title and text, then confirms the reset from the about screen's menu. It then checks
 * that the reset starts the splash screen, finishes the about screen, sets the first-run and
 * database-update flags again and empties the subscribed channels. HomeHarness and AppLauncher
 * open the screens and return the intent of the next one started, and HostFixture polls for
 * results that arrive in the background.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Window;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The about screen, its terms dialog and the app reset. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTermsAndResetsTheApp() throws Exception {
        // From the start in Roma, where the wizard's "yes" subscribed the town's channel.
        MainActivity main = HomeHarness.openMain();
        assertEquals(Arrays.asList("Roma_residential"), StartPath.channels());
        // Each read's default is the opposite of the expected value, so the check fails if the key
        // is absent. Here default true must read false, meaning the wizard has run; after the
        // reset, default false must read true.
        assertFalse(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true));

        // Opened from the main screen's menu (action_about).
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, StartPath.menu(main).findItem(R.id.action_about));
        // The menu item only starts the about screen, so its intent is taken from the next started
        // screen and opened by hand.
        AboutActivity about = (AboutActivity) AppLauncher.open(AppLauncher.runUntilNextScreen(1000));
        about.findViewById(R.id.frmRegole).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("TERMINI E CONDIZIONI GENERALI DI UTILIZZO DI TRIP CITY MAP", shadowOf(terms).getTitle());
        assertTrue(shadowOf(terms).getMessage().toString().contains("accetti queste condizioni"));
        // Closing the terms before the reset makes the next latest dialog the reset confirmation.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        shadowOf(about).clickMenuItem(R.id.action_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset gets a larger wait than the about screen before its next screen is started.
        Intent restart = AppLauncher.runUntilNextScreen(10000);

        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(about.isFinishing());
        assertTrue(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", false));
        assertTrue(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("update_db", false));
        // The channel list is emptied in the background, so it is polled instead of asserted at
        // once; it held Roma_residential before the reset.
        HostFixture.waitFor(() -> StartPath.channels().isEmpty());
    }
}
