package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.lanvelor.tripcitymap.Activity.SplashScreen;
import it.lanvelor.tripcitymap.Core.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import localserver.Backend;
import localserver.Directions;
import localserver.ParseServer;
import localserver.Weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;

/**
 * The start command: starts the server stand-ins, launches SplashScreen in Robolectric as Android
 * does, gives the device's part (a location fix and the geocoder's answer) and follows the screens
 * that the app's own code opens, printing each one with its texts. The last screen is saved as a PNG.
 * Run it with the README's start command; -Dlat, -Dlon and -Dplace change the device's position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    static final long SCREEN_TIMEOUT_MS = 15000;

    public static Backend backend;
    public static ParseServer parse;

    /** Starts the four server stand-ins on their default ports, once per process. */
    public static synchronized void startServers() throws Exception {
        if (backend == null) {
            backend = new Backend(new File("stubs/localserver/data.json"));
            backend.start(Backend.DEFAULT_PORT);
            parse = new ParseServer();
            parse.start(ParseServer.DEFAULT_PORT);
            new Weather(backend).start(Weather.DEFAULT_PORT);
            new Directions().start(Directions.DEFAULT_PORT);
        }
    }

    /** The device's part: GPS and network on, a fix at lat/lon, and the geocoder's answer for it. */
    public static void giveLocation(double lat, double lon, String place) {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
        Address address = new Address(Locale.ITALIAN);
        address.setLocality(place);
        address.setCountryName("Italia");
        address.setLatitude(lat);
        address.setLongitude(lon);
        ((ShadowGeocoder) Shadow.extract(new Geocoder(context))).setFromLocation(Collections.singletonList(address));
    }

    /** Lets the main looper and the app's background work run until an activity is started or time is up. */
    public static Intent runUntilNextScreen(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Follows the screens from SplashScreen until none opens another; returns the last one. */
    public static Activity follow(int maxScreens) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class);
        Activity last = null;
        for (int i = 0; i < maxScreens && intent != null; i++) {
            last = open(intent);
            print(last);
            intent = runUntilNextScreen(SCREEN_TIMEOUT_MS);
            if (intent == null) {
                print(last);
            }
        }
        return last;
    }

    public static void print(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " " + texts);
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static File savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws Exception {
        startServers();
        giveLocation(Double.parseDouble(System.getProperty("lat", "41.8902")),
                Double.parseDouble(System.getProperty("lon", "12.4922")), System.getProperty("place", "Roma"));
        System.out.println("RUN first run, app " + App.class.getName());
        follow(8);
        System.out.println("RUN return run");
        Activity last = follow(8);
        System.out.println("PNG " + savePng(last, new File("target/start/last-screen.png")).getAbsolutePath());
    }
}
