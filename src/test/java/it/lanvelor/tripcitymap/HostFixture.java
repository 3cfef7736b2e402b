package it.lanvelor.tripcitymap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The wait the tests share: it runs the main looper while the app's background work goes on.
 * What a new process would not have is cleared by com.parse.HostApp before each test.
 */
public final class HostFixture {

    private HostFixture() {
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
