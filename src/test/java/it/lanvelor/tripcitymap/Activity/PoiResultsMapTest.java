package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import de.greenrobot.event.EventBus;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.StartPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search results on the map and in the list with the downloaded icons, load more, and a tap opening the POI. */
@RunWith(RobolectricTestRunner.class)
public class PoiResultsMapTest {

    /** A word searched from the main screen's search view; the results map it opens. */
    static MapWithMenuActivity searchAndOpenMap(MainActivity main, String word) throws Exception {
        Intent next = StartPath.search(main, word);
        assertEquals(MapWithMenuActivity.class.getName(), next.getComponent().getClassName());
        final MapWithMenuActivity map = (MapWithMenuActivity) AppLauncher.open(next);
        HostFixture.waitFor(() -> map.googleMap != null && !map.googleMap.getMarkers().isEmpty());
        return map;
    }

    @Test
    public void resultsOnMapAndListLoadMoreAndOpenPoi() throws Exception {
        final MapWithMenuActivity map = searchAndOpenMap(HomeHarness.openMain(), "a");
        assertEquals(10, map.googleMap.getMarkers().size());
        ListView list = (ListView) map.findViewById(R.id.listView1);
        assertEquals(10 + 1, list.getAdapter().getCount()); // rows and the "more" footer
        // markers and rows draw the icons of the pack the start downloaded
        assertNotNull(map.googleMap.getMarkers().get(0).getIcon().getBitmap());
        ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imgDetCat);
        assertNotNull(icon.getDrawable());

        // "more POIs": the second page (one POI) is appended to the map and the list
        map.findViewById(R.id.frmMorePoi).performClick();
        HostFixture.waitFor(() -> map.googleMap.getMarkers().size() == 11);
        assertEquals(11 + 1, ((ListView) map.findViewById(R.id.listView1)).getAdapter().getCount());

        // a list row opens the POI detail
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(DettaglioPoiActivity.class.getName(), detail.getComponent().getClassName());

        // a marker tap selects the destination, a tap on its info window opens that POI's detail
        // and saves no favourite
        Marker marker = map.googleMap.getMarkers().get(0);
        map.googleMap.performMarkerClick(marker);
        assertTrue(map.destinationSelected);
        assertEquals(marker.getPosition().latitude, map.destLatitude, 1e-9);
        assertTrue(map.googleMap.performInfoWindowClick(marker));
        detail = shadowOf(map).getNextStartedActivity();
        assertEquals(DettaglioPoiActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(marker.getTitle(), EventBus.getDefault().getStickyEvent(GeoObject.class).getName());
        assertEquals(0, new SearchDatabase(map).countPrefs());
    }

    @Test
    public void moreAfterTheLastPageShowsTheLimit() throws Exception {
        final MapWithMenuActivity map = searchAndOpenMap(HomeHarness.openMain(), "museum"); // 3 results: the last page
        map.findViewById(R.id.frmMorePoi).performClick();
        HostFixture.waitFor(() -> CitySearchResultsTest.shows(map.getWindow().getDecorView(),
                map.getString(R.string.mappalista_limiteraggiunto)));
        assertEquals(3, map.googleMap.getMarkers().size());
    }
}
