/*
 * Keeps the second-SIM ringtone in the system settings key ringtone_sim2, and each method turns a
 * caught exception into false or null. isAvailable checks that ringtone and ringtone_sim2 both
 * hold values and that each can be written back unchanged. invokeProvider stores the URI as text,
 * and buildUri parses the same key.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

class Sim2Setting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        try {
            val ringtone = Settings.System.getString(context.contentResolver, "ringtone")
            val sim2 = Settings.System.getString(context.contentResolver, "ringtone_sim2")

            if (!TextUtils.isEmpty(ringtone) && !TextUtils.isEmpty(sim2)) {
                // ringtone is written first. ringtone_sim2 is written only when that succeeds, and
                // the result of the second write is the answer.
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
        try {
            // Only the URI is stored; type, title and path are ignored.
            return Settings.System.putString(context.contentResolver,
                    "ringtone_sim2", uri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        try {
            val ringtoneValue = Settings.System.getString(context.contentResolver, "ringtone_sim2")

            if (TextUtils.isEmpty(ringtoneValue)) {
                return null
            }

            return Uri.parse(ringtoneValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
