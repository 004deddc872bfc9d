/*
 * Uses the system settings key ringtone2, without an underscore, for the second ringtone.
 * isAvailable is true only when ringtone2 already holds a value and writing that same value back
 * succeeds. invokeProvider stores the new URI text there, and buildUri parses it back. Caught
 * exceptions become false or null.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

class Ringtone2SettingsSetting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        try {
            val ringtone2Value = Settings.System.getString(context.contentResolver, "ringtone2")

            if (!TextUtils.isEmpty(ringtone2Value)) {
                return Settings.System.putString(context.contentResolver, "ringtone2", ringtone2Value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        try {
            // type, title and path are ignored, and the putString result is returned as is.
            return Settings.System.putString(context.contentResolver, "ringtone2", uri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        try {
            val ringtone2Value = Settings.System.getString(context.contentResolver, "ringtone2")

            if (!TextUtils.isEmpty(ringtone2Value)) {
                return Uri.parse(ringtone2Value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
