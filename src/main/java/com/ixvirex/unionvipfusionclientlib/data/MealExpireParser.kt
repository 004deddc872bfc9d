/*
 * Turns an encrypted meal-expire string into a MealExpire. The string is decrypted with
 * CryptoUtils, the plaintext is parsed as a JSON object, and each known key is read with a
 * fallback value when it is absent. Utils.parseMealExpire forwards its argument here.
 */
package com.ixvirex.unionvipfusionclientlib.data

import com.ixvirex.unionvipfusionclientlib.util.CryptoUtils
import org.json.JSONObject

internal object MealExpireParser {
    fun parseMealExpire(mealExpireStr: String): MealExpire {
        // A blank input returns the default MealExpire without trying to decrypt.
        if (mealExpireStr.isBlank()) return MealExpire()
        // If decryption yields null, json stays null and every field below takes its fallback (-1,
        // empty string or empty list). A non-null plaintext that is not valid JSON makes the
        // JSONObject constructor throw, and nothing here catches that.
        val json = CryptoUtils.decrypt(mealExpireStr)?.let { JSONObject(it) }
        // Checking has() before each read means a missing key gives the fallback rather than a
        // JSONException. A key that is present but holds an unconvertible value still throws.
        val id: Int = if (json?.has("id") == true) json.getInt("id") else -1
        val openId: String = if (json?.has("openId") == true) json.getString("openId") else ""
        val appId: String = if (json?.has("appId") == true) json.getString("appId") else ""
        val mealType: Int = if (json?.has("mealType") == true) json.getInt("mealType") else -1
        val tryoutTime: Long = if (json?.has("tryoutTime") == true) json.getLong("tryoutTime") else -1
        val vipExpireTime: Long = if (json?.has("vipExpireTime") == true) json.getLong("vipExpireTime") else -1
        val createdAt: Long = if (json?.has("createdAt") == true) json.getLong("createdAt") else -1
        val updatedAt: Long = if (json?.has("updatedAt") == true) json.getLong("updatedAt") else -1
        val serverNowTime: Long =
            if (json?.has("serverNowTime") == true) json.getLong("serverNowTime") else -1
        val isReceiveVip: Int = if (json?.has("isReceiveVip") == true) json.getInt("isReceiveVip") else -1
        val vipType: Int = if (json?.has("vipType") == true) json.getInt("vipType") else -1
        val packageNames: List<String> =
            if (json?.has("packageNames") == true) {
                // Elements are copied in array order into a new list.
                val jsonArray = json.getJSONArray("packageNames")
                val list = mutableListOf<String>()
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
                list
            } else {
                emptyList()
            }

        // The arguments are positional, so their order must match the MealExpire constructor's
        // parameter order.
        return MealExpire(
            id,
            openId,
            appId,
            mealType,
            tryoutTime,
            vipExpireTime,
            createdAt,
            updatedAt,
            serverNowTime,
            isReceiveVip,
            vipType,
            packageNames
        )
    }
}
