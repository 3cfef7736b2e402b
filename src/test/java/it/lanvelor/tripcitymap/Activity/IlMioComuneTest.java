package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.HomeHarness.click;
import static it.lanvelor.tripcitymap.HomeHarness.offline;
import static it.lanvelor.tripcitymap.HomeHarness.openMain;
import static it.lanvelor.tripcitymap.HomeHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IlMioComuneTest {

    /** The dashboard's first town tile (Roma) opens the city screen, as the user does. */
    static IlMioComune openRoma() throws Exception {
        Intent city = click(openMain(), R.id.imgCitta1, 3000);
        IlMioComune screen = (IlMioComune) AppLauncher.open(city);
        settle(3000);
        return screen;
    }

    static ExpandableListView categories(IlMioComune screen) {
        return (ExpandableListView) screen.findViewById(R.id.laptop_list);
    }

    static View group(ExpandableListView list, int group) {
        return list.getExpandableListAdapter().getGroupView(group, false, null, list);
    }

    static String title(ExpandableListView list, int group) {
        return ((TextView) group(list, group).findViewById(R.id.txtMacroNames)).getText().toString();
    }

    /** Ticks the first subcategory of each of the given groups, as the user's taps do. */
    static void choose(ExpandableListView list, int... groups) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group : groups) {
            View row = adapter.getChildView(group, 0, false, null, list);
            ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(true);
        }
    }

    /** The drawer's favourites row with its count. */
    static List<String> badge(IlMioComune screen) {
        ListView drawer = (ListView) screen.findViewById(R.id.left_drawer_comune);
        List<String> texts = new ArrayList<String>();
        AppLauncher.collectTexts(drawer.getAdapter().getView(6, null, drawer), texts);
        return texts;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The city screen shows its city: name and weather in the header with the follow switch, its categories and its board. */
    public static void showsCity(IlMioComune screen, String name, String degrees, int categories, int news) {
        ExpandableListView list = categories(screen);
        assertEquals(categories + 1, list.getExpandableListAdapter().getGroupCount());
        View header = group(list, 0);
        assertEquals(name, text(header, R.id.txtNomeCanale));
        assertEquals(degrees, text(header, R.id.txtGradiCanale));
        assertTrue(header.findViewById(R.id.switch1) instanceof Switch);
        assertEquals(news, ((ListView) screen.findViewById(R.id.tclListView1)).getAdapter().getCount());
    }

    /** The header's follow switch turned on or off, as the user's tap does. */
    public static void follow(IlMioComune screen, boolean on) throws InterruptedException {
        ((Switch) group(categories(screen), 0).findViewById(R.id.switch1)).setChecked(on);
        settle(3000);
    }

    /** The screen a drawer row opens, loaded. */
    static IlMioComune openRow(Activity screen, int drawer, int row) throws Exception {
        IlMioComune city = (IlMioComune) AppLauncher.open(StartPath.drawerRow(screen, drawer, row));
        settle(3000);
        return city;
    }

    static String installation() {
        return AppLauncher.parse.objects("_Installation").toString();
    }

    /** The city screen has its two tabs and seven drawer rows; the first row goes back to the main screen. */
    @Test
    public void cityScreenShowsItsTabsDrawerAndSearch() throws Exception {
        IlMioComune screen = openRoma();
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager_comune)).getAdapter().getCount());
        ListView drawer = (ListView) screen.findViewById(R.id.left_drawer_comune);
        assertEquals(7, drawer.getAdapter().getCount());
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        assertTrue(screen.isFinishing());
    }

    /** Offline the city screen says so and closes. */
    @Test
    public void offlineCityScreenSaysSoAndCloses() throws Exception {
        MainActivity main = openMain();
        offline();
        IlMioComune screen = (IlMioComune) AppLauncher.open(click(main, R.id.imgCitta1, 3000));
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.comune_no_internet), ShadowToast.getTextOfLatestToast());
    }

    /** The categories of the city's channel, under a header with the channel's name and the city's weather. */
    @Test
    public void categoriesOfTheCityAreListedUnderItsHeader() throws Exception {
        ExpandableListView list = categories(openRoma());
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Roma", ((TextView) group(list, 0).findViewById(R.id.txtNomeCanale)).getText().toString());
        // the weather stand-in answers 59 F for Roma
        assertEquals("15°", ((TextView) group(list, 0).findViewById(R.id.txtGradiCanale)).getText().toString());
        assertEquals("Musei", title(list, 1));
        assertEquals("Parchi", title(list, 2));
        assertEquals("Ristoranti", title(list, 3));
        // a category row takes the list border
        assertEquals(R.drawable.border_arte_cultura_list,
                shadowOf(group(list, 1).findViewById(R.id.frmMacroBorder).getBackground()).getCreatedFromResId());
    }

    /** Way in at the start: with a position, the main screen opens the city of the position on top of the dashboard. */
    @Test
    public void theStartOpensTheCityOfThePosition() throws Exception {
        StartPath.main(45.4642, 9.19, "Milano");
        // the weather stand-in answers code 26 and 45 F for Milano, described in the device's
        // language; Milano's categories, the follow switch and the board's news
        assertTrue(AppLauncher.onTop.get(0).containsAll(Arrays.asList("Milano", "7°", "Nuvoloso", "Musei",
                "Updates from this town", "Christmas market in Piazza Duomo")));
    }

    /** Way in by the "My town" rows of the main screen's, the city screen's and City Radar's drawers. */
    @Test
    public void myTownRowsOpenTheCityOfThePosition() throws Exception {
        MainActivity main = StartPath.main(43.7696, 11.2558, "Firenze");
        IlMioComune city = openRow(main, R.id.left_drawer, 4);
        showsCity(city, "Firenze", "11°", 2, 2);
        showsCity(openRow(city, R.id.left_drawer_comune, 4), "Firenze", "11°", 2, 2);
        AppLauncher.back(city);
        showsCity(openRow(CityRadarTest.openRadar(main), R.id.left_drawer, 4), "Firenze", "11°", 2, 2);
    }

    /** Way in by the search: a town typed in the main screen's search view opens its city. */
    @Test
    public void aTownFoundByTheSearchOpensItsCity() throws Exception {
        MainActivity main = StartPath.main(43.7696, 11.2558, "Firenze");
        IlMioComune city = (IlMioComune) AppLauncher.open(StartPath.search(main, "Milano"));
        settle(3000);
        showsCity(city, "Milano", "7°", 2, 3);
    }

    /** The dashboard's photo, search and news icons list the comuni; a row opens its city; offline they say so. */
    @Test
    public void theDashboardIconsListTheComuniAndARowOpensItsCity() throws Exception {
        MainActivity main = openMain();
        IlMioComune list = null;
        for (int icon : new int[] {R.id.imgDashPosizione, R.id.imgDashCerca, R.id.imgDashNews}) {
            if (list != null) {
                AppLauncher.back(list);
            }
            list = (IlMioComune) AppLauncher.open(click(main, icon, 3000));
            settle(2000);
            assertEquals(Arrays.asList("Roma", "Milano", "Firenze", "Bologna"), StartPath.texts(list).subList(0, 4));
        }
        ListView rows = ((ListFragment) list.getSupportFragmentManager().findFragmentById(R.id.content)).getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        IlMioComune city = (IlMioComune) AppLauncher.open(AppLauncher.runUntilNextScreen(3000));
        settle(3000);
        showsCity(city, "Milano", "7°", 2, 3);
        AppLauncher.back(city);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        city = (IlMioComune) AppLauncher.open(AppLauncher.runUntilNextScreen(3000));
        settle(3000);
        showsCity(city, "Firenze", "11°", 2, 2);

        // the device turned while offline: the dashboard's icons give their notice
        offline();
        main = (MainActivity) AppLauncher.recreate(main);
        assertNull(click(main, R.id.imgDashCerca, 1000));
        assertEquals(main.getString(R.string.home_error_internet), ShadowToast.getTextOfLatestToast());
    }

    /** Two chosen categories search the city's POIs and open the results map. */
    @Test
    public void chosenCategoriesOpenTheResultsMap() throws Exception {
        IlMioComune screen = openRoma();
        choose(categories(screen), 1, 2);
        Intent map = click(screen, R.id.frmRicerca, 5000);
        assertEquals(MapWithMenuActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(2, AppState.searchResults.size());
    }

    /** With no category chosen the search only says so. */
    @Test
    public void noChosenCategoryGetsItsMessage() throws Exception {
        IlMioComune screen = openRoma();
        assertNull(click(screen, R.id.frmRicerca, 1000));
        assertEquals(screen.getString(R.string.cat_fragment_nocat), ShadowToast.getTextOfLatestToast());
    }

    /** Following the city subscribes its push channel, saves it and counts it; unfollowing undoes it. */
    @Test
    public void followingAndUnfollowingTheCity() throws Exception {
        IlMioComune screen = openRoma();
        follow(screen, true);
        assertTrue(installation().contains("Roma_turistic"));
        assertTrue(new SearchDatabase(screen).hasPrefName("Roma"));
        assertEquals(Arrays.asList("Favourites", "1"), badge(screen));

        follow(screen, false);
        assertFalse(installation().contains("Roma_turistic"));
        assertEquals(Arrays.asList("Favourites", "0"), badge(screen));
    }

    /** The board lists the city's news and a row opens the news detail. */
    @Test
    public void boardListsTheCityNewsAndARowOpensIt() throws Exception {
        IlMioComune screen = openRoma();
        ListView board = (ListView) screen.findViewById(R.id.tclListView1);
        assertEquals(4, board.getAdapter().getCount());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        board.performItemClick(board.getAdapter().getView(1, null, board), 1, 1);
        Intent detail = AppLauncher.runUntilNextScreen(3000);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the detail's screen view tells that the news was opened from the board
        ShadowLog.setLoggable("GoogleAnalytics", Log.VERBOSE);
        AppLauncher.open(detail);
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(hit -> hit.msg.contains("|ch-roma|Bacheca")));
    }
}
