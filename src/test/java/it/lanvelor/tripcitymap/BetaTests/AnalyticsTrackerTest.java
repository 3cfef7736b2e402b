/*
 * Checks the analytics hits the app sends by reading them back from Robolectric's captured log
 * under the "GoogleAnalytics" tag. Each test starts from an empty log. It then drives the app,
 * either through a full start to the main screen or through an AnalyticsTracker built directly
 * from a Record. It inspects each hit as a URL-style parameter string, looking for fragments such
 * as "&ea=", "&el=", "&dl=" and "&utt=", so the order of parameters in a hit never matters.
 */
package it.lanvelor.tripcitymap.BetaTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.analytics.Record;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The screens and events the app tracks reach the analytics stand-in, which logs each hit. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    @Before
    public void logHits() {
        // Clearing drops entries logged by earlier tests, so hit counts start from zero.
        ShadowLog.clear();
        // Makes Log.isLoggable answer true for this tag at every level from VERBOSE up.
        ShadowLog.setLoggable("GoogleAnalytics", Log.VERBOSE);
    }

    /**
     * Builds a fresh list from the current log on each call, so calling it again after more sends
     * also returns the newer hits, in logging order.
     */
    private static List<String> hits() {
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void openingTheMainScreenWithAPositionTracksTheOpenEvent() throws Exception {
        StartPath.main(45.4642, 9.19, "Milano");
        String open = null;
        // If several hits carry the Open action, the last one logged is the one checked.
        for (String hit : hits()) {
            if (hit.contains("&ea=Open")) {
                open = hit;
            }
        }
        // The message is the whole hit list, so a failure shows everything that was sent.
        assertTrue(hits().toString(), open != null);
        assertTrue(open, open.contains("&ec=App"));
        assertTrue(open, open.contains("&el=45.4642,9.19"));
        assertTrue(open, open.contains("&cd=it.lanvelor.tripcitymap.activity.MainActivity"));
        // The position field separates the coordinates with a pipe, while the event label above
        // uses a comma.
        assertTrue(open, open.contains("&dl=45.4642|9.19"));
        assertTrue(open, open.contains("&cid=" + AppLauncher.DEVICE_ID));
    }

    @Test
    public void aScreenRecordSendsItsUrlWithoutSchemeAndOtherKindsSendNoEvent() throws Exception {
        Record search = new Record();
        search.setUserName("Search");
        search.setPhone("Radar");
        search.setPassword("http://127.0.0.1:8089/1.5/geoObject?lat=1");
        search.setKind((byte) 0);
        new AnalyticsTracker(RuntimeEnvironment.getApplication(), "Radar", search, 0, 9.19).sendScreenView();
        assertEquals(1, hits().size());
        assertTrue(hits().get(0), hits().get(0).contains("&el=127.0.0.1:8089/1.5/geoObject?lat=1"));
        assertFalse("no position without both coordinates", hits().get(0).contains("&dl="));

        Record request = new Record();
        request.setUserName("getPoisByPosition");
        request.setKind((byte) 1);
        request.setPassword("Success");
        request.setTimestamp(350);
        AnalyticsTracker tracker = new AnalyticsTracker(RuntimeEnvironment.getApplication(), "Radar", request, 45.0, 9.0);
        tracker.sendScreenView();
        // Still one hit: the kind-1 record's screen view logs nothing, and the only hit is the one
        // from the search record.
        assertEquals(1, hits().size());
        tracker.sendVariableEvent();
        // Index 1 is the timing hit: the user name becomes the timing category, the password the
        // label, and the timestamp 350 the time.
        String timing = hits().get(1);
        assertTrue(timing, timing.contains("&t=timing") && timing.contains("&utc=getPoisByPosition")
                && timing.contains("&utl=Success") && timing.contains("&utt=350"));
    }
}
