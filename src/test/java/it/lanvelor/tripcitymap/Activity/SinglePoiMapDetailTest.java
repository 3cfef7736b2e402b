package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.Core.TripCityApi;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J33: one POI on a map, opened from the detail's "view" dialog. */
@RunWith(RobolectricTestRunner.class)
public class SinglePoiMapDetailTest {

    /**
     * The state the app has by then: the categories the wizard loaded, the city of the dashboard
     * and the icon pack (.tcm files) unpacked on the device.
     */
    @Before
    public void appState() throws Exception {
        AppLauncher.startServers();
        AppState.categories = new TripCityApi().getAllCategories(AppState.apiEndpoint, AppState.categoriesQuery);
        AppSettings.currentCity = "Roma";
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data/it.lanvelor.tripcitymap/data");
        data.mkdirs();
        // The premium badge is named by the category's colour as /category gives it.
        String badge = null;
        for (Category category : AppState.categories) {
            badge = category.getId() == 102 ? "pre_" + category.getColor() : badge;
        }
        for (String icon : new String[] {"poi_102", badge}) {
            try (FileWriter out = new FileWriter(new File(data, icon + ".tcm"))) {
                out.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\"><circle cx=\"24\" cy=\"24\" r=\"20\"/></svg>");
            }
        }
    }

    @Test
    public void thePoiOnItsMapAndTheWayThere() throws Exception {
        SinglePoiMapDetail map = openFromDetail("poi-colosseo");

        GoogleMap googleMap = googleMap(map);
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals(new LatLng(41.8902, 12.4922), googleMap.getMarkers().get(0).getPosition());
        assertEquals(17f, googleMap.getCameraPosition().zoom, 0f);

        map.findViewById(R.id.frmGotoExternalMapsSinlePoi).performClick();
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent maps = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?saddr=" + AppSettings.userLatitude + "," + AppSettings.userLongitude
                + "&daddr=41.8902,12.4922" + AppSettings.mapsRouteSuffix, maps.getDataString());
    }

    @Test
    public void aPoiOutsideTheCurrentCityIsShownFromFarther() throws Exception {
        SinglePoiMapDetail map = openFromDetail("poi-duomo-milano");
        assertEquals(6f, googleMap(map).getCameraPosition().zoom, 0f);
    }

    static GoogleMap googleMap(SinglePoiMapDetail map) throws Exception {
        SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapSingleDetail);
        HostFixture.waitFor(() -> !fragment.getMap().getMarkers().isEmpty());
        return fragment.getMap();
    }

    /** The detail's marker button, then "map" in the dialog. */
    static SinglePoiMapDetail openFromDetail(String id) throws Exception {
        DettaglioPoiActivity detail = PoiScreens.openDetail(id, "Dashboard");
        detail.findViewById(R.id.imgMarkerDet).performClick();
        PoiScreens.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        return (SinglePoiMapDetail) PoiScreens.next();
    }
}
