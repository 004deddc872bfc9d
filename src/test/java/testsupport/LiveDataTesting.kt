package testsupport

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf

private val NONE = Any()

/**
 * The first value the LiveData delivers once observed that passes until (Room computes it on its
 * own threads and posts it to the main looper, which this idles while waiting). A LiveData kept
 * between observers first hands out its last value again, which until can skip.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<T>.awaitValue(until: (T) -> Boolean = { true }): T {
    var value: Any? = NONE
    val observer = Observer<T> { if (until(it)) value = it }
    observeForever(observer)
    try {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (value !== NONE) return value as T
            Thread.sleep(10)
        }
        throw AssertionError("LiveData delivered no such value")
    } finally {
        removeObserver(observer)
    }
}
