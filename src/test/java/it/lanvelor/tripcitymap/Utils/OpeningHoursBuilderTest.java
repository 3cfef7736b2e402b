package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import it.lanvelor.tripcitymap.Activity.PoiScreens;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.data.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The week table built from a POI's opening schedule (read from its JSON as Retrofit reads it). */
@RunWith(RobolectricTestRunner.class)
public class OpeningHoursBuilderTest {

    @Before
    public void clear() {
        AppSettings.openingHours.clear();
        AppSettings.options.clear();
    }

    @Test
    public void laterItemsRewriteOnlyTheirDaysAndOffClosesThem() throws Exception {
        build("[{\"status\": \"open\", \"openDays\": [true, true, true, true, true, false, false],"
                + " \"openingTimes\": [540, 900], \"closingTimes\": [780, 1140], \"options\": [\"Wi-Fi\"]},"
                + " {\"status\": \"open\", \"openDays\": [false, false, false, false, false, true, false],"
                + " \"openingTimes\": [600], \"closingTimes\": [1200], \"options\": []},"
                + " {\"status\": \"off\", \"openDays\": [false, false, true, false, false, false, false],"
                + " \"openingTimes\": [], \"closingTimes\": [], \"options\": []}]");

        assertEquals("true|9:0,13:0-15:0,19:0", AppSettings.openingHours.get("lunedi"));
        assertEquals("false|", AppSettings.openingHours.get("mercoledi"));
        assertEquals("true|10:0,20:0-", AppSettings.openingHours.get("sabato"));
        assertEquals("false|", AppSettings.openingHours.get("domenica"));
        assertEquals("Wi-Fi", AppSettings.options.get("option1"));
    }

    @Test
    public void aSingleItemWritesEveryDay() throws Exception {
        build("[{\"status\": \"open\", \"openDays\": [false, true, true, true, true, true, true],"
                + " \"openingTimes\": [725], \"closingTimes\": [900], \"options\": []}]");
        assertEquals("[lunedi, martedi, mercoledi, giovedi, venerdi, sabato, domenica]",
                AppSettings.openingHours.keySet().toString());
        assertEquals("false|", AppSettings.openingHours.get("lunedi"));
        assertEquals("true|12:5,15:0-", AppSettings.openingHours.get("domenica"));
    }

    @Test
    public void openAllDayEveryDay() throws Exception {
        build("[{\"status\": \"open\", \"openDays\": [true, true, true, true, true, true, true],"
                + " \"openingTimes\": [0], \"closingTimes\": [1440], \"options\": []}]");
        assertEquals("true|0:0,24:0-", AppSettings.openingHours.get("giovedi"));
    }

    static void build(String items) throws Exception {
        GeoObject poi = new ObjectMapper().readValue("{\"id\": \"p\", \"openingSchedule\": {\"items\": " + items + "}}",
                GeoObject.class);
        new OpeningHoursBuilder().fillTimetable(poi.getOpeningSchedule());
    }
}
