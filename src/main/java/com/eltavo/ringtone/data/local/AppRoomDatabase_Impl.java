/*
 * Builds the SQLite open helper for AppRoomDatabase. A RoomOpenHelper delegate creates the seven
 * tables in a new file, drops them on a destructive migration, and on each open stores the
 * database and starts invalidation tracking. TABLES is the one list that dropping, clearing and
 * invalidation tracking iterate, so a new table belongs both there and in createAllTables. Each
 * DAO getter builds its implementation on the first call and returns that same instance
 * afterwards.
 */
package com.eltavo.ringtone.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AudioDownloadDao;
import app.data.dao.AudioDownloadDaoImpl;
import app.data.dao.AudioListenDao;
import app.data.dao.AudioListenDaoImpl;
import app.data.dao.HistoryDao;
import app.data.dao.HistoryDaoImpl;
import app.data.dao.TabDao;
import app.data.dao.TabItemDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.VideoDownloadDao;
import app.data.dao.VideoDownloadDaoImpl;
import app.data.dao.VideoListenDao;
import app.data.dao.VideoListenDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class Room.databaseBuilder loads for AppRoomDatabase (written in the style of Room's
 * generated code, since the build runs no annotation processor). Schema version 1, 7 tables.
 */
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * Given to RoomOpenHelper as both the identity hash and the legacy hash, and written into
   * room_master_table when the tables are created. Room compares the stored value with it when it
   * opens an existing file.
   */
  private static final String IDENTITY_HASH = "5d1c7e0a3f9b4c2e8a6d0f1b7c3e9a42";

  /**
   * Shared by dropAllTables, clearAllTables and createInvalidationTracker, so each of them covers
   * exactly these names.
   */
  private static final String[] TABLES = {"tab_table", "search_history_table", "audio_download_table",
      "audio_listen_table", "video_listen_table", "video_download_table", "ring_user_table"};

  /**
   * volatile lets the double-checked getters publish a fully built DAO to other threads; the six
   * DAO fields below rely on the same rule.
   */
  private volatile AudioDownloadDao _audioDownloadDao;

  private volatile AudioListenDao _audioListenDao;

  private volatile HistoryDao _historyDao;

  private volatile TabDao _tabDao;

  private volatile UserDao _userDao;

  private volatile VideoDownloadDao _videoDownloadDao;

  private volatile VideoListenDao _videoListenDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version Room compares with the file's stored version to choose
    // between creating, opening and migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tab_table` (`desc` TEXT NOT NULL, `detimg` TEXT NOT NULL, `id` TEXT NOT NULL, `intro` TEXT NOT NULL, `name` TEXT NOT NULL, `simg` TEXT NOT NULL, `targetid` TEXT NOT NULL, `type` TEXT NOT NULL, `module` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_table` (`content` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`content`))");
        // Column types and NOT NULL flags follow the entity properties. downloadPath and phone are
        // nullable in the entity and are the only nullable columns in this statement, and time is
        // an INTEGER holding epoch milliseconds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_download_table` (`audiourl` TEXT NOT NULL, `aword` TEXT NOT NULL, `charge` TEXT NOT NULL, `duration` TEXT NOT NULL, `id` TEXT NOT NULL, `imgurl` TEXT NOT NULL, `listencount` TEXT NOT NULL, `mp3sz` TEXT NOT NULL, `singer` TEXT NOT NULL, `title` TEXT NOT NULL, `downloadPath` TEXT, `drawableRes` INTEGER NOT NULL, `time` INTEGER NOT NULL, `phone` TEXT, PRIMARY KEY(`audiourl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_listen_table` (`audiourl` TEXT NOT NULL, `aword` TEXT NOT NULL, `charge` TEXT NOT NULL, `duration` TEXT NOT NULL, `id` TEXT NOT NULL, `imgurl` TEXT NOT NULL, `listencount` TEXT NOT NULL, `mp3sz` TEXT NOT NULL, `singer` TEXT NOT NULL, `title` TEXT NOT NULL, `drawableRes` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`audiourl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_listen_table` (`url` TEXT NOT NULL, `charge` TEXT NOT NULL, `duration` TEXT NOT NULL, `height` TEXT NOT NULL, `id` TEXT NOT NULL, `nm` TEXT NOT NULL, `price` TEXT NOT NULL, `pvurl` TEXT NOT NULL, `seton` TEXT NOT NULL, `size` TEXT NOT NULL, `tp` TEXT NOT NULL, `width` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_download_table` (`url` TEXT NOT NULL, `charge` TEXT NOT NULL, `duration` TEXT NOT NULL, `height` TEXT NOT NULL, `id` TEXT NOT NULL, `nm` TEXT NOT NULL, `price` TEXT NOT NULL, `pvurl` TEXT NOT NULL, `seton` TEXT NOT NULL, `size` TEXT NOT NULL, `tp` TEXT NOT NULL, `width` TEXT NOT NULL, `downloadPath` TEXT, `time` INTEGER NOT NULL, `phone` TEXT, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ring_user_table` (`account` TEXT NOT NULL, `avatar` TEXT NOT NULL, `createTime` TEXT NOT NULL, `id` INTEGER NOT NULL, `loginToken` TEXT NOT NULL, `phone` TEXT NOT NULL, `uname` TEXT NOT NULL, `updateTime` TEXT NOT NULL, `isLogin` INTEGER NOT NULL, PRIMARY KEY(`account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at a single row and overwrites any hash stored
        // before.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets the drop run on a file that lacks some of the tables.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // mCallbacks holds the callbacks added on the builder and is null when none were added.
        // Each callback is told that the data was wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a new file, after createAllTables has built the schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored before the tracker and the callbacks run, so the field is
        // already set for anything they start.
        mDatabase = _db;
        // Prepares tracking on this connection, so later writes to the TABLES names can notify
        // registered observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before migrating. The shadow-table map below is
        // empty, so this schema has none to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The tables are created by createAllTables above only; an older file is replaced by the
        // destructive migration the builder asks for.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The name and context come from the builder; a null name makes SQLite keep the database in
    // memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory, which is framework SQLite unless another was set, creates the helper
    // that opens the file on first access.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so only the
    // TABLES names are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting every row and vacuuming can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All deletes share one transaction, so a failure part-way leaves every table as it was.
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when a delete failed. A FULL checkpoint copies the write-ahead log back into the
      // main file. VACUUM then shrinks the file, but only outside a transaction, since SQLite
      // rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation lists, so Room can check
    // that the builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AudioDownloadDao.class, AudioDownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AudioListenDao.class, AudioListenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TabDao.class, TabItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoDownloadDao.class, VideoDownloadDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoListenDao.class, VideoListenDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unlocked null check avoids synchronising once the DAO exists, and
   * the second check under the lock stops two threads from both creating one. The six getters
   * below work the same way, each locking on this database.
   */
  @Override
  public AudioDownloadDao getAudioDownloadDao() {
    if (_audioDownloadDao == null) {
      synchronized (this) {
        if (_audioDownloadDao == null) _audioDownloadDao = new AudioDownloadDaoImpl(this);
      }
    }
    return _audioDownloadDao;
  }

  @Override
  public AudioListenDao getAudioListenDao() {
    if (_audioListenDao == null) {
      synchronized (this) {
        if (_audioListenDao == null) _audioListenDao = new AudioListenDaoImpl(this);
      }
    }
    return _audioListenDao;
  }

  @Override
  public HistoryDao getHistoryDao() {
    if (_historyDao == null) {
      synchronized (this) {
        if (_historyDao == null) _historyDao = new HistoryDaoImpl(this);
      }
    }
    return _historyDao;
  }

  @Override
  public TabDao getTabDao() {
    if (_tabDao == null) {
      synchronized (this) {
        if (_tabDao == null) _tabDao = new TabItemDaoImpl(this);
      }
    }
    return _tabDao;
  }

  @Override
  public UserDao getUserDao() {
    if (_userDao == null) {
      synchronized (this) {
        if (_userDao == null) _userDao = new UserDaoImpl(this);
      }
    }
    return _userDao;
  }

  @Override
  public VideoDownloadDao getVideoDownloadDao() {
    if (_videoDownloadDao == null) {
      synchronized (this) {
        if (_videoDownloadDao == null) _videoDownloadDao = new VideoDownloadDaoImpl(this);
      }
    }
    return _videoDownloadDao;
  }

  @Override
  public VideoListenDao getVideoListenDao() {
    if (_videoListenDao == null) {
      synchronized (this) {
        if (_videoListenDao == null) _videoListenDao = new VideoListenDaoImpl(this);
      }
    }
    return _videoListenDao;
  }
}
