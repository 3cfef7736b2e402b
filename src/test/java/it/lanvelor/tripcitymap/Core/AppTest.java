package it.lanvelor.tripcitymap.Core;

import static it.lanvelor.tripcitymap.StartPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.ParseInstallation;

import it.lanvelor.tripcitymap.Activity.NoInternetActivity;
import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.data.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the process start (Core.App). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void processStartSetsUpImageLoaderParseAndTheActivityTracker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.startServers();
        assertEquals(app, App.appContext);
        assertTrue(ImageLoader.getInstance().isInited());

        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("AndroidUniqueId", "j1-process");
        installation.save();
        boolean saved = false;
        for (ObjectNode stored : AppLauncher.parse.objects("_Installation")) {
            saved |= "j1-process".equals(stored.path("AndroidUniqueId").asText());
        }
        assertTrue(saved);

        // A screen started before the splash screen has set up the session goes back to it.
        AppState.sessionData = null;
        Robolectric.buildActivity(NoInternetActivity.class).setup();
        assertEquals("SplashScreen", screen(shadowOf(app).getNextStartedActivity()));
    }
}
