/*
 * Opens a separate SQLite database at version 1 with a single crash table of id, path and content;
 * onCreate builds the table and an upgrade only writes a log line.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CrashDbHelper extends SQLiteOpenHelper {
    public CrashDbHelper(Context context) {
        super(context, "zy_crash.db", null, 1);
    }

    public final void createTables(SQLiteDatabase db) {
        db.execSQL("create table if not exists _e_c (_id integer primary key autoincrement, path text, content text);");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("onUpdate analytics database");
    }
}
