/*
 * Stores the second ringtone as URI text under ringtone_sound_slot_2 in system settings.
 * isAvailable requires both slot keys to hold values and rewrites slot 1, then slot 2, with their
 * current values, answering with the second write's result. invokeProvider writes only slot 2, and
 * buildUri parses it back. Caught exceptions become false or null.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

class SoundSlot2Setting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        try {
            val soundSlot1Value = Settings.System.getString(context.contentResolver, "ringtone_sound_slot_1")
            val soundSlot2Value = Settings.System.getString(context.contentResolver, "ringtone_sound_slot_2")

            if (!TextUtils.isEmpty(soundSlot1Value) && !TextUtils.isEmpty(soundSlot2Value)) {
                val soundSlot1 = Settings.System.putString(context.contentResolver,
                        "ringtone_sound_slot_1", soundSlot1Value)

                if (soundSlot1) {
                    return Settings.System.putString(context.contentResolver,
                            "ringtone_sound_slot_2", soundSlot2Value)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        try {
            // Only the URI goes in; type, title and path do not affect what is stored.
            return Settings.System.putString(context.contentResolver, "ringtone_sound_slot_2",
                    uri.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        try {
            val slot2Value = Settings.System.getString(context.contentResolver, "ringtone_sound_slot_2")

            // An empty or missing value falls through to null.
            if (!TextUtils.isEmpty(slot2Value)) {
                return Uri.parse(slot2Value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
