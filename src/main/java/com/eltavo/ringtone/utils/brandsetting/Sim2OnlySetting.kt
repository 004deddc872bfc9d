/*
 * Uses the system settings key ringtone_sim2 for the second-SIM ringtone. isAvailable needs both
 * ringtone and ringtone_sim2 to hold values and writes each back unchanged, returning false at the
 * first failed write. invokeProvider stores the URI text, and buildUri parses it back.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

class Sim2OnlySetting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        try {
            val ringtone = Settings.System.getString(context.contentResolver, "ringtone")
            val sim2 = Settings.System.getString(context.contentResolver, "ringtone_sim2")

            if (!TextUtils.isEmpty(ringtone) && !TextUtils.isEmpty(sim2)) {
                val ringtoneCache = Settings.System.putString(context.contentResolver,
                        "ringtone", ringtone)

                if (ringtoneCache) {
                    return Settings.System.putString(context.contentResolver,
                            "ringtone_sim2", sim2)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        // Unlike isAvailable and buildUri, this write has no try block, so an exception from
        // putString reaches the caller. type, title and path are ignored.
        return Settings.System.putString(context.contentResolver,
                "ringtone_sim2", uri.toString())
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        try {
            val sim2Value = Settings.System.getString(context.contentResolver, "ringtone_sim2")

            if (!TextUtils.isEmpty(sim2Value)) {
                return Uri.parse(sim2Value)
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }

        return null
    }
}
