/*
 * Room database at schema version 1 with seven entity tables and seven abstract DAO getters. Room
 * generates the implementation that returns each DAO. exportSchema is false, so no schema file is
 * written at build time.
 */
package com.eltavo.ringtone.data.local;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.dao.AudioDownloadDao;
import app.data.dao.AudioListenDao;
import app.data.dao.HistoryDao;
import app.data.dao.TabDao;
import app.data.dao.UserDao;
import app.data.dao.VideoDownloadDao;
import app.data.dao.VideoListenDao;

import com.eltavo.ringtone.data.entry.AudioDownload;
import com.eltavo.ringtone.data.entry.AudioListen;
import com.eltavo.ringtone.data.entry.HistoryItem;
import com.eltavo.ringtone.data.entry.TabItem;
import com.eltavo.ringtone.data.entry.UserInfo;
import com.eltavo.ringtone.data.entry.VideoDownload;
import com.eltavo.ringtone.data.entry.VideoListen;

/**
 * If any listed entity's columns change while version stays at 1, Room rejects the existing
 * database when it is opened. Bump the version and supply a migration when entities change.
 */
@Database(
   version = 1,
   entities = {TabItem.class, HistoryItem.class, AudioDownload.class, AudioListen.class, VideoListen.class, VideoDownload.class, UserInfo.class},
   exportSchema = false
)
public abstract class AppRoomDatabase extends RoomDatabase {
   // Each getter is implemented by Room's generated subclass; callers reach tables only through
   // these DAOs.
   public abstract AudioDownloadDao getAudioDownloadDao();

   public abstract AudioListenDao getAudioListenDao();

   public abstract HistoryDao getHistoryDao();

   public abstract TabDao getTabDao();

   public abstract UserDao getUserDao();

   public abstract VideoDownloadDao getVideoDownloadDao();

   public abstract VideoListenDao getVideoListenDao();
}
