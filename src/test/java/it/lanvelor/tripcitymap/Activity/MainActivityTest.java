/*
 * Tests of the main screen reached through a normal return start. The @Before method sets an
 * Italian device and a returning user, checks that the splash routes to MainActivity, opens it and
 * lets it settle. Drawer rows are tapped through StartPath.drawerRow, menu items through
 * onMenuItemSelected and back through onKeyDown. StartPath.screen turns each resulting intent into
 * a screen name, or null when nothing was started.
 */
package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen of a return run: its drawer rows, search, menu and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Used both for system services and for the expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced during drawerRowsOpenTheirScreens, so later row() calls tap the drawer of the new
     * screen.
     */
    private MainActivity main;

    @Before
    public void returnRun() throws Exception {
        StartPath.italianDevice();
        StartPath.returningUser();
        Intent next = StartPath.splash();
        // If the splash routes anywhere else the setup fails here, before any test runs.
        assertEquals("MainActivity", screen(next));
        main = (MainActivity) AppLauncher.open(next);
        AppLauncher.settle(500);
    }

    /** Taps a drawer row; returns the screen it opens. */
    private String row(int position) throws Exception {
        // Null means the row started no screen; the tests then look for the toast or message that
        // replaces it.
        return screen(StartPath.drawerRow(main, R.id.left_drawer, position));
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        assertEquals("CityRadarActivity", row(2));
        assertEquals("IlMioComune", row(4));
        assertEquals("CentroNotificheActivity", row(5));
        // a return run with GPS off: no position, so no radar
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The screen is opened again from the splash after GPS is turned off, so it starts with no
        // position.
        main = (MainActivity) AppLauncher.open(StartPath.splash());
        assertNull(row(2));
        assertEquals(app.getString(R.string.main_activity_cityradar_noposition), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesWithNoneSavedGiveTheirMessageAndTheBadgeCountsThem() throws Exception {
        // favoritesCount is an Integer, so it is compared with a boxed 0.
        assertEquals(Integer.valueOf(0), AppSettings.favoritesCount);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        List<String> badge = new ArrayList<String>();
        // Row 6 is the favourites row; collectTexts gathers the texts of its views, and one of
        // them is the count.
        AppLauncher.collectTexts(drawer.getAdapter().getView(6, null, drawer), badge);
        assertTrue(badge.contains("0"));
        assertNull(row(6));
        // With nothing saved, the row shows its message inside the main screen instead of opening
        // another screen.
        assertTrue(StartPath.texts(main).contains(app.getString(R.string.main_activity_no_pref)));
    }

    /** Taps an item of the options menu, as the action bar does. */
    private void tap(Menu menu, int id) {
        // FEATURE_OPTIONS_PANEL is the channel the action bar uses for its items.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
    }

    @Test
    public void searchAboutShareAndExit() throws Exception {
        Menu menu = StartPath.menu(main);
        assertTrue(menu.findItem(R.id.action_search).getActionView() instanceof SearchView);

        // The search-mode items stay hidden until the search view is expanded.
        assertFalse(menu.findItem(R.id.action_mode_pulse).isVisible());
        assertFalse(menu.findItem(R.id.action_mode_intorno_a_me).isVisible());

        tap(menu, R.id.action_about);
        assertEquals("AboutActivity", screen(shadowOf(app).getNextStartedActivity()));

        tap(menu, R.id.action_condividi);
        // The share is started through a chooser, so the ACTION_SEND intent travels in the
        // EXTRA_INTENT extra of the started intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.condividi_scarica), share.getStringExtra(Intent.EXTRA_TEXT));

        // Back does not close the screen directly; it shows the exit dialog checked next.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = StartPath.dialog();
        assertEquals(app.getString(R.string.main_uscita_titolo), shadowOf(exit).getTitle());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's dismissal run before isShowing and isFinishing are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }
}
