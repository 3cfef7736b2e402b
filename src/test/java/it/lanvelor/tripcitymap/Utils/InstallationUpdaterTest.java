/*
 * Checks that running the main screen with a position leaves a Parse installation record for this
 * device. That record must hold those coordinates and the default locale's language, and it is
 * looked up by AndroidUniqueId only after a wait sees that it exists.
 */
package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.node.ObjectNode;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.StartPath;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen writes the device's position, id and language into its Parse installation. */
@RunWith(RobolectricTestRunner.class)
public class InstallationUpdaterTest {

    /**
     * Returns the first stored _Installation whose AndroidUniqueId equals the id, or null when
     * none matches. path turns a missing field into empty text rather than null.
     */
    private static ObjectNode installationOf(String androidId) {
        for (ObjectNode installation : AppLauncher.parse.objects("_Installation")) {
            if (installation.path("AndroidUniqueId").asText().equals(androidId)) {
                return installation;
            }
        }
        return null;
    }

    @Test
    public void theMainScreenSavesTheInstallationFields() throws Exception {
        StartPath.main(43.7696, 11.2558, "Firenze");
        HostFixture.waitFor(() -> installationOf(AppLauncher.DEVICE_ID) != null);
        ObjectNode installation = installationOf(AppLauncher.DEVICE_ID);
        assertEquals(43.7696, installation.path("DeviceLocation").path("latitude").asDouble(), 1e-9);
        assertEquals(11.2558, installation.path("DeviceLocation").path("longitude").asDouble(), 1e-9);
        assertEquals(Locale.getDefault().getLanguage(), installation.path("preferredLanguage").asText());
    }
}
