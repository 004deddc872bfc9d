/*
 * Gathers helpers shared across the library: logging with a common prefix, an HTTP GET helper with
 * a server-time fetch built on it, device and package checks, and a request throttle. needRequest
 * ties several of these together. It reads stored timestamps through DeviceInfoUtil and calls
 * fetchServerTime, which calls requestUrl and decrypts the body, to decide whether a new request
 * is due. logPrefix is shared state: setLogPrefix writes it and every log line reads it.
 */
package com.ixvirex.unionvipfusionclientlib.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.network.ServerConfig
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.data.MealExpireParser
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.abs

internal object Utils {

    /**
     * The method is cached after the first successful lookup so the reflection runs once. It stays
     * null for as long as the lookup keeps failing.
     */
    private var systemPropertiesGetMethod: Method? = null
    private var logPrefix = ""

    fun parseMealExpire(mealExpireInfo: String): MealExpire {
        return MealExpireParser.parseMealExpire(mealExpireInfo)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }

    /**
     * Returns the body only on HTTP 200. Any other code, or any exception, returns an empty
     * string, which callers must treat as a failure.
     */
    fun requestUrl(url: String): String {
        var result = ""
        var conn: HttpURLConnection? = null
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            conn = connection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Content-Type", "application/json")
            // The 8000 ms connect and read limits bound how long this blocking call can wait.
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            val code = connection.responseCode
            logVerbose("get*********code=$code")
            if (code == 200) {
                connection.inputStream.use { input ->
                    val baos = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var len: Int
                    while (input.read(buffer).also { len = it } != -1) {
                        baos.write(buffer, 0, len)
                    }
                    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                    result = String(baos.toByteArray())
                    logVerbose("get*********cxxxxxx result =$result")
                    // Returning from inside use still runs the finally block, so the connection is
                    // disconnected.
                    return result
                }
            }
        } catch (e: Exception) {
            logError("get*********err=$e")
            e.printStackTrace()
        } finally {
            conn?.disconnect()
        }
        return result
    }

    suspend fun fetchServerTime(url: String?): Long {
        logVerbose("getSdkServerTime: url=$url")
        // A null or empty url falls back to the getServerDate endpoint built by ServerConfig.
        val serverUrl = if (url.isNullOrEmpty()) {
            ServerConfig.url("api/v1/unionVip/getServerDate")
        } else {
            url
        }
        // -1 is the failure value. An empty response, a null decryption (the !! then throws), a
        // missing data.serverNowTime or any other exception is caught and leaves -1.
        var serverNowTime: Long = -1
        try {
            val serverRes = requestUrl(serverUrl)
            logVerbose("getSdkServerTime:serverDecrypt serverRes= $serverRes")
            val serverDecrypt = CryptoUtils.decrypt(serverRes)
            logVerbose("getSdkServerTime:serverDecrypt serverDecrypt= $serverDecrypt")
            val serverJson = JSONObject(serverDecrypt!!)
            serverNowTime = serverJson.getJSONObject("data").getLong("serverNowTime")
        } catch (e: Exception) {
            logVerbose("getSdkServerTime:serverDecrypt err= $e")
        }
        logVerbose("getSdkServerTime:serverNowTime = $serverNowTime")
        return serverNowTime
    }

    fun getAppSignature(packageName: String, application: Context): String? {
        return AppSignatureHelper.getSignature(application, packageName)
    }

    fun getSystemProperty(name: String): String? {
        return try {
            // SystemProperties.get(String) is reached by reflection. Any failure, including the
            // class being absent or the result not being a String, returns null.
            if (systemPropertiesGetMethod == null) {
                val clazz = Class.forName("android.os.SystemProperties")
                systemPropertiesGetMethod = clazz.getMethod("get", String::class.java)
            }
            val method = systemPropertiesGetMethod ?: return null
            method.invoke(null, name) as String
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun hasSecureGuardService(context: Context): Boolean {
        val manager = context.packageManager
        val intent = Intent()
        // resolveService with flags 0 only asks whether that package exports a service for this
        // action. Nothing is bound here.
        intent.action = "com.tallalix.secureguard.ACTION_ABOUT_ACOUNT"
        intent.setPackage("com.tallalix.secureguard")
        val resolveInfo = manager.resolveService(intent, 0)
        Log.e("UnionVip_Client", "hasIServerService: resolveInfo=$resolveInfo")
        return resolveInfo != null
    }

    /**
     * Empty names and packages that cannot be found (getPackageInfo throws) return false.
     * Otherwise the result is the application's enabled flag.
     */
    fun isPackageEnabled(context: Context, packageName: String): Boolean {
        return if (!TextUtils.isEmpty(packageName)) {
            try {
                val pi = context.packageManager.getPackageInfo(packageName, 0)
                val info = context.packageManager.getApplicationInfo(packageName, 0)
                // 判断应用在包列表中、且是否被启用了
                pi != null && info.enabled
            } catch (e: java.lang.Exception) {
                false
            }
        } else {
            false
        }
    }

    fun isTallalixOs(context: Context): Boolean {
        // Both conditions are required: com.huawei.hwid must be installed and enabled, and
        // ro.build.freemeos_label must be non-blank. A missing property gives null, so the result
        // is false.
        if (isPackageEnabled(context, "com.huawei.hwid")) {
            val tallalixOSLabel = getSystemProperty("ro.build.freemeos_label")
            return tallalixOSLabel?.isNotBlank() == true
        }
        return false
    }

    fun logVerbose(mas: String) {
        Log.v("UnionVip_Client", "sdk>>${logPrefix}>>>$mas")
    }

    fun logError(mas: String) {
        Log.e("UnionVip_Client", "sdk>>${logPrefix}>>>$mas")
    }

    /**
     * The check has two stages. It first compares wall-clock milliseconds with the stored last
     * request time, then compares server seconds with the stored server time.
     */
    suspend fun needRequest(context: Context, serverTimeUrl: String?, lastRequestTimeKey: String, lastClientServerKey: String): Boolean {
        val lastRequestTime: Long = DeviceInfoUtil.getLongValue(context, lastRequestTimeKey)
        // 86400000 ms is one day, and abs also triggers when the clock has moved backward. For
        // example, now = 1,000,000,000,000 and stored = 999,900,000,000 differ by 100,000,000,
        // which is more than 86,400,000, so the result is true.
        if (abs(System.currentTimeMillis() - lastRequestTime) > 86400000L) {
            logVerbose(" needRequest 11 = $lastRequestTimeKey")
            return true
        }
        // 本地间隔未超过1天时，联网获取服务器时间与本地SP保存的时间比较（单位为秒）
        val lastClientServerTime: Long = DeviceInfoUtil.getLongValue(context, lastClientServerKey)
        val serverNowTime = fetchServerTime(serverTimeUrl)
        // 86400 is one day in server seconds. If the fetch failed, serverNowTime is -1, so any
        // stored time above 86399 makes this true.
        if (abs(serverNowTime - lastClientServerTime) > 86400L) {
            // Only a real server time is saved, so a failed fetch never overwrites the stored
            // value.
            if (serverNowTime != -1L) DeviceInfoUtil.saveLongValue(context, lastClientServerKey, serverNowTime)
            logVerbose("postMealExpireData 222=$serverNowTime")
            return true
        }
        return false
    }

    /**
     * The new prefix affects every later logVerbose and logError line.
     */
    fun setLogPrefix(logPrefix: String) {
        this.logPrefix = logPrefix
    }
}
