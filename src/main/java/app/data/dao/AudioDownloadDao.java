/*
 * Declares Room access to downloaded audio rows that belong to a stored user. A row shows up only
 * if its phone matches a row in ring_user_table. The list is observed as LiveData, newest time
 * first, and inserting and counting are suspend calls that take a Continuation.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavo.ringtone.data.entry.AudioDownload;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface AudioDownloadDao {

    @Query("SELECT a.id,a.audiourl,a.aword,a.charge,a.duration,a.imgurl,a.listencount,a.mp3sz," +
            "a.singer,a.title,a.downloadPath,a.drawableRes,a.time,a.phone FROM audio_download_table a INNER JOIN ring_user_table ON a.phone = ring_user_table.phone ORDER BY time DESC")
    LiveData<List<AudioDownload>> getAudioDownloads();

    /**
     * REPLACE means a stored row that clashes with the new one on a unique key is deleted, and the
     * new row is written in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAudioDownload(AudioDownload download, Continuation<? super Unit> $completion);


    /**
     * Counts the same joined rows, so it matches the size of the getAudioDownloads list.
     */
    @Query("SELECT COUNT(*) FROM audio_download_table INNER JOIN ring_user_table ON audio_download_table.phone = ring_user_table.phone")
    Object countDownloads(Continuation<? super Long> $completion);
}
