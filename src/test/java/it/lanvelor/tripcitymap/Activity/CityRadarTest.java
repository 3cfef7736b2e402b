/*
 * Tests City Radar, opened from drawer row 2 of the main screen. The map's markers cover only the
 * categories shown, while the list also includes the nearby restaurant. The drawer's favourites
 * row shows how many POIs are starred and opens PreferitiActivity. openRadar waits until the map
 * exists and has markers before any assertion reads them.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** City Radar: the POIs around me on the map (only the shown categories) and in the list. */
@RunWith(RobolectricTestRunner.class)
public class CityRadarTest {

    /** Opens the radar from the main screen's drawer (row 2) and waits for its POIs. */
    public static CityRadarActivity openRadar(MainActivity main) throws Exception {
        final CityRadarActivity radar = (CityRadarActivity) AppLauncher.open(
                StartPath.drawerRow(main, R.id.left_drawer, 2));
        // The map and its markers are set up after the screen opens, so both the null check and
        // the non-empty check are needed.
        HostFixture.waitFor(() -> radar.googleMap != null && !radar.googleMap.getMarkers().isEmpty());
        return radar;
    }

    public static List<String> titles(List<Marker> markers) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : markers) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** City Radar's favourites row counts the starred POIs and opens the favourites screen. */
    @Test
    public void favouritesRowCountsTheStarredPoisAndOpensTheirScreen() throws Exception {
        MainActivity main = HomeHarness.openMain();
        // Stars the POI behind the first culture tile from its detail screen, so the radar's
        // favourites row should count 1.
        DettaglioPoiActivity detail = (DettaglioPoiActivity) AppLauncher.open(HomeHarness.click(main, R.id.imgCultura1, 3000));
        shadowOf(detail).clickMenuItem(R.id.action_preferiti);
        AppLauncher.back(detail);
        CityRadarActivity radar = openRadar(main);
        ListView drawer = (ListView) radar.findViewById(R.id.left_drawer);
        List<String> row = new ArrayList<>();
        // Gathers every text inside drawer row 6 so the count can be found wherever the row shows
        // it.
        AppLauncher.collectTexts(drawer.getAdapter().getView(6, null, drawer), row);
        assertTrue(row.toString(), row.contains("1"));
        assertEquals(PreferitiActivity.class.getName(),
                StartPath.drawerRow(radar, R.id.left_drawer, 6).getComponent().getClassName());
    }

    @Test
    public void poisAroundMeOnMapAndList() throws Exception {
        CityRadarActivity radar = openRadar(HomeHarness.openMain());
        // Rome's restaurant is around too, but restaurants are not among the categories shown
        assertEquals(Arrays.asList("Colosseo", "Musei Capitolini", "Villa Borghese"), titles(radar.googleMap.getMarkers()));
        assertFalse(radar.googleMap.getCircles().isEmpty());
        ListView list = (ListView) radar.findViewById(R.id.listView1);
        // There are 4 list rows but only 3 markers: the list includes the restaurant that the map
        // leaves out.
        assertEquals(4, list.getAdapter().getCount());

        // List position 2 opens a DettaglioPoiActivity and sets AppState.detailPoiIndex to the
        // restaurant, Trattoria da Enzo.
        shadowOf(list).performItemClick(2);
        assertEquals(DettaglioPoiActivity.class.getName(),
                shadowOf(radar).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Trattoria da Enzo", AppState.pois.get(AppState.detailPoiIndex).getName());
    }
}
