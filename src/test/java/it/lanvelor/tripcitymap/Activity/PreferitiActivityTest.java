/*
 * Checks the favourites screen with a saved state built through the app itself. setUp starts from
 * the main screen, stars two POIs from their detail menus and follows two towns from their city
 * screens, and only then opens the favourites screen. This order means the screen is created after
 * all four saves. The tests read both the in-memory lists in AppState and the list views of the
 * two tabs. Two tests take an entry out of the fake backend's JSON and put it back in a finally
 * block, so the other tests still see the full data.
 */
package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.HostFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import de.greenrobot.event.EventBus;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.fragment.FavoritesFragment;
import it.lanvelor.tripcitymap.fragment.PreferitiFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The favourites screen, its saved POIs and followed cities: open one, remove one. */
@RunWith(RobolectricTestRunner.class)
public class PreferitiActivityTest {

    /**
     * Set afresh by setUp before each test: every star and follow starts from main, and the tests
     * query screen.
     */
    Application app;
    MainActivity main;
    PreferitiActivity screen;

    /** From the start in Rome: two POIs starred on their detail, two towns followed on their city screen. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = HomeHarness.openMain();
        star(R.id.imgCultura1); // Colosseo
        star(R.id.imgAmbiente2); // Giardino di Boboli
        follow(R.id.imgCitta1); // Roma
        follow(R.id.imgCitta2); // Milano
        open();
    }

    /** A dashboard tile's POI, starred from its detail's menu once the detail shows its town card. */
    void star(int tile) throws Exception {
        DettaglioPoiActivity detail = (DettaglioPoiActivity) AppLauncher.open(HomeHarness.click(main, tile, 3000));
        // The click waits until the town card's progress bar is gone, so the star is set on a
        // detail that has finished loading.
        waitFor(() -> detail.findViewById(R.id.pbBackgroundComune).getVisibility() == View.GONE);
        shadowOf(detail).clickMenuItem(R.id.action_preferiti);
        // Going back returns to the dashboard, so the next tile click in setUp starts from the
        // main screen again.
        AppLauncher.back(detail);
    }

    /** A dashboard town tile's city, followed with the switch of its city screen. */
    void follow(int tile) throws Exception {
        IlMioComune city = (IlMioComune) AppLauncher.open(HomeHarness.click(main, tile, 3000));
        // Lets the city screen finish loading before its follow switch is toggled.
        HomeHarness.settle(3000);
        IlMioComuneTest.follow(city, true);
        AppLauncher.back(city);
    }

    /** The favourites screen, from the main screen's drawer (row 6). */
    void open() throws Exception {
        screen = (PreferitiActivity) AppLauncher.open(StartPath.drawerRow(main, R.id.left_drawer, 6));
        // Running the main looper's posted work brings up the tab fragments and their list views
        // before list() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView list(Class<? extends Fragment> page) {
        // The tab host is found by tag. Its child fragments are scanned for the requested class,
        // and the list inside that fragment is returned. If no such tab is attached, the method
        // throws AssertionError instead of returning null.
        Fragment tabs = screen.getSupportFragmentManager().findFragmentByTag(PrefTabsFragment.TAG);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.listpreferiti);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    static List<String> poiNames() {
        List<String> names = new ArrayList<String>();
        // Only the first AppState.poiCount entries of AppState.pois are read, so any entries past
        // that count do not affect the assertions.
        for (int i = 0; i < AppState.poiCount; i++) {
            names.add(AppState.pois.get(i).getName());
        }
        return names;
    }

