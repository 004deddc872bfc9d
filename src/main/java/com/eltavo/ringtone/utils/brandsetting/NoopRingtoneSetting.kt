/*
 * Answers every call with no effect: isAvailable and invokeProvider give false and buildUri gives
 * null, whatever the arguments.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri

class NoopRingtoneSetting : IRingtoneSetting {
    override fun isAvailable(context: Context): Boolean = false

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean = false

    override fun buildUri(context: Context, type: Int): Uri? = null
}
