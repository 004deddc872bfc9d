/*
 * Implements HistoryDao on a RoomDatabase with a reusable INSERT OR REPLACE adapter and a reusable
 * DELETE statement. Both writes run as coroutine transactions through CoroutinesRoom. getHistory
 * wraps a limited SELECT in LiveData that runs again whenever search_history_table changes, so
 * inserting or clearing reaches observers. Static getters let the anonymous Callables reach the
 * fields.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.eltavo.ringtone.data.entry.HistoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HistoryDaoImpl implements HistoryDao {
   public final RoomDatabase __db;
   public final EntityInsertionAdapter<HistoryItem> __insertionAdapterOfHistoryItem;
   /**
    * Holds one compiled DELETE that is reused across calls; every acquire() must be matched by a
    * release().
    */
   public final SharedSQLiteStatement __preparedStmtOfClearHistory;

   public HistoryDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfHistoryItem = new EntityInsertionAdapter<HistoryItem>(__db) {
         @Override
         public String createQuery() {
            // content is placeholder 1 and time is placeholder 2, which is the order bind() fills
            // them.
            return "INSERT OR REPLACE INTO `search_history_table` (`content`,`time`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
            if (value.getContent() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getContent());
            }

            // time is a primitive value bound with no null check, and it is the value getHistory
            // sorts on.
            stmt.bindLong(2, value.getTime());
         }
      };
      this.__preparedStmtOfClearHistory = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM search_history_table";
         }
      };
   }

   public static final RoomDatabase getDatabase(HistoryDaoImpl dao) {
      return dao.__db;
   }

   public static final EntityInsertionAdapter getInsertionAdapter(HistoryDaoImpl dao) {
      return dao.__insertionAdapterOfHistoryItem;
   }

   /**
    * The Callables below use these static getters to reach the fields.
    */
   public static final SharedSQLiteStatement getClearStatement(HistoryDaoImpl dao) {
      return dao.__preparedStmtOfClearHistory;
   }

   @Override
   public Object insertHistory(final List<HistoryItem> list, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            HistoryDaoImpl.getDatabase(HistoryDaoImpl.this).beginTransaction();

            Unit result;
            try {
               // All items go in one transaction, so a failure on any item rolls back the whole
               // list.
               HistoryDaoImpl.getInsertionAdapter(HistoryDaoImpl.this).insert(list);
               HistoryDaoImpl.getDatabase(HistoryDaoImpl.this).setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               HistoryDaoImpl.getDatabase(HistoryDaoImpl.this).endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object clearHistory(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The statement is acquired before the transaction and released in the finally block
            // after endTransaction, so it goes back to the shared pool even if the delete throws.
            SupportSQLiteStatement _stmt = HistoryDaoImpl.getClearStatement(HistoryDaoImpl.this).acquire();
            HistoryDaoImpl.getDatabase(HistoryDaoImpl.this).beginTransaction();

            Unit result;
            try {
               // This removes every row; the LiveData from getHistory then runs again and emits an
               // empty list.
               _stmt.executeUpdateDelete();
               HistoryDaoImpl.getDatabase(HistoryDaoImpl.this).setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               HistoryDaoImpl.getDatabase(HistoryDaoImpl.this).endTransaction();
               HistoryDaoImpl.getClearStatement(HistoryDaoImpl.this).release(_stmt);
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public LiveData<List<HistoryItem>> getHistory() {
      // limit 10 caps the result: with 25 stored entries, only the 10 with the largest time come
      // back, newest first. The statement is released in finalize(), not after each run.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history_table  ORDER BY time DESC limit 10 ", 0);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"search_history_table"}, false, new Callable<List<HistoryItem>>() {
         @Override
         public List<HistoryItem> call() {
            Cursor _cursor = DBUtil.query(HistoryDaoImpl.getDatabase(HistoryDaoImpl.this), _statement, false, null);

            List<HistoryItem> items;
            try {
               // SELECT * gives no fixed column order, so positions are looked up by name, and a
               // missing column throws.
               int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
               int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
               ArrayList<HistoryItem> _result = new ArrayList<>(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     items = _result;
                     break;
                  }

                  String content;
                  if (_cursor.isNull(_cursorIndexOfContent)) {
                     content = null;
                  } else {
                     content = _cursor.getString(_cursorIndexOfContent);
                  }

                  // time is read as a primitive long with no null check.
                  long time = _cursor.getLong(_cursorIndexOfTime);
                  _result.add(new HistoryItem(content, time));
               }
            } finally {
               _cursor.close();
            }

            return items;
         }

         @Override
         public void finalize() {
            // The pooled query goes back once the Callable is garbage collected.
            _statement.release();
         }
      });
   }

   public static List<Class<?>> getRequiredConverters() {
      // No type converters are needed because content is read as a String and time as a long.
      return Collections.emptyList();
   }
}
