/*
 * Checks LocationDetector against Robolectric's LocationManager shadow. A last known network fix
 * is read when the detector is built. A later fix delivered by simulateLocation is copied into the
 * AppSettings statics once the main looper runs. With both the GPS and network providers off,
 * there is no position and the latitude reads 0. fix() builds a Location for a provider, stamped
 * with the current wall-clock time.
 */
package it.lanvelor.tripcitymap.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.data.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The position the start path and the home read, and the updates of a moving device. */
@RunWith(RobolectricTestRunner.class)
public class LocationDetectorTest {

    private static Location fix(String provider, double lat, double lon) {
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void theNetworkFixIsReadAndEachNewFixReachesTheSettings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppLauncher.giveLocation(41.8902, 12.4922, "Roma");
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The fix at 41.9, 12.5 differs from the 41.8902, 12.4922 given just above, so the
        // assertions below prove the detector read this network fix.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 41.9, 12.5));

        LocationDetector detector = new LocationDetector(activity);
        assertTrue(detector.isLocationAvailable());
        assertEquals(41.9, detector.getLatitude(), 1e-9);
        assertEquals(12.5, detector.getLongitude(), 1e-9);

        // The new fix has different coordinates from the first, so matching AppSettings values can
        // only come from the update.
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 45.4642, 9.19));
        // Runs the main looper so that updates posted there reach the listener before AppSettings
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45.4642, AppSettings.latitude, 1e-9);
        assertEquals(9.19, AppSettings.longitude, 1e-9);
        assertTrue(AppSettings.locationChanged);
    }

    @Test
    public void withNoProviderThereIsNoPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched off; leaving either one on could still give a position.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationDetector detector = new LocationDetector(activity);
        assertFalse(detector.isLocationAvailable());
        // A delta of 0 demands exactly 0 when there is no position.
        assertEquals(0, detector.getLatitude(), 0);
    }
}
