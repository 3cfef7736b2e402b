/*
 * Tests the notification centre opened from the main screen's drawer. The helpers follow dashboard
 * cities through their city screens, open the centre and wait for its list adapter, and read each
 * row as the message id plus the row's title. One test lists the followed cities' messages newest
 * first, checks that a second visit reads them from the device database, and deletes one through a
 * row's popup menu. The other opens a row's message detail and checks the downloaded text.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The notification centre, opened from the main screen's drawer (row 5). */
@RunWith(RobolectricTestRunner.class)
public class CentroNotificheActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    /** A dashboard town tile's city, followed with the switch of its city screen. */
    static void follow(MainActivity main, int tile) throws Exception {
        // Opens the city screen for the tile, turns its follow switch on through
        // IlMioComuneTest.follow, then goes back so the main screen is in front for the next step.
        IlMioComune city = (IlMioComune) AppLauncher.open(HomeHarness.click(main, tile, 3000));
        HomeHarness.settle(3000);
        IlMioComuneTest.follow(city, true);
        AppLauncher.back(city);
    }

    /**
     * Opens drawer row 5 and returns only after the message list has an adapter, so rows() can
     * read it at once.
     */
    static CentroNotificheActivity openCentre(MainActivity main) throws Exception {
        final CentroNotificheActivity centre = (CentroNotificheActivity) AppLauncher.open(
                StartPath.drawerRow(main, R.id.left_drawer, 5));
        final ListView list = (ListView) centre.findViewById(R.id.listPush);
        HostFixture.waitFor(() -> list.getAdapter() != null);
        return centre;
    }

    /** Id of each row the centre lists, with the title the row shows. */
    static List<String> rows(CentroNotificheActivity centre) {
        ListView list = (ListView) centre.findViewById(R.id.listPush);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // The id comes from AppSettings.pushList at the same index as the adapter row, so this
            // relies on the adapter showing pushList in order.
            rows.add(AppSettings.pushList.get(i).getId() + " "
                    + ((TextView) row.findViewById(R.id.txtPushTitolo)).getText());
        }
        return rows;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The first visit lists the last month's messages of the followed cities, newest first (not
     * Firenze's, which is not followed); a later visit lists them as kept on the device; a row's
     * menu deletes one.
     */
    @Test
    public void listsTheFollowedCitiesMessagesKeepsThemAndDeletesOne() throws Exception {
        MainActivity main = HomeHarness.openMain();
        follow(main, R.id.imgCitta1); // Roma
        follow(main, R.id.imgCitta2); // Milano
        CentroNotificheActivity centre = openCentre(main);
        // Only Roma and Milano are followed, so Firenze's message is absent. msg-1 Roma, msg-3
        // Milano and msg-2 Roma are in newest-first order.
        assertEquals(Arrays.asList("msg-1 Roma", "msg-3 Milano", "msg-2 Roma"), rows(centre));
        // A stored lastDate above 0 shows that the first visit recorded when it fetched.
        assertTrue(app.getSharedPreferences("CentroNotifiche", 0).getLong("lastDate", 0) > 0);
        AppLauncher.back(centre);

        centre = openCentre(main);
        // On the second visit, the three messages are already in the device database, and the list
        // still shows three rows.
        assertEquals(3, new SearchDatabase(app).getNotifiche().size());
        assertEquals(3, rows(centre).size());
        ListView list = (ListView) centre.findViewById(R.id.listPush);
        // Row 1 is msg-3 Milano; its popup menu's delete item leaves two rows and two stored
        // messages.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnContextualMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cancellanotifica));
        assertEquals(2, rows(centre).size());
        assertEquals(2, new SearchDatabase(app).getNotifiche().size());
    }

    /** A tapped row opens DettaglioPushActivity, which downloads and shows the message. */
    @Test
    public void tappedRowOpensTheMessageDetail() throws Exception {
        MainActivity main = HomeHarness.openMain();
        follow(main, R.id.imgCitta1); // Roma
        ListView list = (ListView) openCentre(main).findViewById(R.id.listPush);

        // Row 0 is msg-1 Roma, the newest message of the only followed city.
        list.getAdapter().getView(0, null, list).findViewById(R.id.frmCentroNotif).performClick();
        final Activity detail = AppLauncher.open(AppLauncher.runUntilNextScreen(5000));
        assertTrue(detail instanceof DettaglioPushActivity);
        // The detail downloads its message, so the test waits until the description view exists.
        HostFixture.waitFor(() -> detail.findViewById(R.id.txtDescrizionePushDet) != null);

        assertEquals("Roma", text(detail, R.id.txtPushNomeComune));
        assertEquals("Roma", text(detail, R.id.txtTitoloPushDet));
        assertEquals("Night opening at the Colosseum on Friday.\n", text(detail, R.id.txtDescrizionePushDet));
    }
}
