/*
 * Tests the home dashboard of MainActivity against the local backend data. It covers the texts
 * shown for Roma, the screens that tapping a POI tile and a city tile start, and how a broken
 * section is hidden and logged once to ClientLogs. It also checks that a refresh after a new
 * position loads Milano. The HomeHarness helpers open the main screen, read view texts and click
 * views, returning the intent that each click starts.
 */
package it.lanvelor.tripcitymap.fragment;

import static it.lanvelor.tripcitymap.HomeHarness.click;
import static it.lanvelor.tripcitymap.HomeHarness.openMain;
import static it.lanvelor.tripcitymap.HomeHarness.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import it.lanvelor.tripcitymap.Activity.DettaglioPoiActivity;
import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The dashboard shows the city, the latest POIs and channels; tiles open their screens. */
    @Test
    public void dashboardShowsTheCityAndLatestAndItsTilesOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        assertEquals("Roma", text(main, R.id.txtDashPosizione));
        assertEquals("Villa Borghese", text(main, R.id.txtNAtureTitle1a));
        assertEquals("Roma", text(main, R.id.txtCittaDaVisitare1));
        assertEquals("Milano", text(main, R.id.txtCittaDaVisitare2));

        Intent poi = click(main, R.id.imgAmbiente1, 3000);
        assertEquals(DettaglioPoiActivity.class.getName(), poi.getComponent().getClassName());

        // The second city tile is Milano, matching txtCittaDaVisitare2 above, so the Milano
        // channel id ch-milano is expected in shared state.
        Intent city = click(main, R.id.imgCitta2, 3000);
        assertEquals(IlMioComune.class.getName(), city.getComponent().getClassName());
        assertEquals("ch-milano", AppState.dashboardChannelId);
    }

    /** A section whose reply can't be read is hidden and reported; the others stay. */
    @Test
    public void aSectionWhoseRequestFailsHidesAndIsReported() throws Exception {
        AppLauncher.startServers();
        // Finds the Villa Borghese POI by id among the backend's geoObjects. The loop keeps the
        // last match, and it leaves null if there is none, which then fails at the next line.
        ObjectNode villa = null;
        for (JsonNode poi : AppLauncher.backend.data.get("geoObjects")) {
            villa = "poi-villa-borghese".equals(poi.path("id").asText()) ? (ObjectNode) poi : villa;
        }
        JsonNode name = villa.get("name");
        // Replacing the name with an object keyed by language leaves only the nature section's
        // reply unreadable. The original node is put back in finally so that later tests see the
        // backend data unchanged.
        villa.putObject("name").put("it", "Villa Borghese");
        try {
            MainActivity main = openMain();
            assertEquals(View.GONE, main.findViewById(R.id.frmNaturePois).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.frmArteECultura).getVisibility());
            // Waits for a ClientLogs entry naming getLastPoisNature. The half second that follows
            // gives a second report of the same failure time to arrive before the entries are
            // counted.
            HostFixture.waitFor(() -> AppLauncher.parse.objects("ClientLogs").toString().contains("getLastPoisNature"));
            // the failed request is reported once
            Thread.sleep(500);
            assertEquals(1, AppLauncher.parse.objects("ClientLogs").stream()
                    .filter(log -> log.toString().contains("getLastPoisNature")).count());
        } finally {
            villa.set("name", name);
        }
    }

    /** After a move to Milano, a swipe on the dashboard loads the town of the new position. */
    @Test
    public void swipeToRefreshLoadsTheTownOfTheNewPosition() throws Exception {
        MainActivity main = openMain();
        AppLauncher.giveLocation(45.4642, 9.19, "Milano");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_container);
        // What the layout calls at the end of the user's pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        HostFixture.waitFor(() -> "Milano".equals(text(main, R.id.txtDashPosizione)));
    }
}
