/*
 * Checks that LocationRetryTask, started while both the GPS and network providers are disabled,
 * answers only through the callback's enable method. That answer is recorded as "retry again", and
 * no found position is reported.
 */
package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's "retry position" (MainActivity.retryLocation) through LocationHelper. */
@RunWith(RobolectricTestRunner.class)
public class LocationRetryTaskTest {

    /**
     * Collects one entry per callback call, in call order, so the assertion also catches a
     * callback made twice or both callbacks being called.
     */
    private final List<String> outcome = new ArrayList<String>();

    private void retry(Activity activity) {
        new LocationRetryTask().start(activity, new LocationRetryTask.Callback() {
            @Override
            public void executeCallback() {
                outcome.add("found");
            }

            @Override
            public void enable() {
                outcome.add("retry again");
            }
        });
    }

    @Test
    public void withNoProviderTheRetryIsOfferedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // No looper is run before the check, so this case is expected to have called back by the
        // time start returns.
        retry(activity);
        assertEquals(List.of("retry again"), outcome);
    }
}
