package bundle

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Puts a value of any type a Bundle can hold (primitives, String, Serializable, Parcelable, arrays
 * ...) under the key; androidx's bundleOf picks the typed put.
 */
fun Bundle.putAny(key: String, value: Any?) = putAll(bundleOf(key to value))
