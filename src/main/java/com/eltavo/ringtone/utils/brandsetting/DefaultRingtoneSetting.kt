/*
 * Sets and reads the ringtone through RingtoneManager with the fixed type 0x40 and ignores the
 * type argument. It counts itself available only when CommonUtil reports more than one SIM.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import com.eltavo.ringtone.utils.CommonUtil

class DefaultRingtoneSetting : IRingtoneSetting {

    override fun isAvailable(context: Context): Boolean {
        return CommonUtil.getSimCount(context) > 1
    }

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        // The outcome of this call is not checked, and there is no try block, so the method
        // returns true whenever the call returns.
        RingtoneManager.setActualDefaultRingtoneUri(context, 0x40, uri)
        return true
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        return RingtoneManager.getActualDefaultRingtoneUri(context, 0x40)
    }
}
