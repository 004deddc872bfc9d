/*
 * Declares Room access to audio_listen_table: an observed list ordered by newest time, a bulk
 * insert that replaces clashing rows, and a suspend row count. Unlike the download DAO, no join
 * filters the rows.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavo.ringtone.data.entry.AudioListen;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface AudioListenDao {
    @Query("SELECT * FROM audio_listen_table  ORDER BY time DESC ")
    LiveData<List<AudioListen>> getListens();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAudioListens(List<AudioListen> list, Continuation<? super Unit> $completion);


    @Query("SELECT COUNT(*) FROM audio_listen_table")
    Object countListens(Continuation<? super Long> $completion);
}
