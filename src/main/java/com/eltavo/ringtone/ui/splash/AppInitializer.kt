/*
 * Prepares process-wide state at startup. initSdks registers the feedback SDK and separates
 * WebView data per process. It then runs login, OAID, brand-client and ad setup only when the
 * process name equals the package name, and starts stats and analytics in every process. For
 * WebView, setupWebViewDataDirectory gets the name from getCurrentProcessName, sets a suffix for
 * other processes, and passes that suffix to releaseWebViewLock, which clears a held
 * webview_data.lock with help from createFileIfNeeded.
 */
package com.eltavo.ringtone.ui.splash

import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import analytics.AnalyticsFacade
import app.settings.SettingsStore
import app.web.StatsInitializer
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.ixvirex.ringtone.R
import com.obtezo.sdk.analytics.SDKConfig
import com.obtezo.sdk.analytics.ZYAnalytics
import com.eltavo.ringtone.ad.AdConfigManager
import com.eltavo.ringtone.ad.AdSdkInitializer
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.utils.Logger
import com.eltavo.ringtone.utils.brandsetting.RingtoneClient
import k2.c_2
import u0.a_2
import java.io.File
import java.io.RandomAccessFile
import oaid.OaidHelper

/**
 * 统一管理应用程序三方 SDK 以及全局配置的初始化逻辑。
 */
object AppInitializer {

    /**
     * Recreates the file empty only when the caller's delete succeeded and the file is now absent;
     * errors are printed, not thrown.
     */
    fun createFileIfNeeded(file: File, isDeleted: Boolean) {
        try {
            if (isDeleted) {
                if (!file.exists()) {
                    file.createNewFile()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matches Process.myPid() against the running app processes; returns null for a null context
     * or when no entry has that pid.
     */
    fun getCurrentProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(Application.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == Process.myPid()) return process.processName
        }
        return null
    }

    @TargetApi(Build.VERSION_CODES.P)
    fun releaseWebViewLock(context: Context, suffix: String) {
        // With suffix "" this is dataDir/app_webview/webview_data.lock; with "_pkg:remote" it
        // becomes dataDir/app_webview_pkg:remote/webview_data.lock.
        val path = context.dataDir.absolutePath + "/app_webview" + suffix + "/webview_data.lock"
        val file = File(path)

        if (file.exists()) {
            var randomAccessFile: RandomAccessFile? = null
            try {
                randomAccessFile = RandomAccessFile(file, "rw")
                val fileChannel = randomAccessFile.channel
                // tryLock returns null instead of blocking when another process holds the lock; a
                // lock obtained here is released at once, because the file was free.
                val fileLock = fileChannel.tryLock()

                if (fileLock != null) {
                    fileLock.close()
                } else {
                    createFileIfNeeded(file, file.delete())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure while opening or locking is treated like a held lock: the file is
                // deleted and, if that succeeded, recreated empty.
                val deleted = if (file.exists()) file.delete() else false
                createFileIfNeeded(file, deleted)
            } finally {
                runCatching { randomAccessFile?.close() }
            }
        }
    }

    /**
     * WebView在Android P上设置多进程使用WebView的情况,为了解决多进程WebView数据目录冲突问题
     */
    fun setupWebViewDataDirectory(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        try {
            var processName = ""
            var procName = getCurrentProcessName(context)
            // A null name also takes this branch and falls back to the package name, so the suffix
            // becomes the package name itself; only the main process keeps the default directory
            // and an empty suffix.
            if (!procName.equals(context.packageName)) {
                if (TextUtils.isEmpty(procName)) {
                    procName = context.packageName
                }
                // 不同的进程名称不一样,所以webview_data目录不一样,就不会crash,WEBVIEW本身不能支持多进程同时使用
                WebView.setDataDirectorySuffix(procName!!)
                processName = "_$procName"
            }
            releaseWebViewLock(context, processName)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 聚合主要的 SDK 初始化
     */
    fun initSdks(application: Application) {
        FeedbackAPI.init(application, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET")
        FeedbackAPI.setTitleBarHeight(application.resources.getDimensionPixelOffset(R.dimen.setting_layout_height))

        // Placed early because WebView.setDataDirectorySuffix must be called before WebView is
        // first used in this process.
        setupWebViewDataDirectory(application)

        Logger.log("up/RingTone", "init: ringtone_yyb")

        val processName = getCurrentProcessName(application)
        // TextUtils.equals treats a null process name as different, so this block is skipped when
        // the name cannot be found.
        if (TextUtils.equals(application.packageName, processName)) {
            c_2.b.b(application)
                .d(false)
                .g(R.mipmap.ic_launcher)
                .c(false)
                .h(true)
                .e("ringtone_yyb")
                .f("ringtone_yyb")
                .a()

            a_2.b().g(true)
            FastLoginManager.init(application)
            OaidHelper.init(application)
            RingtoneClient.instance.init(application)

            // 初始化广告
            AdSdkInitializer.init(application)
            AdConfigManager.getInstance().fetchConfigIfNeeded(application)
            AdConfigManager.getInstance().registerNetworkReceiver(application)
        }

        StatsInitializer.init(application)
        AnalyticsFacade.initialize(application)

        // 统计初始化
        val config = SDKConfig.Builder("YOUR_ZY_ANALYTICS_APP_KEY", "ringtone_yyb")
            .enableLog(false)
            .setPageStatisticsMode(SDKConfig.PageStatisticsMode.AUTO)
            .setCatchUncaughtException(true)
            .setSessionDurationMills(30 * 1000L)
            .setOaidProvider { SettingsStore().getOaid() }
            .build()
        // The config sets the session duration to 30 * 1000 = 30,000 ms. It reads the OAID through
        // a lambda that creates a new SettingsStore on each call, so the value is read when the
        // SDK asks for it.
        ZYAnalytics.init(application, config)
    }
}
