/*
 * Tests where the splash screen sends each kind of run. Cases include a first run versus a return
 * run, GPS off, another language, a town outside Italy, and a screen restored without a session.
 * It also tests the dialogs that stop the launch: geocoder failure, superuser present, version
 * change and the update push. Each test starts from the Italian device setup in the @Before method
 * and launches the splash through StartPath or AppLauncher.
 */
package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.DeviceGeocoder;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.root.SuperuserChecker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launch and route, and the update-required gate, with the branches of the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * The application the tests use for system services, preferences and strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        StartPath.italianDevice();
    }

    @Test
    public void firstRunGoesThroughTownAndTutorialReturnRunStraightToMain() throws Exception {
        // The first call records the screens of a first run; the second call, made after it,
        // records the shorter return run.
        AppLauncher.follow(6);
        assertEquals(Arrays.asList("SplashScreen", "Wizard2Fragment", "ActivityTutorial", "MainActivity"), AppLauncher.screens);
        AppLauncher.follow(3);
        assertEquals(Arrays.asList("SplashScreen", "MainActivity"), AppLauncher.screens);
    }

    @Test
    public void locationOffSendsFirstRunToTheWizardAndReturnRunToMain() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // On a first run with the GPS off, the splash sends the user to the town wizard.
        assertEquals("WizardActivity", screen(StartPath.splash()));
        // a first run done with GPS on, then a return run with GPS off
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Marks a finished first run, so the GPS-off launch below counts as a return run and goes
        // straight to main.
        StartPath.returningUser();
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertEquals("MainActivity", screen(StartPath.splash()));
    }

    @Test
    public void otherLanguagesGoToTheTutorial() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("ActivityTutorial", screen(StartPath.splash()));
    }

    @Test
    public void townsOutsideItalyGoToTheWizard() throws Exception {
        // A geocoded town in France sends the user to the wizard even on an Italian device.
        Address nice = new Address(Locale.ITALIAN);
        nice.setLocality("Nizza");
        nice.setCountryName("Francia");
        DeviceGeocoder.answer(Collections.singletonList(nice));
        assertEquals("WizardActivity", screen(StartPath.splash()));
    }

    /** A screen Android brings back in a new process, before the splash has set up the session, goes to the splash. */
    @Test
    public void aScreenRestoredInANewProcessGoesBackToTheSplash() throws Exception {
        // The screen is opened directly, without the splash, so no session exists, and it must
        // start the splash.
        AppLauncher.open(new Intent(app, NoInternetActivity.class));
        assertEquals("SplashScreen", screen(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void geocoderFailureShowsTheAreaDialog() throws Exception {
        DeviceGeocoder.fail(new IOException("no geocoding service"));
        // A null result means no next screen was started; the area dialog is shown instead.
        assertNull(StartPath.splash());
        assertEquals(app.getString(R.string.dialog_splash_alert_noIT_titolo), shadowOf(StartPath.dialog()).getTitle());
    }

    @Test
    public void rootedDeviceIsBlocked() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, new Intent(app, SplashScreen.class));
        // The host has no device file system: the device's su binary is what this checker finds.
        Field checker = SplashScreen.class.getDeclaredField("rootChecker");
        checker.setAccessible(true);
        checker.set(splash.get(), new SuperuserChecker() {
            @Override
            public boolean isSuperuserPresent() {
                return true;
            }
        });
        splash.setup();
        assertNull(AppLauncher.runUntilNextScreen(2000));
        assertEquals(app.getString(R.string.splash_root_alert_titolo), shadowOf(StartPath.dialog()).getTitle());
        // The root dialog cannot be dismissed, so the launch stays blocked.
        assertEquals(false, shadowOf(StartPath.dialog()).isCancelable());
    }

    @Test
    public void versionChangeShowsTheUpdateDialogWhoseButtonOpensTheStore() throws Exception {
        // A stored version, "0.9", that differs from the running one triggers the update dialog
        // instead of a next screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastApplicationVersion", "0.9").commit();
        assertNull(StartPath.splash());
        AlertDialog dialog = StartPath.dialog();
        assertEquals(app.getString(R.string.aggiornamento_titolo), shadowOf(dialog).getTitle());
        // The negative button opens the store page for the app's package.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent store = AppLauncher.runUntilNextScreen(1000);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=it.lanvelor.tripcitymap", store.getDataString());
    }

    @Test
    public void updatePushShowsItsOwnNotice() throws Exception {
        Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName());
        push.putExtra("com.parse.Data", "{\"alert\":\"Nuova versione\",\"content\":\"Aggiorna l'app\","
                + "\"action\":\"it.lanvelor.tripcitymap.updateClient\"}");
        // The push is broadcast and handled before the splash launches. Afterwards the stored
        // version equals AppSettings.appVersion, yet the splash still shows the push's own title.
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StartPath.splash());
        assertEquals("Nuova versione", shadowOf(StartPath.dialog()).getTitle());
        assertEquals(AppSettings.appVersion, PreferenceManager.getDefaultSharedPreferences(app).getString("lastApplicationVersion", null));
    }
}
