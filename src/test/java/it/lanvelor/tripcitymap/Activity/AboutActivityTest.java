package it.lanvelor.tripcitymap.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.parse.ParsePush;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J40: the about screen, its terms dialog and the app reset. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    static JsonNode channels() {
        List<ObjectNode> all = AppLauncher.parse.objects("_Installation");
        return all.get(all.size() - 1).path("channels");
    }

    @Test
    public void showsTheTermsAndResetsTheApp() throws Exception {
        AppLauncher.startServers();
        AppState.sessionData = "Empty!";
        app.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("my_first_time", false)
                .putBoolean("update_db", false).commit();
        final boolean[] subscribed = new boolean[1];
        ParsePush.subscribeInBackground("Roma_residential", e -> subscribed[0] = e == null);
        HostFixture.waitFor(() -> subscribed[0]);
        assertEquals("Roma_residential", channels().get(0).asText());

        // Opened as the menus open it (action_about).
        AboutActivity about = (AboutActivity) AppLauncher.open(new Intent(app, AboutActivity.class));
        about.findViewById(R.id.frmRegole).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("TERMINI E CONDIZIONI GENERALI DI UTILIZZO DI TRIP CITY MAP", shadowOf(terms).getTitle());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        shadowOf(about).clickMenuItem(R.id.action_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = AppLauncher.runUntilNextScreen(10000);

        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue(about.isFinishing());
        assertTrue(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", false));
        assertTrue(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("update_db", false));
        HostFixture.waitFor(() -> channels().size() == 0);
    }
}
