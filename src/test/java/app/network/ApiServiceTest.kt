package app.network

import android.app.Application
import app.di2.AppModule
import com.eltavo.ringtone.data.remote.model.LoginOneKeyRequest
import com.eltavo.ringtone.data.remote.model.QRecmrRequest
import com.eltavo.ringtone.data.remote.model.QSkmRequest
import com.eltavo.ringtone.data.remote.model.SearchRequest
import com.eltavo.ringtone.data.remote.model.SearchVideoRequest
import com.eltavo.ringtone.data.remote.model.TabRequest
import com.eltavo.ringtone.data.remote.model.VerifyCodeRequest
import com.eltavo.ringtone.data.remote.model.VerifyLoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.ReplacementServer
import testsupport.TestServer

/** The app's own API client (AppModule's Retrofit/OkHttp stack) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServiceTest {
    private lateinit var server: ReplacementServer
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server = TestServer.start()
        api = AppModule.provideApiService()
    }

    @After
    fun tearDown() {
        TestServer.stop(server)
    }

    @Test
    fun tabsAndTheirRingsArriveInPagesOfTwenty() = runBlocking {
        val audioTabs = api.querySubscribedRings(TabRequest(TabRequest.AUDIO)).data
        assertTrue(audioTabs.data.map { it.name }.containsAll(listOf("最热", "抖音热歌", "最新", "炫酷短信铃")))
        assertEquals(2, audioTabs.banner!!.cols.size)
        assertEquals(null, api.querySubscribedRings(TabRequest(TabRequest.VIDEO)).data.banner)

        val first = api.queryRingColres(TabRequest("315497")).data
        val last = api.queryRingColres(TabRequest("315497", px = 2)).data
        assertEquals(20, first.data.size)
        assertEquals(45 - 40, last.data.size)
        assertEquals(45, first.total)
        assertTrue(first.data.none { ring -> last.data.any { it.id == ring.id } })
        assertTrue(api.queryRingColres(TabRequest("0")).data.data.isEmpty())

        // The video list is asked for with ps 0, which the server reads as 20.
        val videos = api.getTabVideos(TabRequest("315893", px = 1, ps = 0)).data
        assertEquals(listOf(10, 30), listOf(videos.data.size, videos.total))
        assertEquals("0", videos.more)
    }

    @Test
    fun searchesFindByKeywordAndAnswer204WhenNothingMatches() = runBlocking {
        val keyword = api.queryRingRecommendations(QSkmRequest(count = 12, qType = 0)).data.data.first()
        val found = api.searchRings(SearchRequest(song = keyword))
        assertEquals(200, found.code)
        assertTrue(found.data.data.all { keyword in it.singer || keyword in it.title || keyword in it.aword })
        assertEquals(204, api.searchRings(SearchRequest(song = "zzz-none")).code)

        val videoKeyword = api.queryVideoRecommendations(QSkmRequest(count = 20, qType = 1)).data.first()
        assertTrue(videoKeyword.ics.isNotEmpty())
        assertTrue(api.searchVideos(SearchVideoRequest(w = videoKeyword.w)).data.data.isNotEmpty())
        assertEquals(204, api.searchVideos(SearchVideoRequest(w = "zzz-none")).code)
    }

    @Test
    fun theRecommendationFeedGoesOnFromTheReturnedFlag() = runBlocking {
        val first = api.queryRecommendedRings(QRecmrRequest(0)).data
        val next = api.queryRecommendedRings(QRecmrRequest(0, first.flag, 1)).data
        val again = api.queryRecommendedRings(QRecmrRequest(0, next.flag, 0)).data
        assertEquals(20, first.data.size)
        assertTrue(first.data.none { ring -> next.data.any { it.id == ring.id } })
        assertEquals(first.data, again.data)
    }

    @Test
    fun loginWithTheSentCodeAndLogoutOnceWithItsToken() = runBlocking {
        assertEquals(400, api.verifyCode(VerifyCodeRequest("12345")).code)
        assertEquals(200, api.verifyCode(VerifyCodeRequest("13800000001")).code)
        val code = server.verifyCode("13800000001")
        assertEquals(401, api.verifyLogin(VerifyLoginRequest("13800000001", if (code == "000000") "111111" else "000000")).code)

        val login = api.verifyLogin(VerifyLoginRequest("13800000001", code))
        assertEquals(200, login.code)
        val user = login.data
        listOf(user.account, user.avatar, user.createTime, user.loginToken, user.phone, user.uname, user.updateTime)
            .forEach { assertNotNull(it) }
        // A code is good for one login.
        assertEquals(401, api.verifyLogin(VerifyLoginRequest("13800000001", code)).code)

        assertEquals(200, api.logout("Bearer " + user.loginToken).code)
        assertEquals(205, api.logout("Bearer " + user.loginToken).code)

        assertEquals(401, api.oneKeyLogin(LoginOneKeyRequest("unknown")).code)
        val oneKey = api.oneKeyLogin(LoginOneKeyRequest("stub-13800000001")).data
        assertEquals(user.account, oneKey.account)
    }

    @Test
    fun mediaDownloadsPassTheInterceptorUntouched() = runBlocking {
        val ring = api.queryRingColres(TabRequest("315497")).data.data.first()
        val body = api.downloadFile(ring.audiourl)
        assertEquals(ring.mp3sz.toLong(), body.contentLength())
        val bytes = body.bytes()
        assertEquals(ring.mp3sz.toLong(), bytes.size.toLong())
        assertEquals("RIFF", String(bytes, 0, 4))
    }
}
