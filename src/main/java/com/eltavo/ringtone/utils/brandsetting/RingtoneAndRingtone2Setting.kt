/*
 * Reads the ringtone and ringtone2 system settings keys, but only ringtone2 receives new URIs.
 * isAvailable needs both keys to be non-empty and rewrites ringtone, then ringtone2, with their
 * current values; it returns the second result only when the first write succeeds. invokeProvider
 * writes the URI text to ringtone2, and buildUri parses it back, giving null when the key is
 * empty. Caught exceptions become false or null.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

class RingtoneAndRingtone2Setting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        try {
            val ringtone = Settings.System.getString(context.contentResolver, "ringtone")
            val ringtone2 = Settings.System.getString(context.contentResolver, "ringtone2")

            if (!TextUtils.isEmpty(ringtone) && !TextUtils.isEmpty(ringtone2)) {
                val ringtoneValue = Settings.System.putString(context.contentResolver, "ringtone", ringtone)

                if (ringtoneValue) {
                    return Settings.System.putString(context.contentResolver, "ringtone2", ringtone2)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        try {
            // type, title and path are ignored, and the putString result is returned directly.
            return Settings.System.putString(context.contentResolver, "ringtone2", uri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        try {
            val ringtone2Value = Settings.System.getString(context.contentResolver, "ringtone2")

            if (TextUtils.isEmpty(ringtone2Value)) {
                return null
            }

            return Uri.parse(ringtone2Value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
