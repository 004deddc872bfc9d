package app.network

import android.app.Application
import app.di2.AppModule
import com.eltavo.ringtone.data.remote.model.QRecmrRequest
import com.eltavo.ringtone.data.remote.model.TabRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun theRecommendationFeedGoesOnFromTheReturnedFlag() = runBlocking {
        val first = api.queryRecommendedRings(QRecmrRequest(0)).data
        val next = api.queryRecommendedRings(QRecmrRequest(0, first.flag, 1)).data
        val again = api.queryRecommendedRings(QRecmrRequest(0, next.flag, 0)).data
        assertEquals(20, first.data.size)
        assertTrue(first.data.none { ring -> next.data.any { it.id == ring.id } })
        assertEquals(first.data, again.data)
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
