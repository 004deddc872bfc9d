package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper with its clock moved on by [millis]. */
fun idle(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * Runs the main looper, its clock moved on by [stepMillis] a round, until [condition] holds (the
 * app's network and database work runs on its own threads and posts back); fails after 15 s.
 */
fun waitFor(what: String, stepMillis: Long = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        idle(stepMillis)
        Thread.sleep(10)
    }
}
