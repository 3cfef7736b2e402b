/*
 * Tests the POI detail screen, opened by name through PoiScreens. The tests check which sections
 * show or hide depending on the POI's data, the call, share and Facebook texts, error reports sent
 * to the local Parse server, and adding then removing a favourite with its count events. The
 * private helpers drive the report dialogs in a fixed order: the report button, "Info", a kind
 * row, confirm, then an input dialog. Results that come from the server are polled through
 * HostFixture. shown() treats a view as visible only if it and every parent are VISIBLE.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.greenrobot.event.EventBus;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.events.CountResponse;

import java.util.ArrayList;
import java.util.List;

import localserver.ParseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The POI detail, share, report an error, favourites. */
@RunWith(RobolectricTestRunner.class)
public class DettaglioPoiActivityTest {

    @Test
    public void detailFromTheDashboardShowsThePoiSections() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Colosseo");

        assertEquals("Colosseo", text(detail, R.id.txtDetNomePoi));
        assertEquals("The amphitheatre of ancient Rome.", text(detail, R.id.txtDescrizioneLow));
        assertEquals("3", text(detail, R.id.txtDetTotFoto));
        assertEquals("39 06 0000001", text(detail, R.id.txtDetPhone1));
        // the call button asks, then dials the number once prefixed
        detail.findViewById(R.id.frmCall1).performClick();
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The shown number "39 06 0000001" is dialled as "tel:+39 06 0000001".
        assertEquals("tel:+39 06 0000001", dial.getDataString());
        assertEquals("info@colosseo.example", text(detail, R.id.txtDetMail));
        assertEquals("http://colosseo.example", text(detail, R.id.txtDetSitoWeb));
        // Opening hours from the POI's JSON: Monday is closed by the "off" item, the other days
        // have two ranges; the options are the services.
        assertTrue(shown(detail, R.id.frmAperturaStruttura));
        assertEquals(detail.getString(R.string.chiusura_orario_testo), text(detail, R.id.txtOrarioLun));
        assertEquals("9:00 - 13:00 / 15:00 - 19:00", text(detail, R.id.txtOrarioMart));
        assertEquals("Visite guidate\nAccesso disabili", text(detail, R.id.txtDetServices));
        // Channel card: the POI's town, loaded by ChannelDetailTask.
        assertEquals("Roma", text(detail, R.id.txtNomeComuneIn));
        // The channel card's town is loaded in the background, so the test waits for
        // AppState.channelId before checking the card.
        HostFixture.waitFor(() -> "ch-roma".equals(AppState.channelId));
        assertTrue(shown(detail, R.id.frmNelComuneDi));
    }

    @Test
    public void sectionsWithoutDataAreHidden() throws Exception {
        // Musei Capitolini has one photo and an address but no hours, services, phone, mail,
        // website or brand, so only those sections are checked as hidden.
        DettaglioPoiActivity detail = PoiScreens.openDetail("Musei Capitolini");

        assertEquals("1", text(detail, R.id.txtDetTotFoto));
        assertFalse(shown(detail, R.id.frmAperturaStruttura));
        assertFalse(shown(detail, R.id.frmServizi));
        assertFalse(shown(detail, R.id.RelPhone));
        assertFalse(shown(detail, R.id.RelMail));
        assertTrue(shown(detail, R.id.RelAddress));
        assertFalse(shown(detail, R.id.frmWebsite));
        assertFalse(shown(detail, R.id.relMarchio));
        // No public page: nothing to share on Facebook or TripAdvisor.
        assertFalse(shown(detail, R.id.frmFacebook));
        assertFalse(shown(detail, R.id.frmTripAdvisor));
        assertTrue(shown(detail, R.id.frmTwitter));
    }

    @Test
    public void shareThePoiFromTheShareList() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Colosseo");

        detail.findViewById(R.id.frmDetCondividi).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = new ArrayList<String>();
        for (CharSequence item : shadowOf(list).getItems()) {
            items.add(item.toString());
        }
        // The six share targets are listed in this order, so item 0 is Facebook.
        assertEquals("[Facebook, Twitter, Google+, Pinterest, TripAdvisor, Website]", items.toString());
        shadowOf(list).clickOnItem(0);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The share starts a chooser that wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the name, the description and the POI's page address, one per line.
        assertEquals("Colosseo\nThe amphitheatre of ancient Rome.\nhttp://127.0.0.1:8089/1.5/page/poi-colosseo",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookTextIsCutTo200Characters() throws Exception {
        AppLauncher.startServers();
        ObjectNode colosseo = null;
        // Finds the Colosseo entry in the local backend's data by id so its description can be
        // changed in place.
        for (JsonNode poi : AppLauncher.backend.data.get("geoObjects")) {
            colosseo = "poi-colosseo".equals(poi.path("id").asText()) ? (ObjectNode) poi : colosseo;
        }
        JsonNode text = colosseo.get("description");
        // A string of 300 'x' characters, made from 300 NUL chars replaced by 'x'.
        colosseo.put("description", new String(new char[300]).replace('\0', 'x'));
        DettaglioPoiActivity detail;
        try {
            detail = PoiScreens.openDetail("Colosseo");
        } finally {
            // The original description is put back as soon as the detail has loaded, or if loading
            // fails, so the backend data is left as it was.
            colosseo.set("description", text);
        }

        detail.findViewById(R.id.frmFacebook).performClick();
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second line of the shared text is the description, cut from 300 characters to 200.
        String description = send.getStringExtra(Intent.EXTRA_TEXT).split("\n")[1];
        assertEquals(200, description.length());
    }

    @Test
    public void reportAnErrorIsKeptByTheServer() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Colosseo");
        // Reports are counted before sending, so the new ones are found at the indexes before and
        // before + 1.
        int before = AppLauncher.parse.objects("GeoObjectReports").size();

        chooseReport(detail, 0);  // wrong e-mail address
        answerInput("nuovo@colosseo.example");
        // The confirmation toast of the first report is awaited before the second report is
        // started.
        HostFixture.waitFor(() -> detail.getString(R.string.detpoi_segnalazione_conferma_ricezione)
                .equals(ShadowToast.getTextOfLatestToast()));
        chooseReport(detail, 5);  // duplicate
        HostFixture.waitFor(() -> AppLauncher.parse.objects("GeoObjectReports").size() == before + 2);

        List<ObjectNode> reports = AppLauncher.parse.objects("GeoObjectReports");
        // The checks by index rely on the server storing reports in the order they were sent: the
        // e-mail report first, then the duplicate.
        ObjectNode mail = reports.get(before);
        assertEquals("poi-colosseo", mail.path("poiId").asText());
        assertEquals("GEO_MAIL", mail.path("type").asText());
        assertEquals("nuovo@colosseo.example", mail.path("value").asText());
        assertEquals("GEO_DUPLICATE", reports.get(before + 1).path("type").asText());
    }

    @Test
    public void anEmptyReportGetsTheServersMessageAndIsNotKept() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Colosseo");
        int before = AppLauncher.parse.objects("GeoObjectReports").size();

        chooseReport(detail, 2);  // wrong phone
        // An input of only spaces is sent, and the server answers with its empty-report message.
        answerInput("   ");
        // Waits for a dialog whose list has exactly one item equal to the server's message; the
        // stored count must not change.
        HostFixture.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 1
                && ParseServer.EMPTY_REPORT_MESSAGE.equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString()));
        assertEquals(before, AppLauncher.parse.objects("GeoObjectReports").size());
    }

    @Test
    public void reportDialogsCheckTheirInput() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Colosseo");

        // Confirm with no kind chosen: only a message.
        detail.findViewById(R.id.frmSegnalaProblema).performClick();
        // "Info" first, then confirm with no kind selected, which only shows a toast.
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Nessun tipo di segnalazione scelto.", ShadowToast.getTextOfLatestToast());

        // A malformed e-mail address: its message, and the input opens again.
        chooseReport(detail, 0);
        // Counts the input dialogs shown so far, so a re-opened input shows up as one more.
        int inputs = inputDialogs();
        answerInput("not-an-address");
        assertEquals(detail.getString(R.string.detpoi_segnalazione_mailchecker_error), ShadowToast.getTextOfLatestToast());
        assertEquals(inputs + 1, inputDialogs());
        // and nothing is sent: no answer of the server follows the input
        AppLauncher.settle(2000);
        // After waiting, the latest dialog is still an input dialog, so no server answer replaced
        // it.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText);
    }

    @Test
    public void addAndRemoveTheFavouriteWithItsCount() throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail("Trattoria da Enzo");
        Badge badge = new Badge();
        // The Badge subscribes to the default EventBus, which calls its onEvent(CountResponse) for
        // each count event.
        EventBus.getDefault().register(badge);
        int start = AppSettings.favoritesCount;
        try {
            shadowOf(detail).clickMenuItem(R.id.action_preferiti);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Trattoria da Enzo "));
            assertTrue(savedIds(detail).contains("poi-trattoria-roma"));
            // The saved favourite keeps the schedule.
            GeoObject saved = new SearchDatabase(detail).getGeoObjectPrefs().get(0);
            // The saved favourite's opening schedule has one item, so the schedule is stored with
            // the POI.
            assertEquals(1, saved.getOpeningSchedule().getItems().size());

            shadowOf(detail).clickMenuItem(R.id.action_preferiti);
            assertFalse(savedIds(detail).contains("poi-trattoria-roma"));
        } finally {
            // Unregistering in finally keeps the Badge off the shared default bus even if an
            // assertion fails.
            EventBus.getDefault().unregister(badge);
        }
        // One add and one remove give the counts start + 1 and start; from 0 that is "[1, 0]".
        assertEquals("[" + (start + 1) + ", " + start + "]", badge.counts.toString());
    }

    @Test
    public void offlineDetailsOptionsLeaveTheSettingsInFront() throws Exception {
        MapWithMenuActivity map = PoiResultsMapTest.searchAndOpenMap(HomeHarness.openMain(), "Colosseo");
        // The network is turned off before the detail is opened from the results list, so the
        // detail shows its offline dialog.
        StartPath.network(false);
        shadowOf((ListView) map.findViewById(R.id.listView1)).performItemClick(0);
        PoiScreens.next();
        // The negative button of the offline dialog brings the main screen back and then starts
        // the system settings.
        PoiScreens.press(StartPath.dialog(), DialogInterface.BUTTON_NEGATIVE);
        // The latest start comes back first: the settings, opened after the main screen is
        // brought back, stay in front of it.
        assertEquals("android.settings.SETTINGS", AppLauncher.runUntilNextScreen(1000).getAction());
        assertEquals("MainActivity", StartPath.screen(AppLauncher.runUntilNextScreen(1000)));
    }

    /** Stands for the favourites count badge: it gets the CountResponse events. */
    public static class Badge {
        /**
         * Every count received, in order of arrival.
         */
        final List<Integer> counts = new ArrayList<Integer>();

        public void onEvent(CountResponse event) {
            counts.add(event.getCount());
        }
    }

    /** Report button, "Info", then the kind at the row, confirmed. */
    static void chooseReport(DettaglioPoiActivity detail, int row) {
        // Report button, then the negative button ("Info"), then the kind row chosen in the list
        // dialog that opens, then that dialog's positive button.
        detail.findViewById(R.id.frmSegnalaProblema).performClick();
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(kinds).clickOnItem(row);
        PoiScreens.press(kinds, DialogInterface.BUTTON_POSITIVE);
    }

    static void answerInput(String value) {
        // Writes into the latest dialog's EditText and confirms it; this assumes the latest dialog
        // is an input dialog.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(value);
        PoiScreens.press(input, DialogInterface.BUTTON_POSITIVE);
    }

    /** How many input dialogs (with an EditText) have been shown. */
    static int inputDialogs() {
        int count = 0;
        // All dialogs shown during the test are walked, including ones already closed, so the
        // count only grows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getView() instanceof EditText) {
                count++;
            }
        }
        return count;
    }

    static List<String> savedIds(Activity activity) {
        List<String> ids = new ArrayList<String>();
        // Reads the ids of the favourites stored in the device database, not those on the screen.
        for (GeoObject poi : new SearchDatabase(activity).getGeoObjectPrefs()) {
            ids.add(poi.getId());
        }
        return ids;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view and all its parents are visible. */
    static boolean shown(Activity activity, int id) {
        // Climbs from the view through its parents until the parent is no longer a View. An id
        // that is not found gives null, skips the loop and returns true.
        View view = activity.findViewById(id);
        while (view != null) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return true;
    }
}
