/*
 * Opens the analytics SQLite database at schema version 1 and creates four event tables with the
 * same shape: an autoincrement id, an integer instant and a text content column. Creation goes
 * through createTables, and its "if not exists" clauses let it run again without harm. An upgrade
 * only logs the old and new versions and leaves the existing tables as they are.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsDbHelper extends SQLiteOpenHelper {
    public AnalyticsDbHelper(Context context) {
        super(context, "zy_analy.db", null, 1);
    }

    public final void createTables(SQLiteDatabase db) {
        db.execSQL("create table if not exists _e_kv (_id integer primary key autoincrement, instant integer, content text);");
        db.execSQL("create table if not exists _e_p (_id integer primary key autoincrement, instant integer, content text);");
        db.execSQL("create table if not exists _e_a (_id integer primary key autoincrement, instant integer, content text);");
        db.execSQL("create table if not exists _e_s (_id integer primary key autoincrement, instant integer, content text);");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("onUpdate analytics database: " + oldVersion + "->" + newVersion);
    }
}
