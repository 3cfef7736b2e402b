package it.lanvelor.tripcitymap.Utils;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.node.ObjectNode;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J47: error reports reach the Parse stand-in as ClientLogs objects. */
@RunWith(RobolectricTestRunner.class)
public class ClientReportTest {

    private static List<ObjectNode> logsOf(String referenceId) {
        List<ObjectNode> logs = new ArrayList<ObjectNode>();
        for (ObjectNode log : AppLauncher.parse.objects("ClientLogs")) {
            if (log.path("referenceId").asText().equals(referenceId)) {
                logs.add(log);
            }
        }
        return logs;
    }

    @Test
    public void aRequestErrorIsSavedOnceAsAClientLog() throws Exception {
        AppLauncher.startServers();
        String version = AppSettings.appVersion;
        AppSettings.appVersion = null;

        // as LoadMessagesTask reports a failed getMessages
        ClientReport report = new ClientReport("Request Error", "getMessages-test", "Errore nella request",
                "HTTP 500", "Error", "PushMessage");
        AppSettings.appVersion = version;
        report.send();
        report.send();
        HostFixture.waitFor(() -> !logsOf("getMessages-test").isEmpty());
        Thread.sleep(500);
        List<ObjectNode> logs = logsOf("getMessages-test");
        assertEquals(1, logs.size());
        ObjectNode log = logs.get(0);
        assertEquals("Request Error", log.path("reportType").asText());
        assertEquals("HTTP 500", log.path("description").asText());
        assertEquals("Pending", log.path("status").asText());
        assertEquals("Android", log.path("os").asText());
        assertEquals("ND", log.path("clientVersion").asText());
        assertEquals(AppState.installationId, log.path("installationId").asText());
        assertEquals("PushMessage", log.path("entity").asText());
    }
}
