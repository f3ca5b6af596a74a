/*
 * Polls the condition up to 500 times, sleeping 10 ms and draining the main looper between checks.
 */
package velvetra.letterwriting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Waits for a screen's AsyncTask, which Robolectric runs on a background thread, and lets the main
 * looper run what it posts.
 */
final class Wait {
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the last idle, so work finished in the final round still passes.
        assertTrue(done.call());
    }
}
