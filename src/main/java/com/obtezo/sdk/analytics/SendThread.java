package com.obtezo.sdk.analytics;

import app.network.ServerConfig;

import android.content.Context;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends the stored events to the collector. It sleeps on its own monitor and is woken after each
 * stored batch and on each data-timer tick. It sends when an urgent message switched
 * config.enabled on (turning it off again), or when the data interval has passed. Each post holds
 * at most config.getDataLimit() rows as {"data":[...]}; the rows the collector took are deleted.
 */
public class SendThread extends Thread {
    public static final String[] TABLES = {"_e_a", "_e_s", "_e_p", "_e_kv"};

    public final Context context;
    public final AnalyticsSyncScheduler config;

    public SendThread(Context context, AnalyticsSyncScheduler config) {
        super("zy-analytics-send");
        this.context = context;
        this.config = config;
        setDaemon(true);
    }

    @Override
    public void run() {
        //noinspection InfiniteLoopStatement
        for (; ; ) {
            synchronized (this) {
                // An urgent message sets enabled before the wake-up, so it is not lost while a
                // send is running.
                if (!config.enabled.get()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            try {
                if (config.enabled.compareAndSet(true, false) || config.isDataSyncDue()) {
                    send();
                }
            } catch (Throwable t) {
                RtLog.debug("send failed: " + t);
            }
        }
    }

    public final void send() throws Exception {
        Uploader store = Uploader.getInstance(context);
        int limit = config.getDataLimit();
        for (String table : TABLES) {
            for (; ; ) {
                List<Pair<Long, String>> rows = store.query(table, limit);
                if (rows.isEmpty()) {
                    break;
                }
                JSONArray data = new JSONArray();
                for (Pair<Long, String> row : rows) {
                    data.put(new JSONObject(row.second));
                }
                JSONObject body = new JSONObject();
                body.put("data", data);
                Pair<Boolean, String> result = HttpClient.post(ServerConfig.INSTANCE.url("send"), body.toString());
                RtLog.info("send " + table + " x" + rows.size() + ": " + result.first + " " + result.second);
                if (!result.first) {
                    return;
                }
                store.delete(table, rows.get(rows.size() - 1).first);
                if (rows.size() < limit) {
                    break;
                }
            }
        }
    }
}
