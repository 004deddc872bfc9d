/*
 * Stores crash messages in the crash database, reads them back oldest first for sending, and
 * deletes each one by id once it has been handled. One shared instance keeps a writable database
 * opened in the constructor. If opening fails, the field stays null and every method becomes a
 * no-op that returns false, 0 or an empty list. Each method is synchronized on the instance, so
 * inserts, deletes and queries never interleave.
 */
package com.obtezo.sdk.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CrashDbStore {
    public static CrashDbStore instance;

    public Context context;
    public CrashDbHelper helper;
    public SQLiteDatabase database;

    public CrashDbStore(Context context) {
        this.context = context.getApplicationContext();
        helper = new CrashDbHelper(this.context);
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            Logger.warn("open database failed: ");
            Logger.warn(e);
        }
    }

    public static CrashDbStore getInstance(Context context) {
        // The lock covers creation only; once the instance exists, the context passed by later
        // callers is ignored.
        synchronized (CrashDbStore.class) {
            if (instance == null) {
                instance = new CrashDbStore(context);
            }
        }
        return instance;
    }

    public synchronized boolean insertCrash(CrashMsg msg) {
        if (msg == null || database == null) {
            return false;
        }
        try {
            // If anything throws, the transaction ends without being marked successful, so it
            // rolls back and false is returned.
            database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("path", msg.getPath());
            contentValues.put("content", msg.buildJson().toString());

            database.insert("_e_c", null, contentValues);
            database.setTransactionSuccessful();
        } catch (Throwable t) {
            try {
                database.endTransaction();
            } catch (Throwable tt) {
            }
            return false;
        }
        try {
            database.endTransaction();
        } catch (Throwable t) {
        }
        return true;
    }

    public synchronized int deleteCrash(CrashRecord r) {
        if (database != null) {
            // Returns the number of rows removed: 1 for a stored id, 0 if the row is gone or the
            // database never opened.
            return database.delete("_e_c", "_id=" + r.id, null);
        }
        return 0;
    }

    public synchronized List<CrashRecord> queryCrashes(int maxNum) {
        List<CrashRecord> msgs = new ArrayList<>();
        if (database == null) {
            return msgs;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("_e_c",
                    new String[]{"_id", "path", "content"},
                    null, null, null, null, "_id ASC", maxNum > 0 ? maxNum + "" : null);
            if (cursor == null || cursor.getCount() <= 0) {
                RtLog.verbose("query crash msg failed: empty");
                return msgs;
            }
            while (cursor.moveToNext()) {
                msgs.add(new CrashRecord(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("path")),
                        cursor.getString(cursor.getColumnIndex("content"))));
            }
        } catch (Throwable t) {
            RtLog.verbose("getScheduledAnalyticsMessage_kv exception ->");
            RtLog.verboseStackTrace(t);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return msgs;
    }
}
