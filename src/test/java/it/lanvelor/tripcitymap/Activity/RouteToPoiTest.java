/*
 * Tests directions from the device position to a POI on the results map opened by a "museum"
 * search. The first test presses the directions button before and after a marker tap, checks the
 * route's end points and the external maps link built from them, and then cancels. The second test
 * turns the GPS off before the app starts from the splash screen, so the run has no position and
 * the directions button only shows a hint.
 */
package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HomeHarness;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The route from my position to the tapped POI, drawn from the directions service. */
@RunWith(RobolectricTestRunner.class)
public class RouteToPoiTest {

    @Test
    public void routeFromMyPositionToTheTappedPoi() throws Exception {
        final MapWithMenuActivity map = PoiResultsMapTest.searchAndOpenMap(HomeHarness.openMain(), "museum");

        // no destination picked yet: a hint, and no route
        map.findViewById(R.id.frmDirections).performClick();
        // Without a selected marker, the button only shows the "select a destination" toast and
        // draws nothing.
        assertEquals(map.getString(R.string.mappalista_seleziona_destinazione), ShadowToast.getTextOfLatestToast());
        assertTrue(map.googleMap.getPolylines().isEmpty());

        Marker poi = map.googleMap.getMarkers().get(0);
        // The marker tap is what sets the destination; the second press of the button then asks
        // for the route.
        map.googleMap.performMarkerClick(poi);
        map.findViewById(R.id.frmDirections).performClick();
        // The route is drawn once the directions response arrives, so the test polls until a
        // polyline exists.
        HostFixture.waitFor(() -> !map.googleMap.getPolylines().isEmpty());
        Polyline route = map.googleMap.getPolylines().get(0);
        // Uses reference equality: the drawn polyline must be the very object kept in
        // AppSettings.routePolyline, not just an equal one.
        assertTrue(route == AppSettings.routePolyline);
        List<LatLng> points = route.getPoints();
        // The first point is the run's starting position, 41.8902, 12.4922; the last point must
        // match the tapped marker within 1e-5 degrees.
        assertEquals(41.8902, points.get(0).latitude, 1e-5);
        assertEquals(12.4922, points.get(0).longitude, 1e-5);
        assertEquals(poi.getPosition().latitude, points.get(points.size() - 1).latitude, 1e-5);
        assertEquals(poi.getPosition().longitude, points.get(points.size() - 1).longitude, 1e-5);

        // "open in Google Maps" hands both ends to the maps app
        map.findViewById(R.id.frmGotoExternalMaps).performClick();
        Intent external = shadowOf(map).getNextStartedActivity();
        // Both ends are joined with Java's default double-to-string form, for example
        // saddr=41.8902,12.4922.
        assertEquals("http://maps.google.com/maps?saddr=41.8902,12.4922&daddr="
                + poi.getPosition().latitude + "," + poi.getPosition().longitude, external.getDataString());

        // cancel: the destination is dropped
        map.findViewById(R.id.imgCancelMapDir).performClick();
        assertFalse(map.destinationSelected);
    }

    /** Without a position (a run with GPS off) the directions button asks for the GPS and draws no route. */
    @Test
    public void withoutAPositionTheDirectionsAskForTheGps() throws Exception {
        StartPath.italianDevice();
        StartPath.returningUser();
        Context app = RuntimeEnvironment.getApplication();
        // The GPS provider is disabled before the splash is launched, so the whole run, not only
        // the map, starts without a position.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = (MainActivity) AppLauncher.open(StartPath.splash());
        MapWithMenuActivity map = PoiResultsMapTest.searchAndOpenMap(main, "museum");
        map.googleMap.performMarkerClick(map.googleMap.getMarkers().get(0));
        map.findViewById(R.id.frmDirections).performClick();
        // With a destination selected but no position, the result is the "turn on GPS" toast and
        // no polyline.
        assertEquals(map.getString(R.string.mappalista_attiva_gps), ShadowToast.getTextOfLatestToast());
        assertTrue(map.googleMap.getPolylines().isEmpty());
    }
}
