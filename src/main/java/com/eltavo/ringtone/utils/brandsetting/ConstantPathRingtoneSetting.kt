/*
 * Keeps a second-SIM ringtone in four system settings keys: the URI goes under ringtone_2, and a
 * query string of encoded path and title goes under ringtone_2_CONSTANT_PATH. isAvailable is true
 * only when all four keys already hold values and each one can be written back unchanged.
 * invokeProvider then writes the new URI and its query string, and buildUri reads back only the
 * URI key. Each method catches any exception and answers false or null.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.eltavo.ringtone.utils.CipherUtils

class ConstantPathRingtoneSetting : IRingtoneSetting {

    /**
     * The writes go in the order ringtone, ringtone_2, ringtone_CONSTANT_PATH,
     * ringtone_2_CONSTANT_PATH and stop at the first putString that returns false, so earlier keys
     * may already have been rewritten when the result is false. An empty or missing key gives
     * false before any write.
     */
    override fun isAvailable(context: Context): Boolean {
        try {
            val ringtoneValue = Settings.System.getString(context.contentResolver, "ringtone")
            val ringtone2Value = Settings.System.getString(context.contentResolver, "ringtone_2")
            val ringtoneConstantPathValue = Settings.System.getString(context.contentResolver, "ringtone_CONSTANT_PATH")
            val ringtone2ConstantPathValue = Settings.System.getString(context.contentResolver, "ringtone_2_CONSTANT_PATH")

            if (!TextUtils.isEmpty(ringtoneValue) && !TextUtils.isEmpty(ringtone2Value) &&
                !TextUtils.isEmpty(ringtoneConstantPathValue) &&
                !TextUtils.isEmpty(ringtone2ConstantPathValue)) {

                val ringtone = Settings.System.putString(context.contentResolver,
                        "ringtone", ringtoneValue)

                if (ringtone) {
                    val ringtone2 = Settings.System.putString(context.contentResolver,
                            "ringtone_2", ringtone2Value)

                    if (ringtone2) {
                        val ringtoneConstantPath = Settings.System.putString(context.contentResolver,
                                "ringtone_CONSTANT_PATH", ringtoneConstantPathValue)

                        if (ringtoneConstantPath) {
                            return Settings.System.putString(context.contentResolver,
                                    "ringtone_2_CONSTANT_PATH", ringtone2ConstantPathValue)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        try {
            // The type argument is ignored, and the URI always goes to ringtone_2.
            val isRingtone2 = Settings.System.putString(context.contentResolver,
                    "ringtone_2", uri.toString())

            // With path /a.mp3 and title A, the value is ?path=, then encode(/a.mp3), then
            // &title=, then encode(A), then &is_drm=0&is_cached=1, joined in that order.
            val paramBuilder = StringBuilder()
            paramBuilder.append("?path=").append(CipherUtils.encode(path)).append("&title=")
                        .append(CipherUtils.encode(title)).append("&is_drm=0&is_cached=1")

            // The query-string key is written only after ringtone_2 succeeded. If this second
            // write fails, ringtone_2 keeps the new URI while the method returns false.
            if (isRingtone2) {
                val isRingtone2ConstantPath = Settings.System.putString(context.contentResolver,
                        "ringtone_2_CONSTANT_PATH", paramBuilder.toString())

                if (isRingtone2ConstantPath) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        try {
            // Only ringtone_2 is read, so the query string stored by invokeProvider plays no part
            // here, and type is ignored.
            val ringtone2Value = Settings.System.getString(context.contentResolver, "ringtone_2")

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
