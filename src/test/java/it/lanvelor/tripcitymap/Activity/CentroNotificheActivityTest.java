package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Model.PushCentroNotifiche;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** J37/J38: the notification centre and a message's detail, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CentroNotificheActivityTest {

    /** 2026-12-14T00:00Z: the last visit to the centre, as the centre itself stored it. */
    public static final long LAST_VISIT = 1797206400000L;

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppLauncher.startServers();
        AppState.sessionData = "Empty!";
        AppState.notificationPending = false;
        AppState.pendingNotification = null;
        AppState.selectedPush = null;
        installDb(app);
        // A message received earlier and kept on the device.
        PushCentroNotifiche stored = new PushCentroNotifiche();
        stored.setIdNotifica("msg-old");
        stored.setTitoloNotifica("Bologna");
        stored.setOwnerNotifica("ch-bologna");
        stored.setQuantoTempoFa("2026-12-10T08:00:00.000Z");
        new SearchDatabase(app).insertNotifica(stored);
        app.getSharedPreferences("CentroNotifiche", Context.MODE_PRIVATE).edit()
                .putBoolean("my_first_time", false).putLong("lastDate", LAST_VISIT).commit();
    }

    /** The countries database and its pref/notif tables, as SplashScreen sets them up on a first run. */
    public static void installDb(Context context) throws Exception {
        CountriesDatabaseHelper helper = new CountriesDatabaseHelper(context);
        helper.ensureDatabase();
        helper.close();
        SearchDatabase db = new SearchDatabase(context);
        if (!db.tableExists("pref", true)) {
            db.createPrefTable();
        }
        if (!db.tableExists("notif", true)) {
            db.createNotifTable();
        }
    }

    /** A followed city, stored as the city screen stores it. */
    public static void follow(Context context, String channelId, String name) {
        new SearchDatabase(context).insertChannelPref(channelId, "4", "http://127.0.0.1:8089/1.5/image/x.png", name);
    }

    static ListView openList() throws Exception {
        final CentroNotificheActivity centre = (CentroNotificheActivity) AppLauncher.open(
                new Intent(RuntimeEnvironment.getApplication(), CentroNotificheActivity.class));
        final ListView list = (ListView) centre.findViewById(R.id.listPush);
        HostFixture.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Id of each row the centre lists, with the title the row shows. */
    static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(AppSettings.pushList.get(i).getId() + " "
                    + ((TextView) row.findViewById(R.id.txtPushTitolo)).getText());
        }
        return rows;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewMessagesOfFollowedCitiesSinceLastVisitAndStoredOnes() throws Exception {
        follow(app, "ch-roma", "Roma");
        follow(app, "ch-milano", "Milano");
        ListView list = openList();

        // msg-2 is older than the last visit, msg-4 is from a city not followed; newest first.
        assertEquals(Arrays.asList("msg-1 Roma", "msg-3 Milano", "msg-old Bologna"), rows(list));
        assertEquals(3, new SearchDatabase(app).getNotifiche().size());
        assertTrue(app.getSharedPreferences("CentroNotifiche", 0).getLong("lastDate", 0) > LAST_VISIT);
    }

    @Test
    public void noFollowedCityShowsTheStoredMessagesAndKeepsTheLastVisit() throws Exception {
        ListView list = openList();

        assertEquals(Arrays.asList("msg-old Bologna"), rows(list));
        assertEquals(LAST_VISIT, app.getSharedPreferences("CentroNotifiche", 0).getLong("lastDate", 0));
    }

    @Test
    public void deleteFromTheRowMenuRemovesTheStoredMessage() throws Exception {
        follow(app, "ch-milano", "Milano");
        ListView list = openList();

        list.getAdapter().getView(1, null, list).findViewById(R.id.btnContextualMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cancellanotifica));

        assertEquals(Arrays.asList("msg-3 Milano"), rows(list));
        List<PushCentroNotifiche> stored = new SearchDatabase(app).getNotifiche();
        assertEquals(1, stored.size());
        assertEquals("msg-3", stored.get(0).getId());
    }

    /** J38: a tapped row opens DettaglioPushActivity, which downloads and shows the message. */
    @Test
    public void tappedRowOpensTheMessageDetail() throws Exception {
        follow(app, "ch-roma", "Roma");
        ListView list = openList();

        list.getAdapter().getView(0, null, list).findViewById(R.id.frmCentroNotif).performClick();
        final Activity detail = AppLauncher.open(AppLauncher.runUntilNextScreen(5000));
        assertTrue(detail instanceof DettaglioPushActivity);
        HostFixture.waitFor(() -> detail.findViewById(R.id.txtDescrizionePushDet) != null);

        assertEquals("Roma", text(detail, R.id.txtPushNomeComune));
        assertEquals("Roma", text(detail, R.id.txtTitoloPushDet));
        assertEquals("Night opening at the Colosseum on Friday.\n", text(detail, R.id.txtDescrizionePushDet));
    }
}
