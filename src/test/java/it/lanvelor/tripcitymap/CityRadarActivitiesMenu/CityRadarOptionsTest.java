package it.lanvelor.tripcitymap.CityRadarActivitiesMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;

import it.lanvelor.tripcitymap.Activity.CityRadarTest;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J27: the radar's map options change its map; its categories screen changes what it shows. */
@RunWith(RobolectricTestRunner.class)
public class CityRadarOptionsTest {

    @Test
    public void mapTypeCameraAndCategories() throws Exception {
        CityRadarTest.openRadar(HomeHarness.openMain());
        final GoogleMap map = AppState.cityRadarMap;

        Activity options = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), MapCityRadarOptionActivity.class));
        options.findViewById(R.id.satellite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(options.isFinishing());
        options = AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), MapCityRadarOptionActivity.class));
        options.findViewById(R.id.tred).performClick();
        HostFixture.waitFor(() -> map.getCameraPosition().tilt == 30f);

        // categories: "show all" plus each top-level category; confirming "show all" reloads the radar
        Activity categories = AppLauncher.open(
                new Intent(RuntimeEnvironment.getApplication(), CategorieCityRadarOptionActivity.class));
        ListView list = (ListView) categories.findViewById(android.R.id.list);
        assertEquals(1 + AppState.categories.size(), list.getAdapter().getCount());
        categories.findViewById(R.id.findSelected).performClick();
        HostFixture.waitFor(() -> CityRadarTest.titles(map.getMarkers()).contains("Trattoria da Enzo"));
    }
}
