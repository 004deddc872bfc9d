/*
 * Small device helpers: the phone slot count from TelephonyManager, the app's version name and a
 * compact count formatter.
 */
package com.eltavo.ringtone.utils

import android.annotation.SuppressLint
import format.DecimalFormatter
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager

object DeviceUtils {

    val specialBrands = arrayOf("DOOV")

    /**
     * @return phone count
     */
    @SuppressLint("MissingPermission")
    fun getPhoneCount(context: Context): Int {
        return (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneCount
    }

    @SuppressLint("NewApi")
    fun getVersionName(context: Context): String {
        // Stays empty when the package lookup fails.
        var versionName = ""
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * 数量格式化
     */
    fun formatCount(count: Long): String{

        // Each bound is strict. So 12345 becomes the formatted 1.2345 followed by 万, exactly 10000
        // falls to the next branch as 10.0 followed by 千, and 100 or less is printed as is.
        return if (count > 10000){
            val d = count.toDouble() / 10000
            "${DecimalFormatter.format(d)}万"
        }else if (count > 1000){
            val d = count.toDouble() / 1000
            "${DecimalFormatter.format(d)}千"
        }else if (count > 100){
            val d = count.toDouble() / 100
            "${DecimalFormatter.format(d)}百"
        }else{
            count.toString()
        }
    }
}