    static void removeWithRowMenu(ListView list, int row, int menuButton) {
        // A fresh row view is built for the row and its menu button is clicked. The popup opened
        // by that click is then fed the cancellanotifica item directly through its listener, which
        // is the same effect as the user tapping that item.
        list.getAdapter().getView(row, null, list).findViewById(menuButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cancellanotifica));
    }

    @Test
    public void listsSavedPoisAndCitiesLatestFirstAndOpensThem() throws Exception {
        // The lists are latest first: Boboli was starred after Colosseo, and Milano was followed
        // after Roma, so each comes first.
        assertEquals(Arrays.asList("Giardino di Boboli", "Colosseo"), poiNames());
        assertEquals(Arrays.asList("Milano", "Roma"), AppState.favoriteNames);
        assertEquals(2, list(FavoritesFragment.class).getAdapter().getCount());

        ListView pois = list(PreferitiFragment.class);
        // Row 0 of the POI tab is Boboli, given the order asserted above, so the detail must carry
        // poi-boboli.
        pois.performItemClick(pois.getAdapter().getView(0, null, pois), 0, 0);
        Intent detail = AppLauncher.runUntilNextScreen(10000);
        assertEquals(DettaglioPoiActivity.class.getName(), detail.getComponent().getClassName());
        GeoObject shown = EventBus.getDefault().getStickyEvent(GeoObject.class);
        assertEquals("poi-boboli", shown.getId());
        assertEquals("Favourites", shown.getInappFrom());

        // way in to the city screen: a followed town
        IlMioComune city = (IlMioComune) AppLauncher.open(tapTown(1));
        HomeHarness.settle(3000);
        IlMioComuneTest.showsCity(city, "Roma", "15°", 3, 4);
    }

    /** The screen a row of the towns tab opens. */
    Intent tapTown(int row) throws Exception {
        ListView cities = list(FavoritesFragment.class);
        cities.performItemClick(cities.getAdapter().getView(row, null, cities), row, row);
        return AppLauncher.runUntilNextScreen(1000);
    }

    @Test
    public void aFollowedTownTheServerNoLongerKnowsIsReportedAndCloses() throws Exception {
        ArrayNode channels = (ArrayNode) AppLauncher.backend.data.get("channels");
        // The channel at index 1 is removed from the fake backend for this test only. Row 0 of the
        // towns tab, Milano, then refers to a channel the server no longer returns.
        JsonNode milano = channels.remove(1);
        try {
            IlMioComune city = (IlMioComune) AppLauncher.open(tapTown(0));
            HomeHarness.settle(3000);
            assertTrue(city.isFinishing());
            // The test polls until the ClientLogs objects mention ch-milano, because the report
            // may arrive after the city screen has closed.
            waitFor(() -> AppLauncher.parse.objects("ClientLogs").toString().contains("ch-milano"));
        } finally {
            channels.insert(1, milano);
        }
    }

    @Test
    public void removesAPoiAndACityFromTheirRowMenus() throws Exception {
        // Row 1 of the POI tab is Colosseo, so after removing it only Boboli remains.
        removeWithRowMenu(list(PreferitiFragment.class), 1, R.id.edit_pref_geo);
        assertEquals(Arrays.asList("Giardino di Boboli"), poiNames());

        final ListView cities = list(FavoritesFragment.class);
        removeWithRowMenu(cities, 0, R.id.edit_pref);
        // The towns list is polled until it shrinks to one row instead of being checked at once,
        // as the POI list was.
        waitFor(() -> cities.getAdapter().getCount() == 1);

        SearchDatabase db = new SearchDatabase(app);
        assertEquals(1, db.getGeoObjectPrefs().size());
        List<Channel> followed = db.getChannelPrefs();
        assertEquals(1, followed.size());
        assertEquals(Arrays.asList("Roma"), AppState.favoriteNames);
        assertEquals(Integer.valueOf(2), AppSettings.favoritesCount);
    }

    @Test
    public void aSavedPoiGoneFromTheServerOpensNothing() throws Exception {
        ArrayNode pois = (ArrayNode) AppLauncher.backend.data.get("geoObjects");
        int boboli = 0;
        // The scan stops at the Boboli entry, which exists because setUp starred it. Its index is
        // kept so the finally block can reinsert the entry in the same place.
        while (!"poi-boboli".equals(pois.get(boboli).path("id").asText())) {
            boboli++;
        }
        JsonNode gone = pois.remove(boboli);
        try {
            // Sticky events are cleared first, so the assertNull below can only pass if no new
            // GeoObject was posted after the tap.
            EventBus.getDefault().removeAllStickyEvents();
            ListView list = list(PreferitiFragment.class);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

            assertNull(AppLauncher.runUntilNextScreen(3000));
            assertNull(EventBus.getDefault().getStickyEvent(GeoObject.class));
        } finally {
            pois.insert(boboli, gone);
        }
    }
}
