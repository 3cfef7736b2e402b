/*
 * Tests the first-run wizard for choosing the home comune, reached in setUp by launching the
 * splash with the GPS off. A comune picked from the suggestions is saved as the user id and in the
 * PrefCity preferences, subscribed as a residential channel, and followed by the data screen and
 * then the tutorial. An unknown or empty name only shows a toast and opens nothing.
 */
package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;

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
import org.robolectric.shadows.ShadowToast;

/** The first-run choice of the home comune, reached from the splash screen with location off. */
@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity wizard;

    @Before
    public void openWizard() throws Exception {
        StartPath.italianDevice();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With the GPS off on an Italian device, the splash opens the wizard, as in the splash
        // screen tests.
        wizard = AppLauncher.open(StartPath.splash());
    }

    @Test
    public void aComuneFromTheSuggestionsIsSubscribedAndLookedUp() throws Exception {
        AppLauncher.typeComune(wizard, "Firenze");
        assertEquals("Firenze", ((AutoCompleteTextView) wizard.findViewById(R.id.autocomplete_country)).getText().toString());
        AppLauncher.click(wizard, R.id.buttonvalidate);
        Intent next = AppLauncher.runUntilNextScreen(10000);
        assertEquals("Wizard1Fragment", screen(next));
        // The chosen comune's channel id is kept both in AppState and in the PrefCity preferences.
        assertEquals("ch-firenze", AppState.userId);
        assertEquals("ch-firenze", app.getSharedPreferences("PrefCity", 0).getString("id", null));
        // The subscription is polled because it may complete after the next screen has been
        // chosen.
        HostFixture.waitFor(() -> StartPath.channels().contains("Firenze_residential"));

        // On a first run: the data screen loads the categories, then the tutorial follows.
        Activity waiting = AppLauncher.open(next);
        // On a first run the data screen shows no "welcome back" text before moving on to the
        // tutorial.
        assertFalse(StartPath.texts(waiting).contains(app.getString(R.string.wizard1_bentornato)));
        assertEquals("ActivityTutorial", screen(AppLauncher.runUntilNextScreen(10000)));
    }

    @Test
    public void aNameNotInTheListOrNoNameGetsItsMessage() throws Exception {
        ((AutoCompleteTextView) wizard.findViewById(R.id.autocomplete_country)).setText("Atlantide");
        AppLauncher.click(wizard, R.id.buttonvalidate);
        // An unknown name gets a toast made of the typed name followed by the "not a comune" text,
        // and the validate button stays visible.
        assertEquals("Atlantide" + app.getString(R.string.wizard_non_e_un_comune), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.buttonvalidate).getVisibility());
        ((AutoCompleteTextView) wizard.findViewById(R.id.autocomplete_country)).setText("");
        AppLauncher.click(wizard, R.id.buttonvalidate);
        // An empty field gets a different message: the "comune not valid" text.
        assertEquals(app.getString(R.string.wizard_comune_non_valido), ShadowToast.getTextOfLatestToast());
        // After both failures nothing is opened and no channel is subscribed for the typed name.
        assertNull(AppLauncher.runUntilNextScreen(1000));
        assertFalse(StartPath.channels().contains("Atlantide_residential"));
    }
}
