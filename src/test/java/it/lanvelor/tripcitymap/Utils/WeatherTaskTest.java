/*
 * Checks the home weather in two ways. The first runs the full app in Milano and polls the
 * dashboard texts until the temperature shows. The second runs a WeatherTask directly for a city
 * missing from citta_array and catches its IconInfo result by registering a Listener on the
 * default EventBus. Both cases also check AppSettings.weatherUnavailable.
 */
package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.CityCodes;
import it.lanvelor.tripcitymap.events.IconInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's weather, from the weather stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTaskTest {

    /**
     * One listener per test instance; EventBus finds its handler by the method name onEvent and
     * the IconInfo parameter type.
     */
    private final Listener listener = new Listener();

    /** What the home's onEvent(IconInfo) receives. */
    public static class Listener {
        /**
         * Volatile because onEvent may run on a different thread from the one that polls this
         * field inside waitFor.
         */
        volatile IconInfo weather;

        public void onEvent(IconInfo event) {
            weather = event;
        }
    }

    @Test
    public void theWeatherOfTheCurrentCityReachesTheHome() throws Exception {
        StartPath.main(45.4642, 9.19, "Milano");
        Activity main = StartPath.returnRun();
        // the stand-in answers code 26 and 45 F for Milano
        HostFixture.waitFor(() -> {
            TextView degrees = main.findViewById(R.id.txtDashMeteoGradi);
            return degrees != null && "7°".contentEquals(degrees.getText());
        });
        assertEquals("Nuvoloso", ((TextView) main.findViewById(R.id.txtDashMeteoDescrizione)).getText().toString());
        assertEquals(false, AppSettings.weatherUnavailable);
    }

    @Test
    public void aCityWithNoWeatherCodeShowsNoWeather() throws Exception {
        AppLauncher.startServers();
        // as HomeFragment starts it, for a city that citta_array does not list
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(listener);
        String[] cities = activity.getResources().getStringArray(R.array.citta_array);
        // setCityFromNames gets a name that citta_array does not contain, so the task runs with a
        // city that has no weather code. Its result is expected to be the "Not available"/ND
        // event.
        new WeatherTask(activity, CityCodes.setCityFromNames("Atlantide", cities), "home").execute();
        HostFixture.waitFor(() -> listener.weather != null);
        assertEquals("Not available", listener.weather.getName());
        assertEquals("ND", listener.weather.getDescription());
        assertTrue(AppSettings.weatherUnavailable);
    }
}
