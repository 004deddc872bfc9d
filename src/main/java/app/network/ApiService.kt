package app.network

import com.eltavo.ringtone.data.remote.model.BaseRingNetworkResponse
import com.eltavo.ringtone.data.remote.model.GetVerifyCodeResponse
import com.eltavo.ringtone.data.remote.model.LoginOneKeyRequest
import com.eltavo.ringtone.data.remote.model.OneKeyLoginResponse
import com.eltavo.ringtone.data.remote.model.QRecmrRequest
import com.eltavo.ringtone.data.remote.model.QRecmrResponse
import com.eltavo.ringtone.data.remote.model.QSkmRequest
import com.eltavo.ringtone.data.remote.model.QSkmResponse
import com.eltavo.ringtone.data.remote.model.QSkmResponseForVideo
import com.eltavo.ringtone.data.remote.model.RingQColSubResponse
import com.eltavo.ringtone.data.remote.model.RingQColresResponse
import com.eltavo.ringtone.data.remote.model.SearchRequest
import com.eltavo.ringtone.data.remote.model.SearchVideoRequest
import com.eltavo.ringtone.data.remote.model.TabRequest
import com.eltavo.ringtone.data.remote.model.VerifyCodeRequest
import com.eltavo.ringtone.data.remote.model.VerifyLoginRequest
import com.eltavo.ringtone.data.remote.model.VideoRingResponse

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The ring server's API. Paths are relative to ServerConfig.baseUrl. Answers carry the result in
 * their code: 200 done, 204 no results (searches), 205 unknown token (logout).
 */
interface ApiService {
    /** Tabs of the audio (id 324821) or video (id 318109) module, and the banner. */
    @POST("api/ring/qcolsub")
    suspend fun querySubscribedRings(@Body tabRequest: TabRequest): BaseRingNetworkResponse<RingQColSubResponse>

    /** Page px of the rings of list id. */
    @POST("api/ring/qcolres")
    suspend fun queryRingColres(@Body tabRequest: TabRequest): BaseRingNetworkResponse<RingQColresResponse>

    @POST("api/ring/search")
    suspend fun searchRings(@Body request: SearchRequest): BaseRingNetworkResponse<RingQColresResponse>

    /** The recommendation feed; flag is the cursor the previous answer returned. */
    @POST("api/ring/qrecmr")
    suspend fun queryRecommendedRings(@Body request: QRecmrRequest): BaseRingNetworkResponse<QRecmrResponse>

    @POST("api/ring/qskw")
    suspend fun queryRingRecommendations(@Body request: QSkmRequest): BaseRingNetworkResponse<QSkmResponse>

    @POST("api/video/qskw")
    suspend fun queryVideoRecommendations(@Body request: QSkmRequest): BaseRingNetworkResponse<List<QSkmResponseForVideo>>

    @POST("api/video/search")
    suspend fun searchVideos(@Body request: SearchVideoRequest): BaseRingNetworkResponse<VideoRingResponse>

    @POST("api/video/qcolres")
    suspend fun getTabVideos(@Body tabRequest: TabRequest): BaseRingNetworkResponse<VideoRingResponse>

    @POST("api/user/verifyCode")
    suspend fun verifyCode(@Body request: VerifyCodeRequest): GetVerifyCodeResponse

    @POST("api/user/verifyLogin")
    suspend fun verifyLogin(@Body request: VerifyLoginRequest): OneKeyLoginResponse

    @POST("api/user/oneKeyLogin")
    suspend fun oneKeyLogin(@Body request: LoginOneKeyRequest): OneKeyLoginResponse

    /** authorization is "Bearer " + the user's loginToken. */
    @POST("api/user/logout")
    suspend fun logout(@Header("Authorization") authorization: String): BaseRingNetworkResponse<Any?>

    /** A media file by its full URL, streamed. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
}
