package com.eltavo.ringtone.utils

/**
 * Device probes that pick the second-SIM ringtone scheme in RingtoneClient (first true wins).
 * Only the Gionee profile service has a known probe (DeviceIdHelper.isGionee); no build
 * property names the other schemes, so they report false and the client falls back to
 * NoopRingtoneSetting.
 */
object DeviceInfo {
    fun isSim2Device(): Boolean = false
    fun isSoundSlotDevice(): Boolean = false
    fun isRingtone2Device(): Boolean = false
    fun isConstantPathDevice(): Boolean = false
    fun isSoundPhoneDevice(): Boolean = false
    fun isSubIdDevice(): Boolean = false
    fun isGioneeDevice(): Boolean = DeviceIdHelper.isGionee()
    fun isRingtonePairDevice(): Boolean = false
    fun isSim2OnlyDevice(): Boolean = false
    fun isDefaultDualSimDevice(): Boolean = false
    fun isDualSimEnabled(): Boolean = false

    fun getOsValue(key: String, default: String): String = DeviceIdHelper.getSystemProperty(key, default)
}
