/*
 * Tests of reporting a POI's wrong position on a map. Each test opens the Colosseo detail from a
 * main screen placed at a chosen device position, goes through the report dialog into
 * MappaSegnalazione, drags its single marker and confirms. The test then reads the newest
 * MisplacedPois object saved on the backend. The object count taken before the report gives the
 * index of the new report. The map's map, marker and deviceToken fields are read directly.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Report a POI's wrong position on its map. */
@RunWith(RobolectricTestRunner.class)
public class MappaSegnalazioneTest {

    @Test
    public void reportTheRightPositionFromTheDetail() throws Exception {
        // a device in Bologna
        MappaSegnalazione map = openFromDetail(StartPath.main(44.4949, 11.3426, "Bologna"));
        // There is exactly one marker, placed at the POI's stored position.
        assertEquals(1, map.map.getMarkers().size());
        assertEquals(new LatLng(41.8902, 12.4922), map.marker.getPosition());
        // Counting the existing reports first means get(before) is the new one, whatever earlier
        // runs have saved.
        int before = AppLauncher.parse.objects("MisplacedPois").size();

        map.map.dragMarker(map.marker, new LatLng(41.8905, 12.4925));
        map.findViewById(R.id.btnwizsi).performClick();
        // After confirming, a further dialog appears; pressing its negative button still leads to
        // the report being sent and the map closing.
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The save runs asynchronously, so the test polls until the count grows by one.
        HostFixture.waitFor(() -> AppLauncher.parse.objects("MisplacedPois").size() == before + 1);

        ObjectNode report = AppLauncher.parse.objects("MisplacedPois").get(before);
        assertEquals("Colosseo", report.path("NomePoi").asText());
        assertEquals("Roma", report.path("nelComuneDi").asText());
        assertEquals("poi-colosseo", report.path("PoiID").asText());
        // The reported latitude is the latitude of the dragged marker, not the POI's stored one.
        assertEquals(41.8905, report.path("posizioneSegnalata").path("latitude").asDouble(), 1e-9);
        assertEquals(44.4949, report.path("posizioneDevice").path("latitude").asDouble(), 1e-9);
        assertEquals(11.3426, report.path("posizioneDevice").path("longitude").asDouble(), 1e-9);
        // Bologna to the reported place: about 304 km
        assertEquals(304000, Double.parseDouble(report.path("mDistanzaDalPoi").asText()), 2000);
        // A move from 41.8902 to 41.8905 (about 33 m) is marked reliable; the second test moves to
        // 41.9000 (about 1.1 km) and is not.
        assertTrue(report.path("attendibile").asBoolean());
        assertFalse(report.path("wasApproved").asBoolean());
        assertTrue(map.isFinishing());
    }

    @Test
    public void confirmWaitsForADragNoPutsThePinBackAndAFarMoveIsNotReliable() throws Exception {
        // a device in Firenze, registered for push
        MappaSegnalazione map = openFromDetail(StartPath.main(43.7696, 11.2558, "Firenze"));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        int before = AppLauncher.parse.objects("MisplacedPois").size();

        map.findViewById(R.id.btnwizsi).performClick();
        // Confirming before any drag opens no new dialog, so the latest dialog is still the one
        // shown before.
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());

        map.map.dragMarker(map.marker, new LatLng(41.9000, 12.4922));
        map.findViewById(R.id.btnwizno).performClick();
        // The no button puts the pin back on the POI's stored position and keeps the screen open.
        assertEquals(new LatLng(41.8902, 12.4922), map.marker.getPosition());
        assertFalse(map.isFinishing());

        map.map.dragMarker(map.marker, new LatLng(41.9000, 12.4922));
        map.findViewById(R.id.btnwizsi).performClick();
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        HostFixture.waitFor(() -> AppLauncher.parse.objects("MisplacedPois").size() == before + 1);
        ObjectNode report = AppLauncher.parse.objects("MisplacedPois").get(before);
        assertFalse(report.path("attendibile").asBoolean());
        // The token saved with the installation is copied into the report.
        assertEquals(AppLauncher.DEVICE_TOKEN, report.path("deviceToken").asText());
        assertEquals(43.7696, report.path("posizioneDevice").path("latitude").asDouble(), 1e-9);
    }

    /** The detail's report button, then "Posizione". */
    static MappaSegnalazione openFromDetail(MainActivity main) throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail(main, "Colosseo");
        detail.findViewById(R.id.frmSegnalaProblema).performClick();
        // The positive button picks the position problem, which opens the map screen.
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        MappaSegnalazione map = (MappaSegnalazione) PoiScreens.next();
        // The installation is saved while the user looks for the right place.
        HostFixture.waitFor(() -> map.deviceToken != null);
        return map;
    }
}
