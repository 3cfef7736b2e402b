package it.lanvelor.tripcitymap.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import it.lanvelor.tripcitymap.Activity.IlMioComune;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Utils.CountriesDatabaseHelper;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J41: the weather of the city screen's category list, from the weather stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherLoadTaskTest {

    @Test
    public void myCityScreenShowsItsWeather() throws Exception {
        AppLauncher.startServers();
        AppLauncher.giveLocation(41.8902, 12.4922, "Roma");
        new CountriesDatabaseHelper(RuntimeEnvironment.getApplication()).ensureDatabase();
        AppSettings.latitude = 41.8902;
        AppSettings.longitude = 12.4922;
        AppSettings.languageCode = "it";
        AppState.myCityMode = true;
        AppSettings.myCity = "Roma";
        AppState.channelId = "ch-roma";
        AppState.myCityChannelId = "ch-roma";
        AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), IlMioComune.class));
        // the stand-in answers code 32 and 59 F for Roma
        HostFixture.waitFor(() -> "15°".equals(AppState.weatherDegrees));
        assertEquals("Soleggiato", AppState.weatherDescription);
    }
}
