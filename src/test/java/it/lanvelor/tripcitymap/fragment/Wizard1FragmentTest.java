/*
 * Tests the screen a returning user reaches from the splash screen when no location is known. It
 * welcomes the user back and moves on to MainActivity once the data is loaded. When the backend is
 * unreachable, it shows the no-internet dialog instead, and that dialog's positive button starts
 * MainActivity with the Exit me extra. Each test first sets up an Italian device, and noFix clears
 * the last known locations.
 */
package it.lanvelor.tripcitymap.fragment;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppState;


import localserver.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data-preparation / welcome-back screen. */
@RunWith(RobolectricTestRunner.class)
public class Wizard1FragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        StartPath.italianDevice();
    }

    /** The device has GPS on but no fix. */
    void noFix() {
        // Both providers' last known locations are set to null, so neither can supply a position,
        // and whether the providers are enabled is left unchanged.
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
    }

    @Test
    public void returningUserWithoutAFixIsWelcomedBackThenGoesToMain() throws Exception {
        StartPath.returningUser();
        noFix();
        Intent next = StartPath.splash();
        assertEquals("Wizard1Fragment", screen(next));
        Activity waiting = AppLauncher.open(next);
        assertTrue(StartPath.texts(waiting).contains(app.getString(R.string.wizard1_bentornato)));
        // Up to ten seconds are allowed for the data load before MainActivity starts. The
        // categories in AppState must be filled by then.
        assertEquals("MainActivity", screen(AppLauncher.runUntilNextScreen(10000)));
        assertFalse(AppState.categories.isEmpty());
    }

    @Test
    public void aFailedLoadShowsTheNoInternetDialog() throws Exception {
        // A return run without a fix: the splash screen sends the user to this screen.
        StartPath.returningUser();
        noFix();
        Intent next = StartPath.splash();
        assertEquals("Wizard1Fragment", screen(next));
        // The backend is down while the screen loads.
        AppLauncher.backend.stop();
        try {
            AppLauncher.open(next);
            HostFixture.waitFor(() -> StartPath.dialog() != null);
        } finally {
            AppLauncher.startOn(AppLauncher.backend, Backend.DEFAULT_PORT);
        }
        AlertDialog dialog = StartPath.dialog();
        assertEquals(app.getString(R.string.city_radar_no_internet_titolo), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent main = AppLauncher.runUntilNextScreen(1000);
        assertEquals("MainActivity", screen(main));
        // The Exit me extra is expected to be true on the intent that the dialog's positive button
        // starts.
        assertTrue(main.getBooleanExtra("Exit me", false));
    }
}
