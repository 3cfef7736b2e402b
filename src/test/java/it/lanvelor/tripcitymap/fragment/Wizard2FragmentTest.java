/*
 * Tests the confirmation screen that a first run in Roma reaches from the splash screen. Yes
 * subscribes the device to the detected town and moves on to the tutorial, while no returns to
 * WizardActivity and finishes the confirmation screen. The @Before step opens the screen, so each
 * test starts on it.
 */
package it.lanvelor.tripcitymap.fragment;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Confirm the town the splash screen detected, or go back to the wizard. */
@RunWith(RobolectricTestRunner.class)
public class Wizard2FragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by firstRunInRoma before each test, and null until then.
     */
    private Activity confirm;

    @Before
    public void firstRunInRoma() throws Exception {
        StartPath.italianDevice();
        Intent next = StartPath.splash();
        assertEquals("Wizard2Fragment", screen(next));
        confirm = AppLauncher.open(next);
    }

    @Test
    public void yesSubscribesTheDetectedTownThenTheTutorial() throws Exception {
        assertTrue(StartPath.texts(confirm).contains("Roma"));
        AppLauncher.click(confirm, R.id.btnwizsi);
        assertEquals("ActivityTutorial", screen(AppLauncher.runUntilNextScreen(10000)));
        // The chosen channel id is expected both in AppState.userId and in the PrefCity
        // preferences. The Roma_residential channel subscription is expected to arrive later,
        // hence the wait.
        assertEquals("ch-roma", AppState.userId);
        assertEquals("ch-roma", app.getSharedPreferences("PrefCity", 0).getString("id", null));
        HostFixture.waitFor(() -> StartPath.channels().contains("Roma_residential"));
    }

    @Test
    public void noGoesBackToTheWizard() throws Exception {
        AppLauncher.click(confirm, R.id.btnwizno);
        assertEquals("WizardActivity", screen(AppLauncher.runUntilNextScreen(1000)));
        assertTrue(confirm.isFinishing());
    }
}
