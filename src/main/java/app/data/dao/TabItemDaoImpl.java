/*
 * Stores and reads tab rows in tab_table through Room, split into two groups by the integer module
 * column, 1 or 2. insertTabs writes a batch in one transaction, and deleteModule1Tabs and
 * deleteModule2Tabs each clear one group. observeModule1Tabs and observeModule2Tabs return Flows
 * that re-run their group's query whenever tab_table is invalidated. Writes are suspending calls
 * run through CoroutinesRoom.execute with the transaction flag set. Every operation goes through
 * the one RoomDatabase passed to the constructor, which also backs the prepared statements built
 * there.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavo.ringtone.data.entry.TabItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class TabItemDaoImpl implements TabDao {
  /**
   * Database that every statement, transaction and invalidation Flow in this class is bound to;
   * the adapter and shared statements are created against it in the constructor.
   */
  public final RoomDatabase database;

  /**
   * Compiles its INSERT once and rebinds it for each item of a batch, so a list of any length
   * reuses one prepared statement.
   */
  public final EntityInsertionAdapter<TabItem> tabItemInsertionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  /**
   * Shared across calls; each acquire is paired with a release so the next delete can reuse the
   * compiled statement.
   */
  public final SharedSQLiteStatement deleteModule1Statement;

  public final SharedSQLiteStatement deleteModule2Statement;

  public TabItemDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.tabItemInsertionAdapter = new EntityInsertionAdapter<TabItem>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would break a uniqueness constraint of tab_table is skipped
        // and the stored row kept, so re-inserting a tab whose key already exists neither updates
        // it nor raises an error.
        return "INSERT OR IGNORE INTO `tab_table` (`desc`,`detimg`,`id`,`intro`,`name`,`simg`,`targetid`,`type`,`module`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TabItem value) {
        // Each nullable text field binds SQL NULL explicitly when absent; positions follow the
        // column list above, so a TabItem with a null name binds NULL at position 5 and the rest
        // stay in place.
        if (value.getDesc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDesc());
        }
        if (value.getDetimg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDetimg());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIntro());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getSimg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSimg());
        }
        if (value.getTargetid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTargetid());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        // module is a primitive int, so it is always bound and never NULL; its value decides which
        // of the delete and observe methods see the row.
        stmt.bindLong(9, value.getModule());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab_table";
        return _query;
      }
    };
    this.deleteModule1Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only module 1 rows; module 2 rows are left as they are.
        final String _query = "DELETE FROM tab_table where module=1";
        return _query;
      }
    };
    this.deleteModule2Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tab_table where module=2";
        return _query;
      }
    };
  }

  @Override
  public Object insertTabs(final List<TabItem> items,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in Room's transaction context; the explicit begin and end
    // below wrap the whole batch, so a failure on any item rolls back every item inserted before
    // it.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          tabItemInsertionAdapter.insert(items);
          // Marking success before endTransaction is what commits; if insert throws, this line is
          // skipped and endTransaction rolls the batch back. An empty list commits with nothing
          // changed.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteModule1Tabs(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction opens and released in the finally after it ends, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteModule1Statement.acquire();
        database.beginTransaction();
        try {
          // Deletes every module 1 row in one statement; when there are none it affects zero rows
          // and still commits.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteModule1Statement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteModule2Tabs(final Continuation<? super Unit> continuation) {
    // Same acquire, transaction and release sequence as deleteModule1Tabs, using the module 2
    // statement instead.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteModule2Statement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteModule2Statement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<TabItem>> observeModule1Tabs() {
    final String _sql = "SELECT * FROM tab_table where module=1";
    // Acquired once per returned Flow and reused on every re-query, which is why it is released in
    // finalize when the callable is collected rather than at the end of each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction wraps the read; the table array makes the Flow re-run call
    // whenever tab_table changes, including writes that touch only module 2 rows, since
    // invalidation is tracked per table.
    return CoroutinesRoom.createFlow(database, false, new String[]{"tab_table"}, new Callable<List<TabItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<TabItem> call() throws Exception {
        // Each re-query opens a fresh cursor and closes it in the finally, so no cursor outlives
        // one call.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query rather than per row; a missing
          // column throws here before any row is read.
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfDetimg = CursorUtil.getColumnIndexOrThrow(_cursor, "detimg");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSimg = CursorUtil.getColumnIndexOrThrow(_cursor, "simg");
          final int _cursorIndexOfTargetid = CursorUtil.getColumnIndexOrThrow(_cursor, "targetid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
          // The list is sized from the row count up front; with no matching rows an empty list is
          // returned, never null.
          final List<TabItem> _result = new ArrayList<TabItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TabItem _item;
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpDetimg;
            if (_cursor.isNull(_cursorIndexOfDetimg)) {
              _tmpDetimg = null;
            } else {
              _tmpDetimg = _cursor.getString(_cursorIndexOfDetimg);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIntro;
            if (_cursor.isNull(_cursorIndexOfIntro)) {
              _tmpIntro = null;
            } else {
              _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSimg;
            if (_cursor.isNull(_cursorIndexOfSimg)) {
              _tmpSimg = null;
            } else {
              _tmpSimg = _cursor.getString(_cursorIndexOfSimg);
            }
            final String _tmpTargetid;
            if (_cursor.isNull(_cursorIndexOfTargetid)) {
              _tmpTargetid = null;
            } else {
              _tmpTargetid = _cursor.getString(_cursorIndexOfTargetid);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpModule;
            _tmpModule = _cursor.getInt(_cursorIndexOfModule);
            // Values go to the TabItem constructor in the same order as the insert columns, with
            // module last.
            _item = new TabItem(_tmpDesc,_tmpDetimg,_tmpId,_tmpIntro,_tmpName,_tmpSimg,_tmpTargetid,_tmpType,_tmpModule);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<List<TabItem>> observeModule2Tabs() {
    final String _sql = "SELECT * FROM tab_table where module=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Mirrors observeModule1Tabs for module 2; it also re-runs this query after any tab_table
    // write, including ones that only touch module 1 rows.
    return CoroutinesRoom.createFlow(database, false, new String[]{"tab_table"}, new Callable<List<TabItem>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<TabItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfDetimg = CursorUtil.getColumnIndexOrThrow(_cursor, "detimg");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSimg = CursorUtil.getColumnIndexOrThrow(_cursor, "simg");
          final int _cursorIndexOfTargetid = CursorUtil.getColumnIndexOrThrow(_cursor, "targetid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
          final List<TabItem> _result = new ArrayList<TabItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TabItem _item;
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final String _tmpDetimg;
            if (_cursor.isNull(_cursorIndexOfDetimg)) {
              _tmpDetimg = null;
            } else {
              _tmpDetimg = _cursor.getString(_cursorIndexOfDetimg);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpIntro;
            if (_cursor.isNull(_cursorIndexOfIntro)) {
              _tmpIntro = null;
            } else {
              _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpSimg;
            if (_cursor.isNull(_cursorIndexOfSimg)) {
              _tmpSimg = null;
            } else {
              _tmpSimg = _cursor.getString(_cursorIndexOfSimg);
            }
            final String _tmpTargetid;
            if (_cursor.isNull(_cursorIndexOfTargetid)) {
              _tmpTargetid = null;
            } else {
              _tmpTargetid = _cursor.getString(_cursorIndexOfTargetid);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpModule;
            _tmpModule = _cursor.getInt(_cursorIndexOfModule);
            _item = new TabItem(_tmpDesc,_tmpDetimg,_tmpId,_tmpIntro,_tmpName,_tmpSimg,_tmpTargetid,_tmpType,_tmpModule);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Empty because every column maps straight to a String or an int, so no type converter is
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
