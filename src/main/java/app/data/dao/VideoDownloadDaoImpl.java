/*
 * DAO for downloaded videos. Both writes are suspend calls run through CoroutinesRoom, each in its
 * own transaction; the list is a LiveData that reruns its query whenever video_download_table or
 * ring_user_table changes. An insert replaces a row it conflicts with, a delete matches on url
 * only, and both reads keep only downloads whose phone matches a row in ring_user_table. The
 * static bindString and string helpers map Java null to SQL NULL and back, and VideoListenDaoImpl
 * reuses them.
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

import com.eltavo.ringtone.data.entry.VideoDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for video_download_table. The list and the count are joined to
 * ring_user_table on phone.
 */
public final class VideoDownloadDaoImpl implements VideoDownloadDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<VideoDownload> videoDownloadInsertionAdapter;

  public final EntityDeletionOrUpdateAdapter<VideoDownload> videoDownloadDeletionAdapter;

  public VideoDownloadDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // The INSERT column list and the bind indexes below must stay in step: 1 is url through 15
    // phone, and time at 14 is the only column bound as a long.
    this.videoDownloadInsertionAdapter = new EntityInsertionAdapter<VideoDownload>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video_download_table` (`url`,`charge`,`duration`,`height`,`id`,`nm`,`price`,`pvurl`,`seton`,`size`,`tp`,`width`,`downloadPath`,`time`,`phone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDownload value) {
        bindString(stmt, 1, value.getUrl());
        bindString(stmt, 2, value.getCharge());
        bindString(stmt, 3, value.getDuration());
        bindString(stmt, 4, value.getHeight());
        bindString(stmt, 5, value.getId());
        bindString(stmt, 6, value.getNm());
        bindString(stmt, 7, value.getPrice());
        bindString(stmt, 8, value.getPvurl());
        bindString(stmt, 9, value.getSeton());
        bindString(stmt, 10, value.getSize());
        bindString(stmt, 11, value.getTp());
        bindString(stmt, 12, value.getWidth());
        bindString(stmt, 13, value.getDownloadPath());
        stmt.bindLong(14, value.getTime());
        bindString(stmt, 15, value.getPhone());
      }
    };
    // The delete keys on url alone, so every other field of the passed entity is ignored.
    this.videoDownloadDeletionAdapter = new EntityDeletionOrUpdateAdapter<VideoDownload>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video_download_table` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDownload value) {
        bindString(stmt, 1, value.getUrl());
      }
    };
  }

  /**
   * Null fields are bound as SQL NULL instead of being handed to bindString.
   */
  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public Object insertDownload(final VideoDownload videoDownload,
      final Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom for a transactional write. The explicit begin,
    // setTransactionSuccessful and end pair commits the insert only if it completes.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction in finally commits only if setTransactionSuccessful was reached, so an
        // exception from insert leaves the table unchanged.
        database.beginTransaction();
        try {
          videoDownloadInsertionAdapter.insert(videoDownload);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final VideoDownload videoDownload,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle's count of deleted rows is discarded, so deleting a url that is not stored
          // completes without error.
          videoDownloadDeletionAdapter.handle(videoDownload);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<VideoDownload>> getDownloads() {
    // The inner join drops downloads whose phone has no row in ring_user_table, including rows
    // whose phone is NULL, since NULL equals nothing in SQL. ORDER BY time DESC puts the newest
    // download first.
    final String _sql = "SELECT a.url,a.charge,a.duration,a.height,a.id,a.nm,a.price,a.pvurl,a.seton,a.size,a.tp,a.width,a.downloadPath,a.time,a.phone FROM video_download_table a INNER JOIN ring_user_table ON a.phone = ring_user_table.phone ORDER BY time DESC";
    // The statement is acquired once per LiveData and released only in finalize, because the
    // LiveData reruns it on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ring_user_table is observed too, because a change there can change which downloads the join
    // returns.
    return database.getInvalidationTracker().createLiveData(new String[]{"video_download_table", "ring_user_table"}, false, new Callable<List<VideoDownload>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<VideoDownload> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions 0 to 14 follow the select list.
          final List<VideoDownload> _result = new ArrayList<VideoDownload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The fixed indexes are tied to the explicit select list above. Changing that list
            // means changing these positions and the constructor argument order.
            _result.add(new VideoDownload(string(_cursor, 0), string(_cursor, 1), string(_cursor, 2),
                string(_cursor, 3), string(_cursor, 4), string(_cursor, 5), string(_cursor, 6),
                string(_cursor, 7), string(_cursor, 8), string(_cursor, 9), string(_cursor, 10),
                string(_cursor, 11), string(_cursor, 12), _cursor.getLong(13), string(_cursor, 14)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  static String string(Cursor cursor, int index) {
    // Reads SQL NULL back as null, so nullable fields keep their null after a round trip.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  @Override
  public Object getDownloadCount(final Continuation<? super Long> continuation) {
    // Uses the same join as getDownloads, so the count matches the number of rows that list would
    // show.
    final String _sql = "SELECT COUNT(*) FROM video_download_table inner join ring_user_table ON video_download_table.phone = ring_user_table.phone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // COUNT(*) without GROUP BY yields one row, so this returns the count, for example 0
          // when no download matches a user.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
          _cursor.close();
          // This statement is used once, so it is released right after its query, unlike the
          // LiveData one.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty because every column maps to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
