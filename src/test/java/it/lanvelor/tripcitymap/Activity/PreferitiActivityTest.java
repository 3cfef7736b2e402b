package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.HostFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.PopupMenu;

import de.greenrobot.event.EventBus;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.JsonSerializer;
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

/** J36: the favourites screen, its saved POIs and followed cities: open one, remove one. */
@RunWith(RobolectricTestRunner.class)
public class PreferitiActivityTest {

    Application app;
    PreferitiActivity screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppLauncher.startServers();
        AppState.sessionData = "Empty!";
        CentroNotificheActivityTest.installDb(app);
        // Saved as the POI detail screen saves a favourite, followed as the city screen follows one.
        save("poi-colosseo", "poi-colosseo");
        save("poi-uffizi", "poi-uffizi");
        CentroNotificheActivityTest.follow(app, "ch-roma", "Roma");
        CentroNotificheActivityTest.follow(app, "ch-milano", "Milano");
        // What the start leaves: the favourites count and the categories.
        AppSettings.favoritesCount = new SearchDatabase(app).countPrefs();
        AppState.categories = new TripCityApi().getAllCategories(AppState.apiEndpoint, AppState.categoriesQuery);
        open();
    }

    void save(String id, String savedAs) {
        GeoObject poi = new TripCityApi().getPoiById(AppState.apiEndpoint, id).get(0);
        poi.setId(savedAs);
        new SearchDatabase(app).insertGeoObjectPref(poi, new JsonSerializer().geoObjectToJson(poi));
    }

    void open() throws Exception {
        screen = (PreferitiActivity) AppLauncher.open(new Intent(app, PreferitiActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView list(Class<? extends Fragment> page) {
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
        for (int i = 0; i < AppState.poiCount; i++) {
            names.add(AppState.pois.get(i).getName());
        }
        return names;
    }

    static void removeWithRowMenu(ListView list, int row, int menuButton) {
        list.getAdapter().getView(row, null, list).findViewById(menuButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cancellanotifica));
    }

    @Test
    public void listsSavedPoisAndCitiesLatestFirstAndOpensThem() throws Exception {
        assertEquals(Arrays.asList("Galleria degli Uffizi", "Colosseo"), poiNames());
        assertEquals(Arrays.asList("Milano", "Roma"), AppState.favoriteNames);
        assertEquals(2, list(FavoritesFragment.class).getAdapter().getCount());

        ListView pois = list(PreferitiFragment.class);
        pois.performItemClick(pois.getAdapter().getView(0, null, pois), 0, 0);
        Intent detail = AppLauncher.runUntilNextScreen(10000);
        assertEquals(DettaglioPoiActivity.class.getName(), detail.getComponent().getClassName());
        GeoObject shown = EventBus.getDefault().getStickyEvent(GeoObject.class);
        assertEquals("poi-uffizi", shown.getId());
        assertEquals("Favourites", shown.getInappFrom());

        ListView cities = list(FavoritesFragment.class);
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);
        Intent city = AppLauncher.runUntilNextScreen(1000);
        assertEquals(IlMioComune.class.getName(), city.getComponent().getClassName());
        assertEquals("ch-roma", AppState.favoriteChannelId);
    }

    @Test
    public void removesAPoiAndACityFromTheirRowMenus() throws Exception {
        removeWithRowMenu(list(PreferitiFragment.class), 1, R.id.edit_pref_geo);
        assertEquals(Arrays.asList("Galleria degli Uffizi"), poiNames());

        final ListView cities = list(FavoritesFragment.class);
        removeWithRowMenu(cities, 0, R.id.edit_pref);
        waitFor(() -> cities.getAdapter().getCount() == 1);

        SearchDatabase db = new SearchDatabase(app);
        assertEquals(1, db.getGeoObjectPrefs().size());
        List<Channel> followed = db.getChannelPrefs();
        assertEquals(1, followed.size());
        assertEquals("ch-roma", followed.get(0).getId());
        assertEquals(Arrays.asList("ch-roma"), AppState.favoriteIds);
        assertEquals(Integer.valueOf(2), AppSettings.favoritesCount);
    }

    @Test
    public void aSavedPoiGoneFromTheServerOpensNothing() throws Exception {
        save("poi-boboli", "poi-gone");
        open();
        EventBus.getDefault().removeAllStickyEvents();

        ListView pois = list(PreferitiFragment.class);
        pois.performItemClick(pois.getAdapter().getView(0, null, pois), 0, 0);

        assertNull(AppLauncher.runUntilNextScreen(3000));
        assertNull(EventBus.getDefault().getStickyEvent(GeoObject.class));
    }
}
