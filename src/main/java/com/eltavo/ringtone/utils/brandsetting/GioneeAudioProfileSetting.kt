/*
 * Sets a second ringtone on devices whose OS value ro.gn.gemini.support is yes, preferring a
 * vendor audio profile service reached by reflection. serviceBinder looks up and caches the
 * service binder, and audioProfileService wraps that binder through the Stub's asInterface.
 * setRingtoneMethod resolves setRingtoneUri and, on its first successful run, also stores the
 * active profile key. When no binder is found, the URI is written through RingtoneManager with
 * ringtoneType instead, which is also the type buildUri always reads.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.IBinder
import android.text.TextUtils
import com.eltavo.ringtone.utils.DeviceInfo
import java.lang.reflect.Method

class GioneeAudioProfileSetting : IRingtoneSetting {

    /**
     * Cached by serviceBinder. It stays null while the lookup keeps failing, so later accesses
     * retry the lookup.
     */
    private var binder: IBinder? = null
    /**
     * Cached by setRingtoneMethod. profileKey is filled in the same step and is not refreshed once
     * the method is cached.
     */
    private var ringtoneMethod: Method? = null

    /**
     * Stays TYPE_RINGTONE when the init block cannot read TYPE_RINGTONE2 by reflection.
     */
    private var ringtoneType: Int = RingtoneManager.TYPE_RINGTONE
    private var profileKey: String? = null

    init {
        try {
            val clazz = Class.forName("android.media.RingtoneManager")
            ringtoneType = clazz.getField("TYPE_RINGTONE2").get(null) as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun isAvailable(context: Context): Boolean = isGeminiSupported()

    override fun invokeProvider(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        // Ignores type and always passes 2. Returns false when a binder exists but nothing could
        // be written.
        setRingtoneByProfile(context, uri, 2)
        // When the binder lookup failed earlier, serviceBinder repeats it here. Otherwise the
        // cached binder and method are reused without a second lookup.
        return serviceBinder == null || (setRingtoneMethod != null && !TextUtils.isEmpty(profileKey))
    }

    override fun buildUri(context: Context, type: Int): Uri? {
        // Reads through RingtoneManager even when the write went to the profile service, and
        // ignores type.
        return RingtoneManager.getActualDefaultRingtoneUri(context, ringtoneType)
    }

    private val audioProfileService: Any?
        get() {
            // Not cached: each access finds the nested Stub class and calls asInterface with the
            // current binder. The result is null when the class or method is missing.
            var obj: Any? = null
            try {
                val clsService = Class.forName("com.gionee.common.audioprofile.IAudioProfileService")
                val binder = serviceBinder
                val subClses = clsService.declaredClasses
                for (subCls in subClses) {
                    if (subCls.name == "com.gionee.common.audioprofile.IAudioProfileService\$Stub") {
                        val asInterface = subCls.getMethod("asInterface", IBinder::class.java)
                        obj = asInterface.invoke(subCls, binder)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return obj
        }

    private val serviceBinder: IBinder?
        get() {
            if (binder != null) return binder

            try {
                val clsServiceManager = Class.forName("android.os.ServiceManager")
                val getService = clsServiceManager.getMethod("getService", String::class.java)
                val obj = clsServiceManager.newInstance()
                // A null or non-IBinder result throws on the cast, is caught, and leaves binder
                // null.
                binder = getService.invoke(obj, "audioprofile_service") as IBinder
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return binder
        }

    private val setRingtoneMethod: Method?
        get() {
            if (ringtoneMethod != null) return ringtoneMethod

            try {
                val clsService = Class.forName("com.gionee.common.audioprofile.IAudioProfileService")
                val getActiveProfileKey = clsService.getMethod("getActiveProfileKey")

                // Needs audioProfileService, which in turn needs serviceBinder. If this throws,
                // ringtoneMethod stays null and the next access tries again.
                profileKey = getActiveProfileKey.invoke(audioProfileService) as String
                ringtoneMethod = clsService.getMethod("setRingtoneUri", String::class.java, Int::class.javaPrimitiveType, Uri::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ringtoneMethod
        }

    private fun setRingtoneByProfile(context: Context, uri: Uri, type: Int) {
        if (serviceBinder != null) {
            val setRingtoneUri = setRingtoneMethod
            // Nothing is written when the method or the profile key is missing. Exceptions thrown
            // by invoke are not caught here and reach the caller of invokeProvider.
            if (setRingtoneUri != null && !TextUtils.isEmpty(profileKey)) {
                setRingtoneUri.invoke(audioProfileService, profileKey, type, uri)
            }
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType, uri)
        }
    }

    private fun isGeminiSupported(): Boolean {
        try {
            val ret = DeviceInfo.getOsValue("ro.gn.gemini.support", "no")
            // True only for yes in any letter case; an empty value or any other text gives false.
            return if (!TextUtils.isEmpty(ret)) ret.equals("yes", ignoreCase = true) else false

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
