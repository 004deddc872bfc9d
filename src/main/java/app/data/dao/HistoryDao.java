/*
 * Declares Room access to search_history_table: a list insert that replaces clashing rows,
 * LiveData of at most the ten newest entries, and a suspend delete of every row.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavo.ringtone.data.entry.HistoryItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface HistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertHistory(List<HistoryItem> list, Continuation<? super Unit> $completion);

    @Query("SELECT * FROM search_history_table  ORDER BY time DESC limit 10 ")
    LiveData<List<HistoryItem>> getHistory();

    @Query("DELETE FROM search_history_table")
    Object clearHistory(Continuation<? super Unit> $completion);
}
