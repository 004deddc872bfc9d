/*
 * Reads and writes the client's private preferences file: hex records are turned back into UTF-8
 * text, and long values read as -1 when the key is absent.
 */
package com.ixvirex.unionvipfusionclientlib.util

import android.content.Context

/**
 * Values the client keeps in its own preferences; records are stored as hex text.
 */
internal object DeviceInfoUtil {
    private const val PREFS = "union_vip_client"

    fun getRecordKey(): String = "open_id_record"

    fun decodeRecord(context: Context, key: String): String? {
        val hex = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)
        // When HexUtil gives no bytes, the record is null.
        return HexUtil.hexToBytes(hex)?.let { String(it, Charsets.UTF_8) }
    }

    fun getLongValue(context: Context, key: String): Long =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, -1)

    /**
     * apply() writes to disk in the background; later reads see the new value at once.
     */
    fun saveLongValue(context: Context, key: String, value: Long) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }
}
