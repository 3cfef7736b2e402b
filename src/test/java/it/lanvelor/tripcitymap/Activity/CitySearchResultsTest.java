/*
 * Searches inside Milano's city screen and checks the results map for three words. "museum" gives
 * only the Pinacoteca di Brera, "Duomo" gives the Duomo di Milano, and "Colosseo" gives the
 * no-content message with no markers. searchInCity types the word in the city screen's search
 * view, then starts CitySearchableActivity by hand with the same query, and returns the
 * MapResultsActivity started next.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.Search.CitySearchableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Search inside the city on screen: its POIs on the results map for two words, and a word it lacks. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchResultsTest {

    /** A word submitted in the city screen's search view; the results map it opens. */
    static MapResultsActivity searchInCity(IlMioComune city, String word) throws Exception {
        // A RoboMenu filled by the screen's own onCreatePanelMenu gives access to the search
        // item's action view.
        Menu menu = new RoboMenu(city);
        city.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        ((SearchView) menu.findItem(R.id.action_search_comune).getActionView()).setQuery(word, true);
        // The platform's part: the query goes to the screen's searchable activity (manifest).
        AppLauncher.open(new Intent(Intent.ACTION_SEARCH).setClass(city, CitySearchableActivity.class)
                .putExtra(SearchManager.QUERY, word));
        // The search can take up to this larger wait before the results screen is started, and the
        // next screen must be MapResultsActivity.
        Intent next = AppLauncher.runUntilNextScreen(15000);
        assertEquals(MapResultsActivity.class.getName(), next.getComponent().getClassName());
        return (MapResultsActivity) AppLauncher.open(next);
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string;
     * ViewGroups are walked child by child.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cityPoisOnTheMapAndAWordTheCityLacks() throws Exception {
        // Opens the city screen from drawer row 4 of a main screen started at Milano's
        // coordinates.
        IlMioComune city = IlMioComuneTest.openRow(StartPath.main(45.4642, 9.19, "Milano"), R.id.left_drawer, 4);

        final MapResultsActivity results = searchInCity(city, "museum");
        HostFixture.waitFor(() -> results.map != null && !results.map.getMarkers().isEmpty());
        assertEquals(1, results.map.getMarkers().size()); // the Capitolini and the Uffizi are in other cities
        Marker marker = results.map.getMarkers().get(0);
        assertEquals("Pinacoteca di Brera", marker.getTitle());
        results.map.performMarkerClick(marker);
        // A marker click followed by an info window click must be handled and start the POI
        // detail.
        assertTrue(results.map.performInfoWindowClick(marker));
        assertEquals(DettaglioPoiActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        AppLauncher.back(results);

        final MapResultsActivity duomo = searchInCity(city, "Duomo");
        HostFixture.waitFor(() -> duomo.map != null && !duomo.map.getMarkers().isEmpty());
        assertEquals("Duomo di Milano", duomo.map.getMarkers().get(0).getTitle());
        AppLauncher.back(duomo);

        final MapResultsActivity none = searchInCity(city, "Colosseo");
        // With no match, the test waits until the window shows the no-content string anywhere in
        // its views.
        HostFixture.waitFor(() -> shows(none.getWindow().getDecorView(), none.getString(R.string.pulse_nocontent)));
        // The map may never be created when there are no results, so either a null map or an empty
        // one is accepted.
        assertTrue(none.map == null || none.map.getMarkers().isEmpty());
    }
}
