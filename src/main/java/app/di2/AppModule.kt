/*
 * Builds the app's shared objects by hand: a Retrofit API client on an OkHttp stack, a Room
 * database, the DAOs drawn from that database, and the IO dispatcher. provideApiService adds
 * CryptoInterceptor as an application interceptor and a header-level logger as a network
 * interceptor, so the logger sees requests after the crypto step and responses before it. Each DAO
 * provider only forwards to the database passed in, normally the one from provideDatabase. Nothing
 * here caches results: every call to provideApiService or provideDatabase builds a new client or
 * database instance.
 */
package app.di2

import android.content.Context
import android.util.Log

import androidx.room.Room

import app.data.dao.AudioDownloadDao
import app.data.dao.AudioListenDao
import app.data.dao.HistoryDao
import app.data.dao.TabDao
import app.data.dao.UserDao
import app.data.dao.VideoDownloadDao
import app.data.dao.VideoListenDao
import app.network.ApiService
import app.network.CryptoInterceptor
import app.network.ServerConfig

import com.eltavo.ringtone.data.local.AppRoomDatabase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 应用依赖注入模块
 * 提供数据库相关的依赖注入
 */
object AppModule {
    /**
     * Routes OkHttp's log lines to Logcat at debug level under the network tag.
     */
    class NetworkLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Log.d("RINGTONE_TAG_NETWORK", message)
        }
    }

    /**
     * Application interceptors run before network interceptors, so CryptoInterceptor changes the
     * request before the logger records it. Level HEADERS logs request and response lines and
     * headers only, never bodies.
     */
    fun provideApiService(): ApiService {
        val client = OkHttpClient().newBuilder()
            .addInterceptor(CryptoInterceptor())
            .let {
                val interceptor = HttpLoggingInterceptor(NetworkLogger())
                interceptor.level = HttpLoggingInterceptor.Level.HEADERS
                it.addNetworkInterceptor(interceptor)
            }
            .build()

        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(ServerConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }

    /**
     * 提供应用数据库实例
     * @param appContext 应用上下文
     * @return 应用数据库实例
     */
    fun provideDatabase(appContext: Context): AppRoomDatabase {
        // Passing applicationContext keeps an Activity from being held by the database.
        // fallbackToDestructiveMigration drops and rebuilds the tables when the schema version
        // changes without a migration, and the stored data is lost.
        return Room.databaseBuilder(
            appContext.applicationContext,
            AppRoomDatabase::class.java,
            "ringtone_database"
        ).fallbackToDestructiveMigration().build()
    }

    /**
     * 提供音频下载数据访问对象
     * @param database 应用数据库实例
     * @return 音频下载数据访问对象
     */
    fun provideAudioDownloadDao(database: AppRoomDatabase): AudioDownloadDao {
        // Each DAO comes from the given database, so all DAOs built from one instance share its
        // connection and transactions.
        return database.getAudioDownloadDao()
    }

    /**
     * 提供音频收听数据访问对象
     * @param database 应用数据库实例
     * @return 音频收听数据访问对象
     */
    fun provideAudioListenDao(database: AppRoomDatabase): AudioListenDao {
        return database.getAudioListenDao()
    }

    /**
     * Dispatchers.IO is meant for blocking disk and network work such as Room and OkHttp calls.
     */
    fun provideDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    /**
     * 提供历史记录数据访问对象
     * @param database 应用数据库实例
     * @return 历史记录数据访问对象
     */
    fun provideHistoryDao(database: AppRoomDatabase): HistoryDao {
        return database.getHistoryDao()
    }

    /**
     * 提供标签数据访问对象
     * @param database 应用数据库实例
     * @return 标签数据访问对象
     */
    fun provideTabDao(database: AppRoomDatabase): TabDao {
        return database.getTabDao()
    }

    /**
     * 提供用户信息数据访问对象
     * @param database 应用数据库实例
     * @return 用户信息数据访问对象
     */
    fun provideUserDao(database: AppRoomDatabase): UserDao {
        return database.getUserDao()
    }

    /**
     * 提供视频下载数据访问对象
     * @param database 应用数据库实例
     * @return 视频下载数据访问对象
     */
    fun provideVideoDownloadDao(database: AppRoomDatabase): VideoDownloadDao {
        return database.getVideoDownloadDao()
    }

    /**
     * 提供视频收听数据访问对象
     * @param database 应用数据库实例
     * @return 视频收听数据访问对象
     */
    fun provideVideoListenDao(database: AppRoomDatabase): VideoListenDao {
        return database.getVideoListenDao()
    }

}
