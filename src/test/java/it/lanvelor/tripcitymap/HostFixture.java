package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The host's part that the data, weather, Parse and analytics tests share: each test gets a new
 * Application whose onCreate initializes Parse, so Parse's own shutdown runs after each test; and
 * a wait that runs the main looper while the app's background work goes on.
 */
public final class HostFixture {

    private HostFixture() {
    }

    /** Parse's package-private shutdown, so that the next test's App.onCreate can initialize it. */
    public static void resetParse() {
        com.parse.HostApp.resetParse();
    }

    /** Runs the main looper, its clock going on, until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }
}
