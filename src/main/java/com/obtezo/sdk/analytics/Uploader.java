package com.obtezo.sdk.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The event store over zy_analy.db: the drain thread writes each batch here (upload), the send
 * thread reads the rows, posts them and deletes what the collector took. Tables: _e_a sessions
 * and versions (m1), _e_s session timing (m2), _e_p pages (m3), _e_kv count events (m5).
 */
public class Uploader {
    public static Uploader instance;

    public final Context context;
    public final AnalyticsDbHelper helper;

    public Uploader(Context context) {
        this.context = context;
        this.helper = new AnalyticsDbHelper(context);
    }

    public static synchronized Uploader getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new Uploader(app);
        }
        return instance;
    }

    public static String tableOf(BaseEvent event) {
        String type = event.getType();
        if ("m5".equals(type)) return "_e_kv";
        if ("m3".equals(type)) return "_e_p";
        if ("m2".equals(type)) return "_e_s";
        return "_e_a";
    }

    public synchronized void upload(List<BaseEvent> events) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (BaseEvent event : events) {
                ContentValues values = new ContentValues();
                values.put("instant", event.time);
                values.put("content", event.buildJson().toString());
                db.insert(tableOf(event), null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The oldest rows of the table, at most limit: (_id, content).
     */
    public synchronized List<Pair<Long, String>> query(String table, int limit) {
        List<Pair<Long, String>> rows = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"_id", "content"},
                null, null, null, null, "_id ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                rows.add(new Pair<>(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return rows;
    }

    /**
     * Deletes the rows up to and including lastId.
     */
    public synchronized int delete(String table, long lastId) {
        return helper.getWritableDatabase().delete(table, "_id <= ?", new String[]{String.valueOf(lastId)});
    }
}
