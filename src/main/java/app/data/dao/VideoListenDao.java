/*
 * Room DAO contract for video listen history, implemented by VideoListenDaoImpl. The list is
 * observable and newest first, while the insert and count take a Continuation and so suspend.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavo.ringtone.data.entry.VideoListen;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface VideoListenDao {
    @Query("SELECT * FROM video_listen_table ORDER BY time DESC")
    LiveData<List<VideoListen>> getAllVideoListenItems();

    /**
     * REPLACE means an item that conflicts with a stored row overwrites it, so that row takes the
     * newly inserted values, time included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertVideoListens(List<VideoListen> list, Continuation<? super Unit> $completion);

    /**
     * Counts every row in the table; there is no user filter here, unlike the download count.
     */
    @Query("SELECT COUNT(*) FROM video_listen_table")
    Object countVideoListens(Continuation<? super Long> $completion);
}
