/*
 * Checks the Room database that AppModule.provideDatabase builds, running each DAO's queries under
 * Robolectric. open() gets a database handle before every test and close() releases whichever
 * handle is current afterwards. The user(), audio() and video() builders derive key fields from
 * their arguments, so rows can be told apart and rebuilt for equality checks. The tests show four
 * things: download lists join on the phone in the user table; tabs are kept per module and an
 * insert keeps an existing id; the logged-in user survives a reopen; listen records hold one row
 * per URL, newest first.
 */
package com.eltavo.ringtone.data.local

import android.app.Application
import app.di2.AppModule
import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.AudioListen
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.entry.UserInfo
import com.eltavo.ringtone.data.entry.VideoDownload
import com.eltavo.ringtone.data.entry.VideoListen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.awaitValue

/** The Room database as the app builds it (AppModule.provideDatabase) and each DAO's queries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRoomDatabaseTest {
    /**
     * Reassigned when the user test reopens the database, so close() must read the field rather
     * than a copy taken in open().
     */
    private lateinit var db: AppRoomDatabase

    @Before
    fun open() {
        db = AppModule.provideDatabase(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        db.close()
    }

    /**
     * The user id and token embed the phone, so two calls with the same phone and login flag build
     * rows the reopen test can compare with assertEquals; isLogin is set after construction in
     * apply.
     */
    private fun user(phone: String, login: Boolean = true) =
        UserInfo("u$phone", "a", "c", 1, "t$phone", phone, "n", "u").apply { isLogin = login }

    /**
     * The URL feeds the id, the title and the download path "/music/<url>"; time orders the list
     * and phone ties the row to a user, with null meaning no owner.
     */
    private fun audio(url: String, phone: String?, time: Long) =
        AudioDownload(url, "w", "0", "12", "id$url", "", "5", "9", "s", "title$url", "/music/$url", 0, time, phone)

    /**
     * Built like audio(), with "/movies/<url>" as the path and the same time and phone roles.
     */
    private fun video(url: String, phone: String?, time: Long) =
        VideoDownload(url, "0", "15", "320", "id$url", "nm$url", "0", "pv", "1", "9", "1", "180", "/movies/$url", time, phone)

    @Test
    fun downloadsAreListedOnlyWhileTheirPhoneHasAUserRow() = runBlocking {
        val audioDao = db.getAudioDownloadDao()
        val videoDao = db.getVideoDownloadDao()
        audioDao.insertAudioDownload(audio("a1", "13800000001", 1))
        audioDao.insertAudioDownload(audio("a2", "13800000001", 2))
        audioDao.insertAudioDownload(audio("a3", "13900000002", 3))
        audioDao.insertAudioDownload(audio("a4", null, 4))
        videoDao.insertDownload(video("v1", "13800000001", 1))
        videoDao.insertDownload(video("v2", "13900000002", 2))

        // With no user row at all, the join yields nothing, even for the rows that carry a phone.
        assertEquals(emptyList<AudioDownload>(), audioDao.getAudioDownloads().awaitValue())
        assertEquals(0L, audioDao.countDownloads())
        assertEquals(0L, videoDao.getDownloadCount())

        // The join does not look at isLogin: any stored user row with the phone shows its downloads.
        db.getUserDao().insertUser(user("13800000001", login = false))
        // Only the first phone now has a user row, so a2 (time 2) comes before a1 (time 1); a3
        // belongs to another phone and a4 has no phone, so both stay out.
        assertEquals(listOf("a2", "a1"), audioDao.getAudioDownloads().awaitValue().map { it.audiourl })
        assertEquals("/music/a2", audioDao.getAudioDownloads().awaitValue()[0].downloadPath)
        assertEquals(2L, audioDao.countDownloads())
        assertEquals(listOf(video("v1", "13800000001", 1)), videoDao.getDownloads().awaitValue())
        assertEquals(1L, videoDao.getDownloadCount())

        // delete() is given a freshly built but equal entity; the video count drops from 1 to 0.
        videoDao.delete(video("v1", "13800000001", 1))
        assertEquals(0L, videoDao.getDownloadCount())
        // Clearing the user table sends the audio count back to 0 even though no audio row was
        // deleted, since the count goes through the same join.
        db.getUserDao().delete()
        assertEquals(0L, audioDao.countDownloads())
    }

    @Test
    fun tabsAreKeptPerModuleAndAStoredTabIsNotOverwritten() = runBlocking {
        val dao = db.getTabDao()
        dao.insertTabs(listOf(TabItem(id = "1", name = "最热", module = 1), TabItem(id = "2", name = "推荐", module = 2)))
        // The second batch reuses id "1" with a new name; the assertion below shows the stored
        // name is kept and only id "3" is added.
        dao.insertTabs(listOf(TabItem(id = "1", name = "renamed", module = 1), TabItem(id = "3", name = "流行", module = 1)))

        assertEquals(listOf("最热", "流行"), dao.observeModule1Tabs().first().map { it.name })
        assertEquals(listOf("2"), dao.observeModule2Tabs().first().map { it.id })

        // Deleting module 1's tabs leaves module 2's single tab in place.
        dao.deleteModule1Tabs()
        assertEquals(emptyList<TabItem>(), dao.observeModule1Tabs().first())
        assertEquals(1, dao.observeModule2Tabs().first().size)
    }

    @Test
    fun theLoggedInUserSurvivesReopeningTheDatabase() = runBlocking {
        val dao = db.getUserDao()
        // With no row marked as logged in, the LiveData delivers null.
        assertNull(dao.getLoginUser().awaitValue())

        dao.insertUser(user("13700000003", login = false))
        // The only stored user is not logged in, so getPhone() returns null: it reads the
        // logged-in row only.
        assertNull(dao.getPhone())
        dao.insertUser(user("13800000001"))

        // The database is closed and built again through the same provider; the logged-in row must
        // come back from storage.
        db.close()
        db = AppModule.provideDatabase(RuntimeEnvironment.getApplication())
        val reopened = db.getUserDao()
        val loggedIn = reopened.getLoginUser().awaitValue()
        assertEquals(user("13800000001"), loggedIn)
        assertTrue(loggedIn.isLogin)
        assertEquals("13800000001", reopened.getPhone())

        // After delete(), neither query finds a user.
        reopened.delete()
        assertNull(reopened.getPhone())
        assertNull(reopened.getLoginUser().awaitValue())
    }

    @Test
    fun listenRecordsHaveOneRowPerUrlNewestFirst() = runBlocking {
        val audioDao = db.getAudioListenDao()
        val l = AudioListen("u1", "w", "0", "12", "1", "img", "5", "9", "s", "t", 7, 1)
        // u1 goes in at time 1 and u2 at time 2.
        audioDao.insertAudioListens(listOf(l, l.copy(audiourl = "u2", time = 2)))
        // Re-inserting u1 with time 3 replaces its row: the count stays 2 and u1 moves ahead of
        // u2.
        audioDao.insertAudioListens(listOf(l.copy(time = 3)))
        assertEquals(listOf("u1" to 3L, "u2" to 2L), audioDao.getListens().awaitValue().map { it.audiourl to it.time })
        assertEquals(2L, audioDao.countListens())

        val videoDao = db.getVideoListenDao()
        val v = VideoListen("v1", "0", "15", "320", "1", "nm", "0", "pv", "1", "9", "1", "180", 1)
        // v1 appears twice in one batch; the later copy with time 3 is the one stored.
        videoDao.insertVideoListens(listOf(v, v.copy(url = "v2", time = 2), v.copy(time = 3)))
        assertEquals(listOf(v.copy(time = 3), v.copy(url = "v2", time = 2)), videoDao.getAllVideoListenItems().awaitValue())
        assertEquals(2L, videoDao.countVideoListens())
    }
}
