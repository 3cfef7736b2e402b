package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import de.greenrobot.event.EventBus;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.CitySearchableActivity;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.events.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J25: search inside the current city: its POIs on the results map, and a word it lacks. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchResultsTest {

    static MapResultsActivity searchInCity(String word) throws Exception {
        AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), CitySearchableActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, word));
        Intent next = AppLauncher.runUntilNextScreen(15000);
        assertEquals(MapResultsActivity.class.getName(), next.getComponent().getClassName());
        return (MapResultsActivity) AppLauncher.open(next);
    }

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
        HomeHarness.openMain();
        // the state the dashboard and the city screen leave: the city on show and its channel
        // fetched (as the city screen asks for it)
        AppState.currentChannelId = "ch-roma";
        ResponseData channel = new ResponseData();
        channel.setTitle("getChannelById");
        channel.setSummary("ch-roma");
        EventBus.getDefault().post(channel);
        HostFixture.waitFor(() -> AppState.channelPosition != null);

        final MapResultsActivity results = searchInCity("museum");
        HostFixture.waitFor(() -> results.map != null && !results.map.getMarkers().isEmpty());
        assertEquals(1, results.map.getMarkers().size()); // Brera and the Uffizi are in other cities
        Marker marker = results.map.getMarkers().get(0);
        assertEquals("Musei Capitolini", marker.getTitle());
        results.map.performMarkerClick(marker);
        assertTrue(results.map.performInfoWindowClick(marker));
        assertEquals(DettaglioPoiActivity.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        final MapResultsActivity none = searchInCity("Duomo");
        HostFixture.waitFor(() -> shows(none.getWindow().getDecorView(), none.getString(R.string.pulse_nocontent)));
        assertTrue(none.map == null || none.map.getMarkers().isEmpty());
    }
}
