/*
 * Declares Room access to tab_table, split by its module column into values 1 and 2. Each module
 * has a Flow that emits again when the table changes, plus its own delete. Inserts skip any row
 * that clashes on a key, so a stored tab keeps its old values unless it is deleted first.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavo.ringtone.data.entry.TabItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface TabDao {

    @Query("SELECT * FROM tab_table where module=1")
    Flow<List<TabItem>> observeModule1Tabs();

    @Query("SELECT * FROM tab_table where module=2")
    Flow<List<TabItem>> observeModule2Tabs();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Object insertTabs(List<TabItem> list, Continuation<? super Unit> $completion);

    @Query("DELETE FROM tab_table where module=1")
    Object deleteModule1Tabs(Continuation<? super Unit> $completion);

    @Query("DELETE FROM tab_table where module=2")
    Object deleteModule2Tabs(Continuation<? super Unit> $completion);
}
