package it.lanvelor.tripcitymap.Activity;

import static it.lanvelor.tripcitymap.HomeHarness.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.DeviceGeocoder;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest {

    /**
     * A return run with GPS off reaches the main screen without a position, which offers the
     * location retry; a tap finds the new position, and updateLocation names the place and picks
     * its photo. Tapped again while the geocoder fails, the place's weather is fetched and the
     * main screen restarts.
     */
    @Test
    public void withoutAPositionTheRetryFindsItNamesThePlaceAndFetchesItsPhotoAndWeather() throws Exception {
        StartPath.italianDevice();
        StartPath.returningUser();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = (MainActivity) AppLauncher.open(StartPath.splash());
        settle(500);
        AppLauncher.giveLocation(45.4642, 9.19, "Milano");
        View retry = main.findViewById(R.id.imgRiprovaPosizione);
        retry.performClick();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.4642);
        fix.setLongitude(9.19);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
        settle(2000);

        assertEquals(45.4642, AppSettings.latitude, 1e-6);
        assertEquals("Milano", AppSettings.cityName);
        assertEquals("Milano", AppSettings.cityNameEncoded);
        // the narrowest landscape photo wider than 500 px around the place
        HostFixture.waitFor(() -> "http://127.0.0.1:8089/1.5/image/milano-galleria.png".equals(AppSettings.mainImageUrl));

        DeviceGeocoder.fail(new IOException("no geocoding service"));
        retry.performClick();
        shadowOf(manager).simulateLocation(fix);
        Intent restarted = settle(3000);
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        // the weather stand-in answers 45 F for Milano
        assertEquals(main.getString(R.string.main_aggiornamento_posizione) + "Milano", ShadowToast.getTextOfLatestToast());
        assertEquals("7°", AppSettings.temperatureLabel);
    }
}
