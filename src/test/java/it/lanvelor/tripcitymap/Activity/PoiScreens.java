package it.lanvelor.tripcitymap.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.parse.ParseInstallation;

import de.greenrobot.event.EventBus;

import it.lanvelor.tripcitymap.AppLauncher;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.HostFixture;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.data.AppState;

import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Test helper: a POI read from the backend stand-in through the app's Retrofit service, and the
 * detail screen opened as the dashboard, maps, lists and favourites open it (inappFrom, sticky
 * GeoObject, DettaglioPoiActivity).
 */
public final class PoiScreens {

    private PoiScreens() {
    }

    public static GeoObject fromBackend(String id) throws Exception {
        AppLauncher.startServers();
        final GeoObject[] got = new GeoObject[1];
        PoisonClient.INSTANCE.getPoisonService().getPoiById(id, "html", new Callback<GeoObject>() {
            @Override
            public void success(GeoObject geoObject, Response response) {
                got[0] = geoObject;
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        HostFixture.waitFor(() -> got[0] != null);
        return got[0];
    }

    public static DettaglioPoiActivity openDetail(String id, String from) throws Exception {
        // The device's identity.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Push registration (Google's part) has given the installation its device token.
        Method setDeviceToken = ParseInstallation.class.getDeclaredMethod("setDeviceToken", String.class);
        setDeviceToken.setAccessible(true);
        setDeviceToken.invoke(ParseInstallation.getCurrentInstallation(), "device-token-1");
        // Set by SplashScreen at the app's start; without it ActivityTracker sends every screen back there.
        AppState.sessionData = "Empty!";
        GeoObject poi = fromBackend(id);
        poi.setInappFrom(from);
        EventBus.getDefault().postSticky(poi);
        return (DettaglioPoiActivity) AppLauncher.open(new Intent(RuntimeEnvironment.getApplication(), DettaglioPoiActivity.class));
    }

    /** The screen the app starts next (within 10 s), created as Android would. */
    public static Activity next() throws Exception {
        Intent intent = AppLauncher.runUntilNextScreen(10000);
        return intent == null ? null : AppLauncher.open(intent);
    }

    /** A tap on the dialog's button; its listener runs from the main looper, as on a device. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
