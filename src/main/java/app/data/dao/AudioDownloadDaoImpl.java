/*
 * Implements AudioDownloadDao on a RoomDatabase using explicit SQL, statement binding and cursor
 * reading. Inserts go through a reusable INSERT OR REPLACE adapter inside a transaction run by
 * CoroutinesRoom. The list query is wrapped in LiveData, and the invalidation tracker re-runs it
 * whenever audio_download_table or ring_user_table changes. The count runs once on a coroutine and
 * can be cancelled. The static getters let the anonymous Callables reach the instance fields.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavo.ringtone.data.entry.AudioDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each adapter supplies its SQL through createQuery() and binds one entity through bind(). The bind indexes
 * must follow the column order written in that SQL.
 */
public final class AudioDownloadDaoImpl implements AudioDownloadDao {
   /**
    * Every statement and transaction of this DAO runs against this database, and the adapters
    * built in the constructor are tied to it.
    */
   public final RoomDatabase __db;
   /**
    * Holds one compiled INSERT that is reused across calls; insert() fills its placeholders for
    * each entity through bind() below.
    */
   public final EntityInsertionAdapter<AudioDownload> __insertionAdapterOfAudioDownload;
   public final EntityDeletionOrUpdateAdapter<AudioDownload> __deletionAdapterOfAudioDownload;

   public AudioDownloadDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfAudioDownload = new EntityInsertionAdapter<AudioDownload>(__db) {
         @Override
         public String createQuery() {
            // There are fourteen columns and fourteen placeholders. Placeholder n takes the value
            // bound at index n in bind(), so id is index 5 because it is the fifth column here,
            // even though the SELECT reads it first.
            return "INSERT OR REPLACE INTO `audio_download_table` (`audiourl`,`aword`,`charge`,`duration`,`id`,`imgurl`,`listencount`,`mp3sz`,`singer`,`title`,`downloadPath`,`drawableRes`,`time`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, AudioDownload value) {
            // A null String is bound with bindNull so the column stores SQL NULL; every String
            // field below repeats this check.
            if (value.getAudiourl() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getAudiourl());
            }

            if (value.getAword() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getAword());
            }

