/*
 * Tests the single-POI map reached from a POI's detail. openFromDetail searches the name, opens
 * the detail, taps its marker button and chooses "map" in the dialog. googleMap waits until the
 * map fragment shows its marker. The tests check the marker, the camera zoom and the external maps
 * link.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** One POI on a map, opened from the detail's "view" dialog. */
@RunWith(RobolectricTestRunner.class)
public class SinglePoiMapDetailTest {

    @Test
    public void thePoiOnItsMapAndTheWayThere() throws Exception {
        // Colosseo is in the current city, so its map is expected at the close zoom of 17.
        SinglePoiMapDetail map = openFromDetail("Colosseo");

        GoogleMap googleMap = googleMap(map);
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals(new LatLng(41.8902, 12.4922), googleMap.getMarkers().get(0).getPosition());
        assertEquals(17f, googleMap.getCameraPosition().zoom, 0f);

        map.findViewById(R.id.frmGotoExternalMapsSinlePoi).performClick();
        // On this dialog the negative button is the one that hands the way there to the maps app.
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent maps = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The link goes from the user position held in AppState to the POI at 41.8902, 12.4922,
        // followed by AppSettings.mapsRouteSuffix.
        assertEquals("http://maps.google.com/maps?saddr=" + AppState.userLatitude + "," + AppState.userLongitude
                + "&daddr=41.8902,12.4922" + AppSettings.mapsRouteSuffix, maps.getDataString());
    }

    @Test
    public void aPoiOutsideTheCurrentCityIsShownFromFarther() throws Exception {
        SinglePoiMapDetail map = openFromDetail("Duomo di Milano");
        // A POI in Milan, outside the city the run started in, is shown at zoom 6 instead of 17.
        assertEquals(6f, googleMap(map).getCameraPosition().zoom, 0f);
    }

    static GoogleMap googleMap(SinglePoiMapDetail map) throws Exception {
        SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapSingleDetail);
        // The map is returned only after at least one marker is on it, so callers can read markers
        // and camera without waiting.
        HostFixture.waitFor(() -> !fragment.getMap().getMarkers().isEmpty());
        return fragment.getMap();
    }

    /** The detail's marker button, then "map" in the dialog. */
    static SinglePoiMapDetail openFromDetail(String name) throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail(name);
        detail.findViewById(R.id.imgMarkerDet).performClick();
        // The positive button of the dialog opened by the marker button leads to the map screen.
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        return (SinglePoiMapDetail) PoiScreens.next();
    }
}
