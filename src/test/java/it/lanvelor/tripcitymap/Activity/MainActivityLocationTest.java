package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.HomeHarness.openMain;
import static it.lanvelor.tripcitymap.HomeHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest {

    @After
    public void tearDown() throws Exception {
        HostFixture.resetParse();
    }

    /**
     * J11: the location-retry notice (nothing in the app shows it yet: it is opened here as its
     * caller would) finds the new position, and updateLocation names the place.
     */
    @Test
    public void retryFindsThePositionAndNamesThePlace() throws Exception {
        MainActivity main = openMain();
        PhotoApiClient.photoServiceUrl = "http://127.0.0.1:8089/1.5/photos";
        AppLauncher.giveLocation(45.4642, 9.19, "Milano");
        main.showLocationRetry();
        settle(500);
        main.findViewById(R.id.imgRiprovaPosizione).performClick();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.4642);
        fix.setLongitude(9.19);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        settle(2000);

        assertEquals(45.4642, AppSettings.latitude, 1e-6);
        assertEquals("Milano", AppSettings.cityName);
        assertEquals("Milano", AppSettings.cityNameEncoded);
    }
}
