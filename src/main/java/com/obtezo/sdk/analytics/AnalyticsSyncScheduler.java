/*
 * Schedules two repeating main-thread timers: a data timer that wakes a listener on every tick,
 * and a config timer that fetches send intervals and a batch limit from a server. Intervals,
 * last-sync times, the last seen day and the last seen app version are persisted in PrefsStore.
 * The constructor restores these values, raises them to their floors, and then arms both timers
 * through initSyncTimers. Each timer callback removes its pending runnable and reposts itself with
 * the interval current at that moment. fetchConfig runs on AsyncExecutor and uses configUpdating
 * to skip a request while one is in flight.
 */
package com.obtezo.sdk.analytics;

import app.network.ServerConfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AnalyticsSyncScheduler {

    public String appId;
    /**
     * Wall-clock milliseconds of the last time a sync was judged due, where 0 means never. They
     * are persisted under u_data_time and u_conf_time.
     */
    public long lastDataTime, lastConfigTime;
    public SimpleDateFormat dateFormat;

    public Handler handler;
    public Runnable dataSyncTask, configSyncTask;
    /**
     * These defaults only apply until the constructor overwrites them from prefs.
     */
    public long dataIntervalMs = 5 * 60 * 1000L;
    public int dataLimit = 30;
    public long configIntervalMs = 60 * 60 * 1000L;

    public WakeCallback listener;
    public PrefsStore prefs;
    public String lastDate = "";
    public volatile AtomicBoolean enabled = new AtomicBoolean(true);
    public volatile boolean configUpdating = false;

    /**
     * -1 or null means unknown. lastVer* is the version stored by an earlier run, and curVer* is
     * the version installed now.
     */
    public long lastVerCode = -1;
    public String lastVerName = null;
    public long curVerCode = -1;
    public String curVerName = null;

    public AnalyticsSyncScheduler(Context context, String appId, WakeCallback listener) {

        this.appId = appId;
        this.listener = listener;
        this.dateFormat = new SimpleDateFormat("yyyyMMdd");

        this.prefs = new PrefsStore(context);
        // Stored values below a floor are raised only in memory: the data interval to at least 90
        // s, the limit to 30 when not positive, and the config interval to at least 10 min.
        this.dataIntervalMs = prefs.getLong("u_data_dur", 300000L);
        if (this.dataIntervalMs < 90000L) this.dataIntervalMs = 90000L;
        this.dataLimit = prefs.getInt("u_data_num", 30);
        if (this.dataLimit <= 0) this.dataLimit = 30;
        this.configIntervalMs = prefs.getLong("u_conf_dur", 3600000L);
        if (this.configIntervalMs < 600000L) this.configIntervalMs = 600000L;

        this.lastDate = prefs.getString("u_m1_date", "");
        lastDataTime = prefs.getLong("u_data_time", 0);
        lastConfigTime = prefs.getLong("u_conf_time", 0);

        this.lastVerCode = prefs.getLong("o_v_code", -1);
        this.lastVerName = prefs.getString("o_v_name", null);
        RtLog.info("mLastVerCode=" + this.lastVerCode + ",mLastVerName=" + this.lastVerName);
        Pair<Long, String> curMeta = PackageUtil.getVersionPair(context);
        if (null != curMeta) {
            if (null != curMeta.first)
                this.curVerCode = curMeta.first;
            if (null != curMeta.second)
                this.curVerName = curMeta.second;
        }
        // On a run with no stored version, the installed version is saved as the baseline, so
        // consumeVersionChange reports only later upgrades.
        if (this.lastVerCode <= 0 && this.curVerCode > 0) {
            saveLastVersion(this.curVerCode, this.curVerName);
        }

        initSyncTimers();
    }

    /**
     * Only persists the values; callers must set the in-memory fields themselves.
     */
    public final void saveConfig(long data_udr, int data_num, long conf_udr) {
        prefs.putLong("u_data_dur", data_udr);
        prefs.putInt("u_data_num", data_num);
        prefs.putLong("u_conf_dur", conf_udr);
    }

    public int getDataLimit() {
        return dataLimit;
    }

    /**
     * Reports a change once, then stores the current version as last, so the next call returns
     * null. Example: stored code 5 and installed code 6 returns (5, old name) and stores 6.
     */
    public Pair<Long, String> consumeVersionChange() {
        Pair<Long, String> result = null;
        if (this.curVerCode > 0 && this.lastVerCode > 0 && this.lastVerCode != this.curVerCode) {
            result = new Pair<>(this.lastVerCode, this.lastVerName);
            saveLastVersion(this.curVerCode, this.curVerName);
        }
        return result;
    }

    /**
     * Compares raw codes without the positivity checks, so a stored -1 against an installed 6
     * counts as changed. It persists nothing.
     */
    public boolean isVersionChanged() {
        return (this.lastVerCode != this.curVerCode);
    }

    /**
     * Removing before reposting keeps a single pending config runnable, even when this method is
     * called directly. isConfigSyncDue also stamps the time when it returns true.
     */
    public final synchronized void onConfigTimer() {
        RtLog.debug("config sync time over!");
        handler.removeCallbacks(configSyncTask);
        if (isConfigSyncDue()) {
            fetchConfig();
        }
        RtLog.info("config.sync.timer=" + configIntervalMs);
        handler.postDelayed(configSyncTask, configIntervalMs);
    }

    /**
     * Signals the listener on every tick, whether or not isDataSyncDue would report due.
     */
    public final synchronized void onDataTimer() {
        RtLog.debug("data sync time over!");
        handler.removeCallbacks(dataSyncTask);
        if (null != listener) {
            listener.onSignal();
        }
        RtLog.info("data.sync.timer=" + dataIntervalMs);
        handler.postDelayed(dataSyncTask, dataIntervalMs);
    }

    /**
     * The handler uses the main looper, so both runnables run on the main thread. Clearing all
     * callbacks first lets this method be called again to re-arm without duplicates.
     */
    public final synchronized void initSyncTimers() {
        RtLog.info("init sync timer");
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);
        long time = System.currentTimeMillis();

        if (null == dataSyncTask) {
            dataSyncTask = new Runnable() {
                @Override
                public void run() {
                    onDataTimer();
                }
            };
        }
        long delay1 = 0;
        Random rand = new Random(System.currentTimeMillis());
        // On the first run the data timer fires after a random 1000 to 4999 ms (nextInt(4000)
        // gives 0 to 3999, plus 1000).
        if (0 == lastDataTime) {
            delay1 = rand.nextInt(4000) + 1000;
        } else {
            // Otherwise it waits out the rest of the interval. Example: with a 300000 ms interval
            // and a last sync 100000 ms ago, delay1 is 200000. When the interval has already
            // elapsed, delay1 stays 0.
            long tmp = Math.abs(time - lastDataTime);
            if (tmp < dataIntervalMs) {
                tmp = lastDataTime + dataIntervalMs;
                if (tmp > time) {
                    delay1 = tmp - time;
                }
            }
        }
        // A 500 ms floor keeps the first data tick from running at once.
        if (delay1 < 500L) delay1 = 500L;
        handler.postDelayed(dataSyncTask, delay1);

        if (null == configSyncTask) {
            configSyncTask = new Runnable() {
                @Override
                public void run() {
                    onConfigTimer();
                }
            };
        }
        long delay2 = 0;
        // When the clock reads at or before lastConfigTime, delay2 stays 0.
        if (time > lastConfigTime) {
            long tmp = lastConfigTime + configIntervalMs - time;
            if (tmp >= 0) delay2 = 10000L;
        }
        // Config still within its interval: first config check runs after 10s, otherwise immediately
        RtLog.info("config.timer.init=" + delay2);
        handler.postDelayed(configSyncTask, delay2);
    }

    /**
     * Compares yyyyMMdd strings in the default time zone. The first call after install returns
     * true because lastDate starts as "".
     */
    public synchronized boolean checkDateChanged() {
        String curDate = currentDate();
        RtLog.verbose("lastDate=" + this.lastDate + ", curDate=" + curDate);
        boolean dataChanged = false;
        if (!lastDate.equals(curDate)) {
            lastDate = curDate;
            dataChanged = true;
            prefs.putString("u_m1_date", curDate);
        }
        return dataChanged;
    }

    /**
     * A true result also stamps and persists the current time, so a second call right after
     * returns false. Because of Math.abs, a clock moved back by more than the interval also counts
     * as due.
     */
    public final boolean isConfigSyncDue() {
        long time = System.currentTimeMillis();
        long interval = Math.abs(time - lastConfigTime);
        if (interval >= configIntervalMs) {
            lastConfigTime = time;
            saveSyncTimes(null, lastConfigTime);
            return true;
        }
        return false;
    }

    /**
     * Stamps lastDataTime the same way when due. When data is not due, it still gives the config
     * check a chance to run.
     */
    public boolean isDataSyncDue() {
        boolean syncDue = false;
        long time = System.currentTimeMillis();
        long interval = Math.abs(time - lastDataTime);
        if (interval >= dataIntervalMs) {
            lastDataTime = time;
            saveSyncTimes(lastDataTime, null);
            syncDue = true;
        } else if (isConfigSyncDue()) {
            // 在发送数据统计时顺带进行 config 信息拉取
            this.fetchConfig();
        }
        return syncDue;
    }

    @SuppressWarnings({"ConstantConditions"})
    public final void fetchConfig() {
        // Returns early while a fetch is in flight or when there is no appId.
        if (configUpdating) {
            RtLog.debug("update config failed: is updating now.");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            RtLog.debug("update config failed: app id is null.");
            return;
        }
        configUpdating = true;
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // These snapshots serve as fallbacks for missing or zero response fields and
                    // as the baseline for change detection.
                    long uDataInterval = dataIntervalMs;
                    int uDataNumber = dataLimit;
                    long uConfigInterval = configIntervalMs;

                    JSONObject params = new JSONObject();
                    params.put("appId", appId);
                    Pair<Boolean, String> result = HttpClient.post(ServerConfig.INSTANCE.url("conf"), params.toString());
                    if (result.first) {
                        RtLog.debug("update analytics config success: " + result.second);
                        JSONObject json = new JSONObject(result.second);
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            // rate and apiRate are in seconds. Example: rate 60 gives 60000 ms,
                            // which is raised to 90000. An apiRate of 0 keeps the current config
                            // interval.
                            long dataInterval = data.optLong("rate", 0) * 1000L;
                            if (dataInterval <= 0) {
                                dataInterval = uDataInterval;
                            } else if (dataInterval < 90000L) {
                                dataInterval = 90000L;
                            }

                            int dataNumber = data.optInt("limit", 0);
                            if (dataNumber <= 0) {
                                dataNumber = uDataNumber;
                            }
                            long configInterval = data.optLong("apiRate", 0) * 1000L;
                            if (configInterval <= 0) {
                                configInterval = uConfigInterval;
                            } else if (configInterval < 10 * 60 * 1000L) {
                                configInterval =  10 * 60 * 1000L;
                            }

                            // Fields and prefs change only when a value differs. A new interval
                            // takes effect at the next repost of each timer, not on the runnable
                            // already pending.
                            if (dataInterval != uDataInterval
                                    || dataNumber != uDataNumber
                                    || configInterval != uConfigInterval) {
                                dataIntervalMs = dataInterval;
                                dataLimit = dataNumber;
                                configIntervalMs = configInterval;

                                RtLog.debug("uDataInterval=" + dataIntervalMs
                                        + ", uDataNumber=" + dataLimit
                                        + ", uConfigInterval=" + configIntervalMs);
                                saveConfig(dataIntervalMs, dataLimit, configIntervalMs);
                            }
                        }
                    } else {
                        RtLog.debug("update analytics config failed: " + result.second);
                    }
                } catch (Throwable t) {
                    RtLog.debug("update analytics config failed: " + t.toString());
                } finally {
                    // Clears the flag after success, a failed response or any exception, so later
                    // fetches can run.
                    configUpdating = false;
                }
            }
        });
    }

    /**
     * A null argument leaves that key untouched.
     */
    public final void saveSyncTimes(Long dataTime, Long configTime) {
        if (null != dataTime) {
            prefs.putLong("u_data_time", dataTime);
        }
        if (null != configTime) {
            prefs.putLong("u_conf_time", configTime);
        }
    }

    public final String currentDate() {
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Non-positive codes are ignored, so an unknown version never overwrites a stored one.
     */
    public void saveLastVersion(long verCode, String verName) {
        if(verCode <= 0) return;
        this.lastVerCode = verCode;
        this.lastVerName = verName;
        prefs.putLong("o_v_code", verCode);
        prefs.putString("o_v_name", verName);
    }
}
