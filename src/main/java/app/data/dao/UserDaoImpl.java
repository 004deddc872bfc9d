/*
 * Implements UserDao against ring_user_table in Room. insertUser replaces a row and delete clears
 * the table, each inside one transaction run through CoroutinesRoom.execute. getLoginUser returns
 * LiveData that re-reads the isLogin = 1 row whenever the table is invalidated, and getPhone is a
 * one-shot suspending read of that row's phone. The boolean login flag is stored as the integer 1
 * or 0, which both isLogin = 1 filters depend on.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavo.ringtone.data.entry.UserInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserDaoImpl implements UserDao {
  public final RoomDatabase database;

  /**
   * Compiles the INSERT OR REPLACE once and rebinds it for each user saved.
   */
  public final EntityInsertionAdapter<UserInfo> userInfoInsertionAdapter;

  /**
   * Shared across delete calls and reused after each release.
   */
  public final SharedSQLiteStatement deleteAllStatement;

  public UserDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.userInfoInsertionAdapter = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a uniqueness constraint and inserts this
        // one, so saving the same user again overwrites all nine columns, isLogin included.
        return "INSERT OR REPLACE INTO `ring_user_table` (`account`,`avatar`,`createTime`,`id`,`loginToken`,`phone`,`uname`,`updateTime`,`isLogin`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getAccount() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccount());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreateTime());
        }
        // id is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(4, value.getId());
        if (value.getLoginToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginToken());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getUname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUname());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateTime());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; both queries match
        // isLogin = 1, so a user saved with isLogin false is seen by neither getLoginUser nor
        // getPhone.
        _tmp = value.isLogin() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ring_user_table";
        return _query;
      }
    };
  }

  @Override
  public Object insertUser(final UserInfo user, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Even a single-row insert gets an explicit transaction; without setTransactionSuccessful,
        // endTransaction would roll the replace back.
        database.beginTransaction();
        try {
          userInfoInsertionAdapter.insert(user);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquire and release bracket the transaction so the shared statement is returned even if
        // the delete fails.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          // Clears every user row, logged in or not; afterwards getLoginUser yields null and
          // getPhone returns null.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<UserInfo> getLoginUser() {
    final String _sql = "SELECT * FROM ring_user_table WHERE isLogin = 1";
    // Kept for the LiveData's whole life and released in finalize, because call runs again each
    // time ring_user_table is invalidated.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs this query whenever ring_user_table changes; false means the read is
    // not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"ring_user_table"}, false, new Callable<UserInfo>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public UserInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLoginToken = CursorUtil.getColumnIndexOrThrow(_cursor, "loginToken");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfUname = CursorUtil.getColumnIndexOrThrow(_cursor, "uname");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final UserInfo _result;
          // Only the first row is read; with no isLogin = 1 row the result is null, and when
          // several rows match, which one comes first is not fixed because the query has no ORDER
          // BY.
          if(_cursor.moveToFirst()) {
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLoginToken;
            if (_cursor.isNull(_cursorIndexOfLoginToken)) {
              _tmpLoginToken = null;
            } else {
              _tmpLoginToken = _cursor.getString(_cursorIndexOfLoginToken);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpUname;
            if (_cursor.isNull(_cursorIndexOfUname)) {
              _tmpUname = null;
            } else {
              _tmpUname = _cursor.getString(_cursorIndexOfUname);
            }
            final String _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            }
            // The constructor takes eight values, so isLogin is read separately and set
            // afterwards; any nonzero stored value counts as true, so 1 gives true and 0 gives
            // false.
            _result = new UserInfo(_tmpAccount,_tmpAvatar,_tmpCreateTime,_tmpId,_tmpLoginToken,_tmpPhone,_tmpUname,_tmpUpdateTime);
            final boolean _tmpIsLogin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp != 0;
            _result.setLogin(_tmpIsLogin);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Object getPhone(final Continuation<? super String> continuation) {
    final String _sql = "SELECT phone FROM ring_user_table WHERE isLogin = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs a plain read with no transaction, executed once rather than tracked for changes.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          final String _result;
          // Null comes back both when no user is logged in and when the logged-in row has a NULL
          // phone, so callers cannot tell the two cases apart from the value.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single read, unlike in getLoginUser, because this query runs
          // only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty because every column maps to a String, an int or a boolean stored as an integer, so no
   * type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
