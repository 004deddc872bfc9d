/*
 * Declares Room access to video_download_table, where each download carries the phone number of
 * the user it belongs to; both reads join on that phone against ring_user_table.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eltavo.ringtone.data.entry.VideoDownload;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface VideoDownloadDao {
    /**
     * Newest first by time; a download appears once for each user row with the same phone, and
     * downloads whose phone matches no user row are left out.
     */
    @Query("SELECT a.url,a.charge,a.duration,a.height,a.id,a.nm,a.price,a.pvurl,a.seton,a.size,a.tp,a.width,a.downloadPath,a.time,a.phone FROM video_download_table a INNER JOIN ring_user_table ON a.phone = ring_user_table.phone ORDER BY time DESC")
    LiveData<List<VideoDownload>> getDownloads();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertDownload(VideoDownload videoDownload, Continuation<? super Unit> continuation);

    /**
     * Removes the stored row whose primary key matches this download.
     */
    @Delete
    Object delete(VideoDownload videoDownload, Continuation<? super Unit> continuation);

    /**
     * Counts rows of the join, so the result uses the same phone matching as getDownloads.
     */
    @Query("SELECT COUNT(*) FROM video_download_table inner join ring_user_table ON video_download_table.phone = ring_user_table.phone")
    Object getDownloadCount(Continuation<? super Long> continuation);
}
