package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.parse.PushService;

import it.lanvelor.tripcitymap.Activity.ActivityTutorial;
import it.lanvelor.tripcitymap.Activity.MainActivity;
import it.lanvelor.tripcitymap.Activity.SplashScreen;
import it.lanvelor.tripcitymap.Activity.WizardActivity;
import it.lanvelor.tripcitymap.Core.App;
import it.lanvelor.tripcitymap.fragment.Wizard2Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import localserver.Backend;
import localserver.Directions;
import localserver.LocalServer;
import localserver.ParseServer;
import localserver.Weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the server stand-ins, launches SplashScreen in Robolectric as Android
 * does, gives the device's part (its language, a location fix and the geocoder's answer) and
 * follows the screens that the app's own code opens, doing the user's taps where a screen waits
 * for them and printing each screen with its texts, up to the main screen with its dashboard. The
 * last screen is saved as a PNG. Run it with the README's start command; -Dlat, -Dlon and -Dplace
 * change the device's position, -Dlang its language.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    static final long SCREEN_TIMEOUT_MS = 15000;
    /** How long the main screen is given to fill its dashboard from the stand-ins. */
    static final long DASHBOARD_MS = 6000;
    /** How long a screen that the main screen opens on top is given to load. */
    static final long ON_TOP_MS = 3000;
    /** How long a stand-in waits for its port while another run on this machine holds it. */
    static final long PORT_WAIT_MS = 600000;

    /** The device's ANDROID_ID (giveLocation). */
    public static final String DEVICE_ID = "5a1e0c7d9b3f2468";
    /** The push token Google's services give this device (givePushToken). */
    public static final String DEVICE_TOKEN = "gcm-token-5a1e0c7d";

    public static Backend backend;
    public static ParseServer parse;
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS =
            new HashMap<Activity, ActivityController<? extends Activity>>();
    /** The screens the last follow() opened, in order. */
    public static final List<String> screens = new ArrayList<String>();
    /** The texts of each screen the main screen opened on top in the last follow(), before the user went back. */
    public static final List<List<String>> onTop = new ArrayList<List<String>>();

    /** Starts the four server stand-ins on their default ports, once per process. */
    public static synchronized void startServers() throws Exception {
        if (backend == null) {
            Backend data = new Backend(new File("stubs/localserver/data.json"));
            startOn(data, Backend.DEFAULT_PORT);
            parse = new ParseServer();
            startOn(parse, ParseServer.DEFAULT_PORT);
            startOn(new Weather(data), Weather.DEFAULT_PORT);
            startOn(new Directions(), Directions.DEFAULT_PORT);
            backend = data;
        }
    }

    /** Starts a stand-in on its port, waiting while another run on this machine still holds it. */
    public static void startOn(LocalServer server, int port) throws Exception {
        long end = System.currentTimeMillis() + PORT_WAIT_MS;
        while (true) {
            try {
                server.start(port);
                return;
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** The device's part: its ANDROID_ID, GPS and network on, a fix at lat/lon, and the geocoder's answer for it. */
    public static void giveLocation(double lat, double lon, String place) {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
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
        DeviceGeocoder.answer(Collections.singletonList(address));
    }

    /**
     * The device's push registration: Google's services answer the app's registration with the
     * device token, broadcast to the receiver the manifest declares (Parse's GcmBroadcastReceiver),
     * which hands it on to Parse's push service; Android runs that service.
     */
    public static void givePushToken(String token) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("registration_id", token));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent() != null && PushService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
            }
        }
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

    /** Lets the main looper and the app's background work run for the given time; returns the screens started meanwhile. */
    public static List<Intent> settle(long ms) throws InterruptedException {
        List<Intent> started = new ArrayList<Intent>();
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            Thread.sleep(50);
        }
        return started;
    }

    /**
     * Lets the app run until the screen's texts have stayed the same for a second, at most ms;
     * returns the screens started meanwhile.
     */
    public static List<Intent> settleOn(Activity screen, long ms) throws InterruptedException {
        List<Intent> started = new ArrayList<Intent>();
        List<String> shown = null;
        int still = 0;
        for (long end = System.currentTimeMillis() + ms; still < 2 && System.currentTimeMillis() < end; ) {
            started.addAll(settle(500));
            List<String> now = texts(screen);
            still = now.equals(shown) ? still + 1 : 0;
            shown = now;
        }
        return started;
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Activity activity = controller.setup().get();
        CONTROLLERS.put(activity, controller);
        return activity;
    }

    /** The screen made again, as Android makes it again when the device turns; returns the new one. */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity).recreate();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The back key, as the user presses it on the screen; a screen that finishes is then paused,
     * stopped and destroyed, as Android does.
     */
    public static void back(Activity activity) {
        System.out.println("BACK");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        if (!activity.isFinishing()) {
            activity.onBackPressed();
        }
        if (activity.isFinishing() && CONTROLLERS.containsKey(activity)) {
            CONTROLLERS.remove(activity).pause().stop().destroy();
        }
    }

    /**
     * Follows the screens from SplashScreen, doing the user's part where a screen waits for a tap
     * (see userPart), until MainActivity has opened and filled its dashboard, or no screen opens
     * another; returns the last screen. The device's push registration comes in as the app starts.
     * A screen the main screen opens on top is shown, then left with the back key, as the user goes
     * back to the dashboard.
     */
    public static Activity follow(int maxScreens) throws Exception {
        givePushToken(DEVICE_TOKEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class);
        Activity last = null;
        screens.clear();
        onTop.clear();
        for (int i = 0; i < maxScreens && intent != null; i++) {
            last = open(intent);
            screens.add(last.getClass().getSimpleName());
            print(last);
            if (last instanceof MainActivity) {
                for (Intent next : settleOn(last, DASHBOARD_MS)) {
                    System.out.println("OPENS " + next.getComponent().getShortClassName());
                    Activity top = open(next);
                    settleOn(top, ON_TOP_MS);
                    print(top);
                    onTop.add(texts(top));
                    if (!top.isFinishing()) {
                        back(top);
                    }
                }
                print(last);
                return last;
            }
            if (userPart(last)) {
                print(last);
            }
            intent = runUntilNextScreen(SCREEN_TIMEOUT_MS);
            if (intent == null) {
                print(last);
            }
        }
        return last;
    }

    /**
     * The user's part on the screens that wait for a tap, done on the app's own views: the wizard
     * gets the comune -Dplace typed and picked from its suggestions, then "validate"; the
     * detected-town screen gets "yes"; the tutorial is swiped to its last page and "start" tapped.
     * Returns false on any other screen.
     */
    public static boolean userPart(Activity activity) throws Exception {
        if (activity instanceof WizardActivity) {
            typeComune(activity, System.getProperty("place", "Roma"));
            click(activity, R.id.buttonvalidate);
        } else if (activity instanceof Wizard2Fragment) {
            click(activity, R.id.btnwizsi);
        } else if (activity instanceof ActivityTutorial) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerZZ);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            click(activity, R.id.btnStart);
        } else {
            return false;
        }
        return true;
    }

    /** Taps the view with this id, as a user would. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        System.out.println("TAP " + activity.getResources().getResourceEntryName(id)
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        view.performClick();
    }

    /**
     * Types the first letters of a comune into the wizard's field and picks the suggestion its
     * adapter offers for them (the whole name when none matches).
     */
    public static void typeComune(Activity activity, String name) throws InterruptedException {
        AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete_country);
        String typed = name.substring(0, Math.min(3, name.length()));
        field.setText(typed);
        final ListAdapter suggestions = field.getAdapter();
        final boolean[] done = {false};
        ((Filterable) suggestions).getFilter().filter(typed, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        for (long end = System.currentTimeMillis() + 3000; !done[0] && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> offered = new ArrayList<String>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            offered.add(String.valueOf(suggestions.getItem(i)));
        }
        String picked = offered.isEmpty() ? name : offered.get(0);
        for (String suggestion : offered) {
            if (suggestion.equalsIgnoreCase(name)) {
                picked = suggestion;
            }
        }
        System.out.println("TYPE \"" + typed + "\" suggestions " + offered + ", picks \"" + picked + "\"");
        field.setText(picked, false);
    }

    public static void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getSimpleName() + " " + texts(activity));
    }

    /** The texts a screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collectTexts(View view, List<String> texts) {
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
        // The device's language: the app takes its wizard path for Italian only.
        Locale.setDefault(new Locale(System.getProperty("lang", "it")));
        giveLocation(Double.parseDouble(System.getProperty("lat", "41.8902")),
                Double.parseDouble(System.getProperty("lon", "12.4922")), System.getProperty("place", "Roma"));
        System.out.println("RUN first run, app " + App.class.getName());
        follow(8);
        System.out.println("RUN return run");
        Activity last = follow(8);
        System.out.println("PNG " + savePng(last, new File("target/start/last-screen.png")).getAbsolutePath());
    }
}
