/*
 * Polls the main looper while real time passes, so that work done on other threads can post
 * results back to the main thread. One method returns the next activity the app started. The other
 * blocks until a condition holds and then asserts it.
 */
package duia.com.ssx.activity.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits, running the main looper, for the next screen the app starts (work on other threads included). */
public final class ScreenWaits {

    private ScreenWaits() {
    }

    public static Intent nextStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Each of the 60 rounds runs the looper, checks for a started activity and sleeps 100 ms.
        // After about six seconds with no activity started, it returns null.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Runs the main looper, with time passing, until the condition holds (about fifteen seconds at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock by 100 ms, so delayed posts fire, and sleeps 50 ms
        // of real time; it stops after 100 rounds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
