/*
 * Sets and reads a ringtone through RingtoneManager with the fixed int 1. It treats the device as
 * available only on Android M or later when TelephonyManager reports a phoneCount above 1.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager

class SubIdRingtoneSetting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return telephonyManager.phoneCount > 1
        }

        return false
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        try {
            // The method is looked up by reflection on every call, and if RingtoneManager lacks
            // it, the exception is caught and the result is false. The receiver is null, so the
            // method is called as a static one, with 1 and the URI; type is ignored.
            val setDefaultRTbySubId = RingtoneManager::class.java.getMethod("setActualRingtoneUriBySubId",
                    Context::class.java, Int::class.javaPrimitiveType, Uri::class.java)
            setDefaultRTbySubId.invoke(null, context, 1, uri)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        // Reads with the plain RingtoneManager getter, not a by-sub-id variant, using the same 1.
        return RingtoneManager.getActualDefaultRingtoneUri(context, 1)
    }
}
