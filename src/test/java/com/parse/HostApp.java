package com.parse;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import it.lanvelor.tripcitymap.Core.App;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Core.RestClient;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import retrofit.RestAdapter;

/**
 * The host's part between tests: Android starts each run of the app in a new process, while
 * Robolectric runs every test in one JVM. So each new application first clears what a new process
 * would not have: Parse's static set-up and the app's static state (AppState, AppSettings) as
 * they were when the first application started, and no image load or server answer of an earlier
 * run in flight.
 * The device has Google's services. Named in src/test/resources/robolectric.properties.
 */
public class HostApp extends App {

    private static final Map<Field, Object> FIRST_STATE = new HashMap<Field, Object>();

    @Override
    public void onCreate() {
        resetParse();
        resetEventBus();
        dropAnswersInFlight(RestClient.INSTANCE.getRestAdapter());
        dropAnswersInFlight(adapterOf(PoisonClient.INSTANCE.getPoisonService()));
        shutDown(Picasso.class, "singleton");
        shutDown(PicassoHolder.class, "picasso");
        // Crouton's queue is static too: notices of earlier tests' screens would come first.
        Crouton.cancelAllCroutons();
        grantInstallPermissions();
        installGoogleServices();
        restore(AppState.class);
        restore(AppSettings.class);
        super.onCreate();
    }

    /** Parse's shutdown, so that the next App.onCreate can initialize it again. */
    public static void resetParse() {
        dropQueueWithoutNotifier();
        Parse.destroy();
    }

    /** Android grants the manifest's install-time permissions when the app is installed. */
    private void grantInstallPermissions() {
        try {
            String[] requested = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) {
                Shadows.shadowOf(this).grantPermissions(requested);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device has Google's services framework, which registers apps for push (GCM). */
    private void installGoogleServices() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gsf";
        services.applicationInfo = new ApplicationInfo();
        services.applicationInfo.packageName = services.packageName;
        Shadows.shadowOf(getPackageManager()).installPackage(services);
    }

    /**
     * A new process has no image load of an earlier run in flight: the earlier image loader is
     * dropped and its dispatcher thread stops, so no load of an earlier screen completes now.
     */
    private static void shutDown(Class<?> holder, String name) {
        try {
            Field field = holder.getDeclaredField(name);
            field.setAccessible(true);
            Picasso old = (Picasso) field.get(null);
            field.set(null, null);
            if (old != null) {
                Field dispatcher = Picasso.class.getDeclaredField("dispatcher");
                dispatcher.setAccessible(true);
                Object loads = dispatcher.get(old);
                Field thread = loads.getClass().getDeclaredField("dispatcherThread");
                thread.setAccessible(true);
                ((HandlerThread) thread.get(loads)).quit();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new process has no server answer of an earlier run in flight: the calls the earlier run
     * left going end first, and the answers they posted to the main thread are dropped.
     */
    private static void dropAnswersInFlight(RestAdapter adapter) {
        try {
            Field http = RestAdapter.class.getDeclaredField("httpExecutor");
            http.setAccessible(true);
            ThreadPoolExecutor calls = (ThreadPoolExecutor) http.get(adapter);
            long end = System.currentTimeMillis() + 30000;
            while (calls.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            Field callbacks = RestAdapter.class.getDeclaredField("callbackExecutor");
            callbacks.setAccessible(true);
            Object mainThread = callbacks.get(adapter);
            Field handler = mainThread.getClass().getDeclaredField("handler");
            handler.setAccessible(true);
            ((Handler) handler.get(mainThread)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The adapter behind a service that RestAdapter.create made. */
    private static RestAdapter adapterOf(Object service) {
        try {
            Object calls = Proxy.getInvocationHandler(service);
            Field adapter = calls.getClass().getDeclaredField("this$0");
            adapter.setAccessible(true);
            return (RestAdapter) adapter.get(calls);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process has a new default event bus, with no subscriber or sticky event of an earlier run. */
    private static void resetEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parse's command cache built without the network-state permission (Robolectric grants it only
     * after start) has no connectivity notifier and can't be shut down: it is dropped instead.
     */
    private static void dropQueueWithoutNotifier() {
        try {
            Field queue = Parse.class.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            Object cache = queue.get(null);
            if (cache instanceof ParseCommandCache && ((ParseCommandCache) cache).notifier == null) {
                queue.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void restore(Class<?> holder) {
        try {
            for (Field field : holder.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (!FIRST_STATE.containsKey(field)) {
                    FIRST_STATE.put(field, copy(field.get(null)));
                } else {
                    field.set(null, copy(FIRST_STATE.get(field)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A list or map is copied (same class), so what one run adds is not there for the next. */
    private static Object copy(Object value) throws ReflectiveOperationException {
        if (value instanceof Collection) {
            return value.getClass().getConstructor(Collection.class).newInstance(value);
        }
        if (value instanceof Map) {
            return value.getClass().getConstructor(Map.class).newInstance(value);
        }
        return value;
    }
}
