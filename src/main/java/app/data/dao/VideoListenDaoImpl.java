/*
 * Implements VideoListenDao. It offers a batch insert that replaces conflicting rows within one
 * transaction, a LiveData list that reruns its query whenever video_listen_table changes, and a
 * suspend row count. It borrows the null-aware bindString and string helpers from
 * VideoDownloadDaoImpl, so any change to them affects both DAOs. Nothing here joins
 * ring_user_table, so listens are returned for all users.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavo.ringtone.data.entry.VideoListen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for video_listen_table, newest time first.
 */
public final class VideoListenDaoImpl implements VideoListenDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<VideoListen> videoListenInsertionAdapter;

  public VideoListenDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Binds thirteen columns: the twelve strings at 1-based indexes in INSERT-list order, then
    // time as a long at 13.
    this.videoListenInsertionAdapter = new EntityInsertionAdapter<VideoListen>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video_listen_table` (`url`,`charge`,`duration`,`height`,`id`,`nm`,`price`,`pvurl`,`seton`,`size`,`tp`,`width`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoListen value) {
        VideoDownloadDaoImpl.bindString(stmt, 1, value.getUrl());
        VideoDownloadDaoImpl.bindString(stmt, 2, value.getCharge());
        VideoDownloadDaoImpl.bindString(stmt, 3, value.getDuration());
        VideoDownloadDaoImpl.bindString(stmt, 4, value.getHeight());
        VideoDownloadDaoImpl.bindString(stmt, 5, value.getId());
        VideoDownloadDaoImpl.bindString(stmt, 6, value.getNm());
        VideoDownloadDaoImpl.bindString(stmt, 7, value.getPrice());
        VideoDownloadDaoImpl.bindString(stmt, 8, value.getPvurl());
        VideoDownloadDaoImpl.bindString(stmt, 9, value.getSeton());
        VideoDownloadDaoImpl.bindString(stmt, 10, value.getSize());
        VideoDownloadDaoImpl.bindString(stmt, 11, value.getTp());
        VideoDownloadDaoImpl.bindString(stmt, 12, value.getWidth());
        stmt.bindLong(13, value.getTime());
      }
    };
  }

  @Override
  public Object insertVideoListens(final List<VideoListen> list, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The whole list is inserted under one transaction, so a failure on any row keeps none
          // of them; an empty list inserts nothing.
          videoListenInsertionAdapter.insert(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<VideoListen>> getAllVideoListenItems() {
    // SELECT * leaves column order to the table schema, so call looks columns up by name instead
    // of using fixed positions.
    final String _sql = "SELECT * FROM video_listen_table ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only video_listen_table is observed; each invalidation reruns call while the LiveData is
    // active.
    return database.getInvalidationTracker().createLiveData(new String[]{"video_listen_table"}, false, new Callable<List<VideoListen>>() {
      @Override
      public void finalize() {
        // The pooled statement is released only when this callable is finalized, because call
        // reuses it on every rerun.
        _statement.release();
      }

      @Override
      public List<VideoListen> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final String[] _names = {"url", "charge", "duration", "height", "id", "nm", "price", "pvurl", "seton", "size", "tp", "width"};
          final int[] _index = new int[_names.length];
          for (int i = 0; i < _names.length; i++) {
            // A missing column makes the query throw instead of reading the wrong data, for
            // example after a schema change.
            _index[i] = CursorUtil.getColumnIndexOrThrow(_cursor, _names[i]);
          }
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final List<VideoListen> _result = new ArrayList<VideoListen>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // v[i] holds the column named _names[i], so v is passed to the constructor in the
            // order of _names, with time last.
            final String[] v = new String[_names.length];
            for (int i = 0; i < _names.length; i++) {
              v[i] = VideoDownloadDaoImpl.string(_cursor, _index[i]);
            }
            _result.add(new VideoListen(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                v[10], v[11], _cursor.getLong(_cursorIndexOfTime)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object countVideoListens(final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM video_listen_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          // COUNT(*) yields exactly one row, so this is the row count, 0 for an empty table.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
        } finally {
          _cursor.close();
          // This statement is used once, so it is released right after its query.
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
