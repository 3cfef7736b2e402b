/*
 * Checks that a connectivity broadcast keeps AppSettings.networkConnected true while a network is
 * reported. It then checks that the flag turns false once the connectivity manager reports neither
 * an active network nor a mobile one.
 */
package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import it.lanvelor.tripcitymap.StartPath;
import it.lanvelor.tripcitymap.data.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's connectivity receiver keeps AppSettings.networkConnected. */
@RunWith(RobolectricTestRunner.class)
public class InternetDetectorTest {

    /**
     * Sends the system connectivity action and then idles the main looper, so that the queued
     * broadcast reaches the receiver before the caller asserts on the flag.
     */
    private static void connectivityChanges() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aConnectivityBroadcastKeepsTheNetworkTheMainScreenFound() throws Exception {
        StartPath.main(41.8902, 12.4922, "Roma");
        // The flag set while the main screen starts must survive a broadcast sent while a network
        // is still present.
        assertTrue(AppSettings.networkConnected);
        connectivityChanges();
        assertTrue(AppSettings.networkConnected);
        // a broadcast with no network at all clears it
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the mobile network info are cleared, so the next broadcast
        // finds no network to report.
        shadowOf(manager).setActiveNetworkInfo(null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivityChanges();
        assertFalse(AppSettings.networkConnected);
    }
}
