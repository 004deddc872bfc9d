/*
 * Wraps the MdidSdkHelper library to request device identifiers through a caller-supplied
 * listener. init must run first, because it stores the context and the certificate asset name that
 * getDeviceIds reads; otherwise the lateinit access throws. getDeviceIds loads the certificate
 * until that succeeds once, sets a five-second timeout, starts the SDK and logs the returned code.
 * On failure codes it calls onSupport with a new IdSupplierImpl.
 */
package oaid

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.pojo.IdSupplierImpl
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

@SuppressLint("StaticFieldLeak")
object OaidHelper {
    /**
     * Stays false after a failed attempt, so every later getDeviceIds call retries InitCert until
     * one succeeds.
     */
    private var certInitialized = false // 证书是否初始化成功
    private lateinit var ASSET_FILE_NAME_CERT: String
    private lateinit var appContext: Context

    /**
     * Runs on first access to the object, loading the native library before any MdidSdkHelper
     * call; a version mismatch only logs a warning.
     */
    init {
        System.loadLibrary("msaoaidsec")

        if (MdidSdkHelper.SDK_VERSION_CODE != 20211214) {
            Log.w("OaidHelper", "SDK version not match.")
        }
    }

    fun init(context: Context) {
        // Keeping the application context rather than the one passed in avoids holding an Activity
        // in this process-wide object.
        appContext = context.applicationContext
        // For example, package "com.example.app" gives the asset name "com.example.app.cert.pem".
        ASSET_FILE_NAME_CERT = appContext.packageName + ".cert.pem"
    }

    /**
     * 获取OAID
     */
    fun getDeviceIds(isWarnLog: Boolean, identifierListener: IIdentifierListener) {
        // 若证书未初始化，先进行初始化
        if (!certInitialized) {
            // Only Error subclasses are caught here and in the blocks below; exceptions still
            // propagate to the caller.
            try {
                certInitialized = MdidSdkHelper.InitCert(
                    appContext, loadPemFromAssetFile(
                        appContext, ASSET_FILE_NAME_CERT
                    )
                )
            } catch (e: Error) {
                e.printStackTrace()
            }
            if (!certInitialized) {
                Log.w("OaidHelper", "getDeviceIds: cert init failed")
            }
        }
        try {
            // 设置接口最大调用时长为5秒(单位ms)
            MdidSdkHelper.setGlobalTimeout(5000)
        } catch (e: Error) {
            e.printStackTrace()
        }

        // 获取接口调用返回值并对返回值进行处理
        var errCode = 0
        try {
            errCode = MdidSdkHelper.InitSdk(appContext, isWarnLog, identifierListener)
        } catch (e: Error) {
            e.printStackTrace()
        }

        val idSupplier = IdSupplierImpl()
        // Failure codes call onSupport at once so the listener still hears back; the async-delay
        // and sync-ok codes do not call it here.
        when (errCode) {
            1008612 -> {
                Log.w("OaidHelper", "device not supported")
                identifierListener.onSupport(idSupplier)
            }
            1008611 -> {
                Log.w("OaidHelper", "manufacturer not supported")
                identifierListener.onSupport(idSupplier)
            }
            1008613 -> {
                Log.w("OaidHelper", "failed to load config file")
                identifierListener.onSupport(idSupplier)
            }
            1008614 -> {
                Log.i("OaidHelper", "result delay (async)")
            }
            1008615 -> {
                Log.w("OaidHelper", "sdk call error")
                identifierListener.onSupport(idSupplier)
            }
            1008616 -> {
                Log.w("OaidHelper", "cert not init or check not pass")
                identifierListener.onSupport(idSupplier)
            }
            1008610 -> {
                Log.i("OaidHelper", "result ok (sync)")
            }
            else -> Log.w("OaidHelper", "getDeviceIds: unknown code: $errCode")
        }
    }

    /**
     * Returns every line followed by '\n', or an empty string if opening or reading fails; use
     * closes the reader and its stream.
     */
    fun loadPemFromAssetFile(context: Context, assetFileName: String): String {
        return try {
            val `is`: InputStream = context.assets.open(assetFileName)
            val reader = BufferedReader(InputStreamReader(`is`))
            reader.use {
                val builder = StringBuilder()
                var line: String? = reader.readLine()
                while (line != null) {
                    builder.append(line).append('\n')
                    line = reader.readLine()
                }
                builder.toString()
            }
        } catch (e: IOException) {
            Log.e("OaidHelper", "loadPemFromAssetFile failed")
            ""
        }
    }
}
