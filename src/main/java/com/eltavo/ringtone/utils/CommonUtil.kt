/*
 * Small app-wide helpers that read the phone slot count and the app version name from system
 * services, and shorten large counts with Chinese unit suffixes.
 */
package com.eltavo.ringtone.utils

import format.DecimalFormatter
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

object CommonUtil {
    val brands = arrayOf("DOOV")

    fun getSimCount(context: Context) =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneCount

    fun getAppVersionName(context: Context): String {
        val packageName = context.packageName
        return try {
            context.packageManager.getPackageInfo(
                packageName,
                0
            ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Branches run largest first with strict greater-than, so 12345 formats 1.2345 with 万, exactly
     * 10000 falls through to 千 and formats 10, and counts up to 100 print as plain digits.
     */
    fun formatCount(count: Long): String {
        return when {
            count > 10000 -> DecimalFormatter.format(count.toDouble() / 10000) + "万"
            count > 1000 -> DecimalFormatter.format(count.toDouble() / 1000) + "千"
            count > 100 -> DecimalFormatter.format(count.toDouble() / 100) + "百"
            else -> count.toString()
        }
    }

}
