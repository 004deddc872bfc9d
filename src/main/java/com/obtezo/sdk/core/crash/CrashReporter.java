/*
 * Sets up crash capture and the delivery of crash records. The constructor configures CrashGuard
 * with thread whitelist, blacklist and exception settings that all report to one callback, starts
 * an upload of stored records and listens for connectivity changes. The callback logs each crash,
 * stores it as a CrashMsg in CrashDbStore and queues an upload when the network is available. All
 * uploads run one at a time on a single-thread executor, and lastUploadTime is shared by the
 * constructor, the callback and the receiver to throttle uploads started by network broadcasts.
 */
package com.obtezo.sdk.core.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obtezo.sdk.analytics.ActivityTracker;
import com.obtezo.sdk.analytics.AnalyticsInitializer;
import com.obtezo.sdk.analytics.CrashCallback;
import com.obtezo.sdk.analytics.CrashDbStore;
import com.obtezo.sdk.analytics.CrashLogger;
import com.obtezo.sdk.analytics.CrashMsg;
import com.obtezo.sdk.analytics.CrashUploadTask;
import com.obtezo.sdk.analytics.DeviceInfoBuilder;
import com.obtezo.sdk.analytics.EventLogger;
import com.obtezo.sdk.analytics.NetworkUtil;
import com.obtezo.sdk.analytics.RtLog;
import com.obtezo.sdk.analytics.SDKConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashReporter {


    public Context appContext;
    public CrashDbStore storage; // 崩溃日志数据库类
    public ExecutorService executor = Executors.newSingleThreadExecutor(); // 线程池

    public SDKConfig config;


    /**
     * The order of steps matters: storage must exist before any crash reaches crashListener.
     * crashListener is a field initializer, so it is already set when initCrashGuard passes it to
     * the builder, because field initializers run before the constructor body.
     */
    public CrashReporter(Context context, SDKConfig config) {
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.storage = CrashDbStore.getInstance(appContext);
        // 初始化异常捕捉库
        initCrashGuard();
        AnalyticsInitializer.init(context, config.getAppId());
        // 开始上传
        CrashUploadTask uploadTask = new CrashUploadTask(appContext,storage);
        executor.execute(uploadTask);
        // 记录上传时间
        lastUploadTime = SystemClock.elapsedRealtime();
        // 注册网络监听
        registerNetworkReceiver();
    }

    public final void initCrashGuard() {
        // The same crashListener is given to all three listener slots, so every report from
        // CrashGuard goes through onCrash.
        CrashGuard.Builder builder = new CrashGuard.Builder()
                .setAppId(config.getAppId())

                // 线程白名单，正则表达式格式
                .setWhitelistEnabled(true)
                .setWhitelistLogLimit(10)
                .setWhitelist(new String[] {
                        "^main$",               // 主线程
                        "^Binder:.*",           // Binder线程
                        ".*Finalizer.*",        // 析构线程
                })
                .setWhitelistThreadLimit(10)
                .setWhitelistListener(crashListener)

                // 线程黑名单，正则表达式格式
                 .setBlacklistEnabled(true)
                 .setBlacklistLogLimit(10)
                 .setBlacklist(new String[] {
                         "^crash\\.sample$",
                         "^Signal Catcher$",
                         "^Jit thread pool$",    // JIT线程
                         ".*(R|r)ender.*",
                         ".*Chrome.*",
                 })
                 .setBlacklistThreadLimit(10)
                 .setBlacklistListener(crashListener)

                // 异常捕捉
                .setExceptionEnabled(true)
                .setExceptionLogLimit(10)
                .setExceptionListener(crashListener)

                .setRetries(3)
                .setBufferSize(512)
                .setDelay(1000);

        CrashGuard.init(appContext, builder);
    }


    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the current network through the application context rather than the
            // broadcast's context; a null or unavailable active network means nothing is queued.
            ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                // 限制一分钟内只能触发上传一次
                long current = SystemClock.elapsedRealtime();
                // The gap must be strictly more than 60000 ms: with the last upload at 10000, a
                // broadcast at 50000 (gap 40000) is ignored, while one at 75000 (gap 65000) queues
                // an upload and resets the time.
                if (current - lastUploadTime > 60000) {
                    lastUploadTime = SystemClock.elapsedRealtime();
                    CrashUploadTask uploadTask = new CrashUploadTask(appContext,storage);
                    executor.execute(uploadTask);
                }
            }
        }
    }

    // 注册网络广播监听
    public NetworkReceiver receiver;
    public final void registerNetworkReceiver() {
        // Unregistering the previous receiver first keeps at most one NetworkReceiver registered
        // if this method is called again.
        if (receiver != null) appContext.unregisterReceiver(receiver);
        receiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(receiver, filter);
    }

    public CrashCallback crashListener = new CrashCallback() {
        @Override
        public void onCrash(int type, String message) {
            RtLog.error("new crash[" + type + "]=" + message);
            // 记录崩溃
            EventLogger.getInstance().log("create crash: " + message);
            // Every type except 3 closes the tracked activities; only types 2 and 3 with a
            // non-empty message are also written to CrashLogger.
            if (type != 3) ActivityTracker.getInstance().finishActivities();
            // 记录crash标识
            if (!TextUtils.isEmpty(message)) {
                if (type == 3 || type == 2) {
                    CrashLogger.getInstance().record(message);
                }
            }

            CrashMsg crashMsg = new CrashMsg(appContext, type, message);
            DeviceInfoBuilder.buildMessageJson(appContext,crashMsg,config.getAppId(),config.getChannel());
            // The record is saved before any upload is tried, so when the network is down it stays
            // in the store to be sent by a later network broadcast or the next constructor run.
            storage.insertCrash(crashMsg);

            if (NetworkUtil.isNetworkAvailable(appContext)) {
                CrashUploadTask uploadTask = new CrashUploadTask(appContext, storage);
                executor.execute(uploadTask);
                lastUploadTime = SystemClock.elapsedRealtime();
            } else {
                RtLog.info("start task failed: " + "network disconnected!");
            }

            try {
                // Holds the calling thread for 4000 ms before onCrash returns; an interruption or
                // any other throwable during the wait is ignored.
                Thread.sleep(4000);
            } catch (Throwable ignored) {
            }
        }
    };

    public long lastUploadTime; // 上次上传时间


}
