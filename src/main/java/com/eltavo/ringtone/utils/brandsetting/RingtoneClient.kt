/*
 * Holds one IRingtoneSetting chosen by device checks and forwards get and set calls to it. init
 * must run before getRingtoneUri or setRingtoneUri, because setting is lateinit and would throw if
 * read first. init also caches the result of isAvailable, so later availability checks do not
 * touch system settings again.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.content.Context
import android.net.Uri
import com.eltavo.ringtone.utils.DeviceInfo
import kotlin.LazyThreadSafetyMode

class RingtoneClient {

    private lateinit var setting: IRingtoneSetting
    private var available: Boolean = false
    private var needsFallback: Boolean = false

    val setting4Customer: IRingtoneSetting
        get() = when {
            DeviceInfo.isSim2Device() -> Sim2Setting()
            DeviceInfo.isSoundSlotDevice() -> SoundSlot2Setting()
            DeviceInfo.isRingtone2Device() -> Ringtone2SettingsSetting()
            DeviceInfo.isConstantPathDevice() -> ConstantPathRingtoneSetting()
            DeviceInfo.isSoundPhoneDevice() -> SoundPhoneSetting()
            DeviceInfo.isSubIdDevice() -> SubIdRingtoneSetting()
            DeviceInfo.isGioneeDevice() -> GioneeAudioProfileSetting()
            DeviceInfo.isRingtonePairDevice() -> RingtoneAndRingtone2Setting()
            DeviceInfo.isSim2OnlyDevice() -> Sim2OnlySetting()
            DeviceInfo.isDefaultDualSimDevice() -> DefaultRingtoneSetting()
            else -> NoopRingtoneSetting()
        }

    /**
     * 获取底层是否支持的标记
     */
    fun isAvailable(): Boolean = available

    fun getRingtoneUri(context: Context, type: Int): Uri? {
        return setting.buildUri(context, type)
    }

    fun init(context: Context) {
        setting = setting4Customer
        // Each call to init picks the setting again and re-runs its isAvailable, which may write
        // system settings. Before the first init, isAvailable returns false.
        available = setting.isAvailable(context)
        needsFallback = DeviceInfo.isDefaultDualSimDevice() && DeviceInfo.isDualSimEnabled()
    }

    fun setRingtoneUri(context: Context, type: Int, uri: Uri, title: String, path: String): Boolean {
        return setting.invokeProvider(context, type, uri, title, path)
    }

    companion object {
        /**
         * Created once on first access, under a lock, so concurrent first calls share one client.
         */
        val instance: RingtoneClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { RingtoneClient() }
    }
}
