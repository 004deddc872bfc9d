/*
 * Implements AudioListenDao on a RoomDatabase. A reusable INSERT OR REPLACE adapter binds twelve
 * columns for each AudioListen and writes a whole list inside one transaction on the coroutine
 * path. getListens wraps a SELECT * in LiveData that runs the query again whenever
 * audio_listen_table changes, finding each column position by name. countListens runs a one-off
 * COUNT(*) that is cancelled along with its coroutine. Static accessors let the anonymous
 * Callables reach the instance fields.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavo.ringtone.data.entry.AudioListen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AudioListenDaoImpl implements AudioListenDao {
   /**
    * Every statement and transaction of this DAO runs against this database, and both adapters are
    * built on it.
    */
   public final RoomDatabase __db;
   /**
    * Holds one compiled INSERT that is reused; insert(list) runs it once for each element.
    */
   public final EntityInsertionAdapter<AudioListen> __insertionAdapterOfAudioListen;
   public final EntityDeletionOrUpdateAdapter<AudioListen> __deletionAdapterOfAudioListen;

   public AudioListenDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfAudioListen = new EntityInsertionAdapter<AudioListen>(__db) {
         @Override
         public String createQuery() {
            // There are twelve columns, with no downloadPath or phone, unlike the download table.
            // bind() fills placeholders 1 to 12 in exactly this order, so id is placeholder 5.
            return "INSERT OR REPLACE INTO `audio_listen_table` (`audiourl`,`aword`,`charge`,`duration`,`id`,`imgurl`,`listencount`,`mp3sz`,`singer`,`title`,`drawableRes`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, AudioListen value) {
            // A null String is bound with bindNull so SQL NULL is stored; every String column
            // below repeats this check.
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

            // drawableRes and time are primitive values, so they are bound with no null check.
            stmt.bindLong(11, value.getDrawableRes());
            stmt.bindLong(12, value.getTime());
         }
      };
      this.__deletionAdapterOfAudioListen = new EntityDeletionOrUpdateAdapter<AudioListen>(__db) {
         @Override
         public String createQuery() {
            // Deletes every row whose audiourl equals the bound value. A null audiourl deletes
            // nothing, because NULL = NULL is not true in SQL.
            return "DELETE FROM `audio_listen_table` WHERE `audiourl` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, AudioListen value) {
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
   public static final RoomDatabase getDatabase(AudioListenDaoImpl dao) {
      return dao.__db;
   }

   public static final EntityInsertionAdapter getInsertionAdapter(AudioListenDaoImpl dao) {
      return dao.__insertionAdapterOfAudioListen;
   }

   @Override
   public Object insertAudioListens(final List<AudioListen> list, Continuation<? super Unit> continuation) {
      // Passing true runs the block through the database's transaction executor, and the suspend
      // call resumes once it finishes.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // If the insert of any element throws, endTransaction runs without
            // setTransactionSuccessful and the whole list is rolled back, so the list is written
            // all or nothing. An empty list commits an empty transaction.
            AudioListenDaoImpl.getDatabase(AudioListenDaoImpl.this).beginTransaction();

            Unit result;
            try {
               // An element that clashes with a stored row on a unique key replaces that row. If
               // two elements in one list share a key, the later one is what remains.
               AudioListenDaoImpl.getInsertionAdapter(AudioListenDaoImpl.this).insert(list);
               AudioListenDaoImpl.getDatabase(AudioListenDaoImpl.this).setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               AudioListenDaoImpl.getDatabase(AudioListenDaoImpl.this).endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public LiveData<List<AudioListen>> getListens() {
      // The statement is released only in finalize(), because the LiveData calls call() again with
      // this same statement each time the table changes.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audio_listen_table  ORDER BY time DESC ", 0);
      // Only audio_listen_table is watched. The false flag keeps each query out of a transaction.
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"audio_listen_table"}, false, new Callable<List<AudioListen>>() {
         @Override
         public List<AudioListen> call() {
            Cursor _cursor = DBUtil.query(AudioListenDaoImpl.getDatabase(AudioListenDaoImpl.this), _statement, false, null);

            List<AudioListen> listens;
            try {
               // SELECT * has no fixed column order, so each index is looked up by name.
               // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
               // the result.
               int _cursorIndexOfAudiourl = CursorUtil.getColumnIndexOrThrow(_cursor, "audiourl");
               int _cursorIndexOfAword = CursorUtil.getColumnIndexOrThrow(_cursor, "aword");
               int _cursorIndexOfCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "charge");
               int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfImgurl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgurl");
               int _cursorIndexOfListencount = CursorUtil.getColumnIndexOrThrow(_cursor, "listencount");
               int _cursorIndexOfMp3sz = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3sz");
               int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfDrawableRes = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableRes");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               // The list is sized to the row count up front.
               ArrayList<AudioListen> _result = new ArrayList<>(_cursor.getCount());

               while(true) {
                  // This is the only way out of the loop: once moveToNext fails, the filled list
                  // becomes the result. Zero rows give an empty list, not null.
                  if (!_cursor.moveToNext()) {
                     listens = _result;
                     break;
                  }

                  String audiourl;
                  // Each String column is null-checked before getString, so a stored NULL reaches
                  // the entity as null.
                  if (_cursor.isNull(_cursorIndexOfAudiourl)) {
                     audiourl = null;
                  } else {
                     audiourl = _cursor.getString(_cursorIndexOfAudiourl);
                  }

                  String aword;
                  if (_cursor.isNull(_cursorIndexOfAword)) {
                     aword = null;
                  } else {
                     aword = _cursor.getString(_cursorIndexOfAword);
                  }

                  String charge;
                  if (_cursor.isNull(_cursorIndexOfCharge)) {
                     charge = null;
                  } else {
                     charge = _cursor.getString(_cursorIndexOfCharge);
                  }

                  String duration;
                  if (_cursor.isNull(_cursorIndexOfDuration)) {
                     duration = null;
                  } else {
                     duration = _cursor.getString(_cursorIndexOfDuration);
                  }

                  String id;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     id = null;
                  } else {
                     id = _cursor.getString(_cursorIndexOfId);
                  }

                  String imgurl;
                  if (_cursor.isNull(_cursorIndexOfImgurl)) {
                     imgurl = null;
                  } else {
                     imgurl = _cursor.getString(_cursorIndexOfImgurl);
                  }

                  String listencount;
                  if (_cursor.isNull(_cursorIndexOfListencount)) {
                     listencount = null;
                  } else {
                     listencount = _cursor.getString(_cursorIndexOfListencount);
                  }

                  String mp3sz;
                  if (_cursor.isNull(_cursorIndexOfMp3sz)) {
                     mp3sz = null;
                  } else {
                     mp3sz = _cursor.getString(_cursorIndexOfMp3sz);
                  }

                  String singer;
                  if (_cursor.isNull(_cursorIndexOfSinger)) {
                     singer = null;
                  } else {
                     singer = _cursor.getString(_cursorIndexOfSinger);
                  }

                  String title;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     title = null;
                  } else {
                     title = _cursor.getString(_cursorIndexOfTitle);
                  }

                  // The constructor arguments follow the same order as the INSERT column list,
                  // with drawableRes and time read as primitives last.
                  _result.add(new AudioListen(audiourl, aword, charge, duration, id, imgurl, listencount, mp3sz, singer, title, _cursor.getInt(_cursorIndexOfDrawableRes), _cursor.getLong(_cursorIndexOfTime)));
               }
            } finally {
               // The cursor is closed even if reading throws, and the statement is kept for the
               // next run.
               _cursor.close();
            }

            return listens;
         }

         @Override
         public void finalize() {
            // The pooled statement goes back only when the Callable is garbage collected.
            _statement.release();
         }
      });
   }

   @Override
   public Object countListens(Continuation<? super Long> continuation) {
      // The statement is acquired for each call and released in the finally block below after its
      // single use.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM audio_listen_table", 0);
      // Cancelling the calling coroutine cancels this signal, which aborts the query inside
      // DBUtil.query.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Long>() {
         @Override
         public Long call() {
            Cursor _cursor = DBUtil.query(AudioListenDaoImpl.getDatabase(AudioListenDaoImpl.this), _statement, false, _cancellationSignal);

            Long count;
            try {
               // COUNT(*) returns one row, so an empty table gives 0L here. null is returned only
               // for a cursor with no first row or a NULL value.
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  count = _cursor.getLong(0);
               } else {
                  count = null;
               }
            } finally {
               _cursor.close();
               // The statement is released after the cursor closes, on both success and failure.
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
