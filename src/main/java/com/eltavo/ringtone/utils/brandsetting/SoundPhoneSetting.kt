/*
 * Stores the second ringtone as URI text under ringtone_sound_phone_2 in system settings.
 * isAvailable needs both ringtone_sound_phone_1 and ringtone_sound_phone_2 to be non-empty and
 * writes them back unchanged in that order; a failed first write gives false, and otherwise the
 * second write's result is the answer. invokeProvider and buildUri only touch the _2 key, and
 * every method turns a caught exception into false or null.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

class SoundPhoneSetting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        try {
            val soundPhone1Value = Settings.System.getString(context.contentResolver, "ringtone_sound_phone_1")
            val soundPhone2Value = Settings.System.getString(context.contentResolver, "ringtone_sound_phone_2")

            if (!TextUtils.isEmpty(soundPhone1Value) && !TextUtils.isEmpty(soundPhone2Value)) {
                val soundPhone1 = Settings.System.putString(context.contentResolver,
                        "ringtone_sound_phone_1", soundPhone1Value)

                if (soundPhone1) {
                    return Settings.System.putString(context.contentResolver,
                            "ringtone_sound_phone_2", soundPhone2Value)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        try {
            // type, title and path are ignored, and a false from putString is passed on as is.
            return Settings.System.putString(context.contentResolver,
                    "ringtone_sound_phone_2", uri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        try {
            val soundPhone2Value = Settings.System.getString(context.contentResolver, "ringtone_sound_phone_2")

            // A missing key reads as null, which TextUtils.isEmpty treats as empty, so the result
            // is null and no parse happens.
            if (TextUtils.isEmpty(soundPhone2Value)) return null

            return Uri.parse(soundPhone2Value)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
