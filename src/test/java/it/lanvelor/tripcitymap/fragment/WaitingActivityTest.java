package it.lanvelor.tripcitymap.fragment;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J9: the alternative start screen. Nothing in the app opens it; it is opened here as Android
 * would open any declared screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitingActivityTest {

    @Test
    public void anUpdatedInstallStartsAgainAsAFirstRunOtherwiseCategoriesThenMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.startServers();
        AppState.sessionData = "Empty!";
        AppLauncher.open(new Intent(app, WaitingActivity.class));
        assertEquals("SplashScreen", screen(AppLauncher.runUntilNextScreen(1000)));
        assertTrue(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", false));
        assertEquals(app.getString(R.string.waiting_aggiornamento), ShadowToast.getTextOfLatestToast());

        app.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("aggiornamento", false).commit();
        AppState.categories = null;
        AppLauncher.open(new Intent(app, WaitingActivity.class));
        assertEquals("MainActivity", screen(AppLauncher.runUntilNextScreen(5000)));
        HostFixture.waitFor(() -> AppState.categories != null && !AppState.categories.isEmpty());
    }
}
