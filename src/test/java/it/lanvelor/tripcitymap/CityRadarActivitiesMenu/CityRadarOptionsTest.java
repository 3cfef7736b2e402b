/*
 * Opens the city radar from the main screen and drives its two option screens through the radar's
 * menu. The map options screen sets a satellite map type and then a tilted camera. The categories
 * screen reloads the radar's markers and list. The map is read from AppState.cityRadarMap, so the
 * assertions see the same GoogleMap the radar draws on. option() clicks a menu item on the radar's
 * shadow and opens whatever activity that click started, so each option screen is a new activity.
 */
package it.lanvelor.tripcitymap.CityRadarActivitiesMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;

import it.lanvelor.tripcitymap.Activity.CityRadarActivity;
import it.lanvelor.tripcitymap.Activity.CityRadarTest;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The radar's map options change its map; its categories screen changes what it shows. */
@RunWith(RobolectricTestRunner.class)
public class CityRadarOptionsTest {

    @Test
    public void mapTypeCameraAndCategories() throws Exception {
        CityRadarActivity radar = CityRadarTest.openRadar(HomeHarness.openMain());
        // Final so the wait lambdas below can capture it.
        final GoogleMap map = AppState.cityRadarMap;

        Activity options = option(radar, R.id.action_map);
        options.findViewById(R.id.satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // The one click both sets the map type at once and finishes the options screen.
        assertTrue(options.isFinishing());
        // Reopened because the previous options screen has already finished.
        options = option(radar, R.id.action_map);
        options.findViewById(R.id.tred).performClick();
        // The tilt is polled rather than read at once, because the camera change lands only after
        // the looper runs; 30f is compared exactly.
        HostFixture.waitFor(() -> map.getCameraPosition().tilt == 30f);

        // categories: "show all" plus each top-level category; confirming "show all" reloads the
        // radar, which then shows each POI once
        Activity categories = option(radar, R.id.action_categorie);
        ListView list = (ListView) categories.findViewById(android.R.id.list);
        assertEquals(1 + AppState.categories.size(), list.getAdapter().getCount());
        categories.findViewById(R.id.findSelected).performClick();
        // Waits for the last marker to appear before comparing the whole list, since the reload
        // fills the map in the background.
        HostFixture.waitFor(() -> CityRadarTest.titles(map.getMarkers()).contains("Trattoria da Enzo"));
        assertEquals(Arrays.asList("Colosseo", "Musei Capitolini", "Trattoria da Enzo", "Villa Borghese"),
                CityRadarTest.titles(map.getMarkers()));
        // The radar's list holds as many rows as there are markers, four.
        assertEquals(4, ((ListView) radar.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    /** The radar's menu item opens its options screen. */
    private static Activity option(CityRadarActivity radar, int item) throws Exception {
        shadowOf(radar).clickMenuItem(item);
        // getNextStartedActivity takes the intent the menu click started; if the click started
        // nothing, open receives null.
        return AppLauncher.open(shadowOf(radar).getNextStartedActivity());
    }
}