            if (value.getCharge() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getCharge());
            }

            if (value.getDuration() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getDuration());
            }

            if (value.getId() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getId());
            }

            if (value.getImgurl() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getImgurl());
            }

            if (value.getListencount() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getListencount());
            }

            if (value.getMp3sz() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getMp3sz());
            }

            if (value.getSinger() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getSinger());
            }

            if (value.getTitle() == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, value.getTitle());
            }

            if (value.getDownloadPath() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getDownloadPath());
            }

            // drawableRes and time are bound with no null check because bindLong takes a primitive
            // value.
            stmt.bindLong(12, value.getDrawableRes());
            stmt.bindLong(13, value.getTime());
            // phone is the join key. A row stored with a null phone is kept in the table but never
            // matches the INNER JOIN in getAudioDownloads or countDownloads, because NULL equals
            // nothing in SQL.
            if (value.getPhone() == null) {
               stmt.bindNull(14);
            } else {
               stmt.bindString(14, value.getPhone());
            }

         }
      };
      this.__deletionAdapterOfAudioDownload = new EntityDeletionOrUpdateAdapter<AudioDownload>(__db) {
         @Override
         public String createQuery() {
            // This matches on audiourl alone, so every row with that audiourl is removed at once.
            // A null audiourl binds NULL, which the = test never matches, so nothing is deleted.
            return "DELETE FROM `audio_download_table` WHERE `audiourl` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, AudioDownload value) {
            if (value.getAudiourl() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getAudiourl());
            }

         }
      };
   }

   /**
    * The anonymous Callables below use these static accessors to reach the database and the
    * insertion adapter.
    */
   public static final RoomDatabase getDatabase(AudioDownloadDaoImpl dao) {
      return dao.__db;
   }

   public static final EntityInsertionAdapter getInsertionAdapter(AudioDownloadDaoImpl dao) {
      return dao.__insertionAdapterOfAudioDownload;
   }

   @Override
   public Object insertAudioDownload(final AudioDownload download, Continuation<? super Unit> continuation) {
      // Passing true makes CoroutinesRoom run the block through the database's transaction
      // executor, so the suspend call resumes only after the insert has committed or failed.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The order is begin, mark successful, end. endTransaction in the finally block
            // commits only if setTransactionSuccessful ran, so an exception from insert rolls the
            // row back and propagates.
            AudioDownloadDaoImpl.getDatabase(AudioDownloadDaoImpl.this).beginTransaction();

            Unit result;
            try {
               AudioDownloadDaoImpl.getInsertionAdapter(AudioDownloadDaoImpl.this).insert(download);
               AudioDownloadDaoImpl.getDatabase(AudioDownloadDaoImpl.this).setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               AudioDownloadDaoImpl.getDatabase(AudioDownloadDaoImpl.this).endTransaction();
            }

            return result;
         }
      }, continuation);
   }


   @Override
   public LiveData<List<AudioDownload>> getAudioDownloads() {
      // The statement is acquired once per LiveData and released in finalize() below, not after
      // each run, because the tracker calls call() again with this same statement every time a
      // watched table changes.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT a.id,a.audiourl,a.aword,a.charge,a.duration,a.imgurl,a.listencount,a.mp3sz,a.singer,a.title,a.downloadPath,a.drawableRes,a.time,a.phone FROM audio_download_table a INNER JOIN ring_user_table ON a.phone = ring_user_table.phone ORDER BY time DESC", 0);
      // Both tables are watched because the join depends on ring_user_table: adding or removing a
      // user row changes which downloads appear. The false flag means call() is not wrapped in a
      // transaction.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"audio_download_table", "ring_user_table"}, false, new Callable<List<AudioDownload>>() {
         @Override
         public List<AudioDownload> call() {
            // The cursor is read by position in SELECT order, from 0 for id up to 13 for phone.
            // Changing the SELECT column list means changing these indexes as well.
            Cursor _cursor = DBUtil.query(AudioDownloadDaoImpl.getDatabase(AudioDownloadDaoImpl.this), _statement, false, null);

            List<AudioDownload> downloads;
            try {
               // The list is sized to the row count so it never has to grow while it fills.
               ArrayList<AudioDownload> _result = new ArrayList<>(_cursor.getCount());

               String id;
               String audiourl;
               String aword;
               String charge;
               String duration;
               String imgurl;
               String listencount;
               String mp3sz;
               String singer;
               String title;
               // Columns 10 to 13 (downloadPath, drawableRes, time, phone) are read when the row is added.
               for(; _cursor.moveToNext(); _result.add(new AudioDownload(audiourl, aword, charge, duration, id, imgurl, listencount, mp3sz, singer, title, _cursor.isNull(10) ? null : _cursor.getString(10), _cursor.getInt(11), _cursor.getLong(12), _cursor.isNull(13) ? null : _cursor.getString(13)))) {
                  // This block runs after moveToNext succeeds and before the for-update adds the
                  // entity, so the locals hold the current row when the constructor reads them.
                  // The constructor takes audiourl first and id fifth, while the cursor has id at
                  // 0.
                  if (_cursor.isNull(0)) {
                     id = null;
                  } else {
                     id = _cursor.getString(0);
                  }

                  if (_cursor.isNull(1)) {
                     audiourl = null;
                  } else {
                     audiourl = _cursor.getString(1);
                  }

                  if (_cursor.isNull(2)) {
                     aword = null;
                  } else {
                     aword = _cursor.getString(2);
                  }

                  if (_cursor.isNull(3)) {
                     charge = null;
                  } else {
                     charge = _cursor.getString(3);
                  }

                  if (_cursor.isNull(4)) {
                     duration = null;
                  } else {
                     duration = _cursor.getString(4);
                  }

                  if (_cursor.isNull(5)) {
                     imgurl = null;
                  } else {
                     imgurl = _cursor.getString(5);
                  }

                  if (_cursor.isNull(6)) {
                     listencount = null;
                  } else {
                     listencount = _cursor.getString(6);
                  }

                  if (_cursor.isNull(7)) {
                     mp3sz = null;
                  } else {
                     mp3sz = _cursor.getString(7);
                  }

                  if (_cursor.isNull(8)) {
                     singer = null;
                  } else {
                     singer = _cursor.getString(8);
                  }

                  if (_cursor.isNull(9)) {
                     title = null;
                  } else {
                     title = _cursor.getString(9);
                  }
               }

               downloads = _result;
            } finally {
               // The cursor is closed even if reading throws, but the statement stays acquired for
               // later runs.
               _cursor.close();
            }

            return downloads;
         }

         @Override
         public void finalize() {
            // The pooled statement goes back only when the Callable is garbage collected, which is
            // after the LiveData is no longer referenced.
            _statement.release();
         }
      });
   }

   @Override
   public Object countDownloads(Continuation<? super Long> continuation) {
      // Unlike the LiveData query, this statement serves a single run and is released in the
      // finally block below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM audio_download_table INNER JOIN ring_user_table ON audio_download_table.phone = ring_user_table.phone", 0);
      // If the calling coroutine is cancelled, this signal is cancelled too, which aborts the
      // running query inside DBUtil.query.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // Passing false means no transaction is used, since this is a single read.
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Long>() {
         @Override
         public Long call() {
            Cursor _cursor = DBUtil.query(AudioDownloadDaoImpl.getDatabase(AudioDownloadDaoImpl.this), _statement, false, _cancellationSignal);

            Long count;
            try {
               // COUNT(*) yields one row, so three matching downloads give 3L here. The null
               // branch covers only a cursor with no first row or a NULL value.
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  count = _cursor.getLong(0);
               } else {
                  count = null;
               }
            } finally {
               _cursor.close();
               _statement.release();
            }

            return count;
         }
      }, continuation);
   }

   /**
    * No type converters are needed because every column is read as a String, int or long.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
