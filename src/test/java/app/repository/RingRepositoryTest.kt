/*
 * Builds a RingRepository from AppModule's provider methods over the app's Room database, then
 * inserts one listen record and one download record for both audio and video. It checks that the
 * repository's four list sources give back values equal to the items the records came from. A
 * plain Application is configured, so the app's own application class is not created.
 */
package app.repository

import android.app.Application
import app.di2.AppModule
import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.UserInfo
import com.eltavo.ringtone.data.entry.VideoDownload
import com.eltavo.ringtone.data.local.AppRoomDatabase
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.data.remote.model.convertToAudioListen
import com.eltavo.ringtone.data.remote.model.convertToVideoListen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.awaitValue

/** The record lists the screens read from the repository, converted from the Room rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RingRepositoryTest {
    private lateinit var db: AppRoomDatabase
    private lateinit var repository: RingRepository

    @Before
    fun setUp() {
        // Each test gets its database from AppModule, and tearDown closes it.
        db = AppModule.provideDatabase(RuntimeEnvironment.getApplication())
        // The constructor takes seven DAOs, then the API service and the dispatcher, in this
        // order.
        repository = RingRepository(
            AppModule.provideTabDao(db), AppModule.provideAudioDownloadDao(db), AppModule.provideHistoryDao(db),
            AppModule.provideAudioListenDao(db), AppModule.provideVideoListenDao(db),
            AppModule.provideVideoDownloadDao(db), AppModule.provideUserDao(db), AppModule.provideApiService(),
            AppModule.provideDispatcher()
        )
    }

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * imgurl is null here on purpose, so the test can show what a missing picture becomes once it
     * has passed through the listen table.
     */
    private val ring = ResItemSimple(
        audiourl = "http://h/media/audio/1.wav", aword = "w", charge = "0", duration = "12", id = "1",
        imgurl = null, listencount = "5", mp3sz = "9", singer = "s", title = "t", drawableRes = 42
    )
    private val videoRing = VideoRing(
        charge = "0", duration = "15", height = "320", id = "7", nm = "nm", price = "0", pvurl = "pv",
        seton = "3", size = "9", tp = "1", url = "http://h/media/video/7.mp4", width = "180"
    )

    @Test
    fun listenAndDownloadRecordsComeBackAsTheItemsTheScreensShow() = runBlocking {
        repository.insertAudioListens(listOf(ring.convertToAudioListen()))
        repository.insertVideoListens(listOf(videoRing.convertToVideoListen()))
        // The user's phone is the same one given to both downloads below.
        repository.insertUser(UserInfo("u1", "a", "c", 1, "t", "13800000001", "n", "u"))
        repository.insertAudioDownload(
            AudioDownload(ring.audiourl, "w", "0", "12", "1", "img", "5", "9", "s", "t", "/m/t.wav", 42, phone = "13800000001")
        )
        repository.insertDownload(
            VideoDownload(videoRing.url, "0", "15", "320", "7", "nm", "0", "pv", "3", "9", "1", "180", "/v/7.mp4", phone = "13800000001")
        )

        // A listened ring without picture comes back with "" as its picture and its placeholder.
        assertEquals(listOf(ring.copy(imgurl = "")), repository.listenAudioItems.awaitValue())
        // drawableRes 42 passes through the listen record unchanged.
        assertEquals(42, repository.listenAudioItems.awaitValue()[0].drawableRes)
        assertEquals(listOf(ring.copy(imgurl = "img")), repository.downloadAudioItems.awaitValue())
        // A listened video ring converts back to a value equal to the original in every field.
        assertEquals(listOf(videoRing), repository.listenVideoItems.awaitValue())
        assertEquals(listOf(videoRing), repository.downloadVideoItems.awaitValue())
    }
}
