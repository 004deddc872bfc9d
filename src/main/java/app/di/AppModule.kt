/*
 * Builds the app's shared objects by hand: an IO dispatcher, a Room database that moves version 1
 * to 2 through MIGRATION_1_2, DAO accessors on that database, and a Retrofit ApiService.
 * provideDatabase and provideApiService create a new instance on each call, so callers decide how
 * many exist and must keep them. The DAO providers take the database returned by provideDatabase.
 * Requests from the ApiService client pass through CryptoInterceptor first, and only then through
 * the header logger.
 */
package app.di

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.converter.ConverterFactories
import app.data.dao.ArtistDao
import app.data.dao.AudioDao
import app.data.dao.DownloadDao
import app.data.dao.FavoriteDao
import app.data.dao.PlaylistDao
import app.data.dao.RankDao
import app.data.dao.UserInfoDao
import app.interceptor.ApiService
import app.interceptor.CryptoInterceptor
import app.playhistory.PlayHistoryDao
import app.settings.AppSettings
import com.eltavo.ringtone.data.local.AppRoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object AppModule {

    /**
     * Forwards each line that HttpLoggingInterceptor produces to Logcat at debug level under one
     * fixed tag.
     */
    class NetworkLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            Log.d("RINGTONE_TAG_NETWORK", message)
        }
    }

    /** Dispatcher */
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO


    /** 使用迁移的 DB */
    fun provideDatabase(appContext: Context): AppRoomDatabase {
        // The application context is used so the database never holds on to an Activity. Room runs
        // MIGRATION_1_2 for a 1 to 2 upgrade. For a version jump with no migration,
        // fallbackToDestructiveMigration drops and recreates the tables, which loses their rows.
        return Room.databaseBuilder(
            appContext.applicationContext,
            AppRoomDatabase::class.java,
            "ringtone_database"
        )
            .fallbackToDestructiveMigration()
            .addMigrations(MIGRATION_1_2)
            .build()
    }

    /**
     * Runs once, inside Room's upgrade of a version 1 file. It empties both download tables and
     * adds the play history table.
     */
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Stores 1 under needUpdateDb in the shared MMKV store, where getNeedUpdateDb can read
            // it after the upgrade.
            AppSettings().setNeedUpdateDb(1)
            database.execSQL("DELETE FROM  video_download_table")
            database.execSQL("DELETE FROM  audio_download_table")
            // path is the primary key, so the table keeps one row per path. Room checks the new
            // schema against its entity after migrating, so these columns must match the entity
            // exactly.
            database.execSQL("CREATE TABLE play_audio_history (path TEXT NOT NULL , name TEXT,singer TEXT,albumPath TEXT,updateTime TEXT,createTime TEXT,fileType TEXT,innerPath TEXT, PRIMARY KEY(path))")
        }
    }

    /** DAOs */
    fun provideAudioDao(database: AppRoomDatabase): AudioDao = database.audioMetaDao()
    /**
     * Each provider only returns the accessor on the database it is given. The same database
     * instance gives every DAO the same connection.
     */
    fun provideHistoryDao(database: AppRoomDatabase): PlayHistoryDao = database.audioListenDao()
    fun providePlaylistDao(database: AppRoomDatabase): PlaylistDao = database.historyDao()
    fun provideFavoriteDao(database: AppRoomDatabase): FavoriteDao = database.videoListenDao()
    fun provideArtistDao(database: AppRoomDatabase): ArtistDao = database.videoDownloadDao()
    fun provideRingtoneDao(database: AppRoomDatabase): UserInfoDao = database.userDao()
    fun provideDownloadDao(database: AppRoomDatabase): DownloadDao = database.audioDownloadDao()
    fun provideRankDao(database: AppRoomDatabase): RankDao = database.tabItemDao()

    fun provideApiService(): ApiService {
        // CryptoInterceptor is an application interceptor, so it runs before the network
        // interceptor. The logger therefore sees the request after the body has been rewritten.
        val okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(CryptoInterceptor())
            .addNetworkInterceptor(
                HttpLoggingInterceptor(
                    NetworkLogger()
                ).apply {
                    // HEADERS logs request and response lines and headers but not bodies.
                    level = HttpLoggingInterceptor.Level.HEADERS
                }
            )
            .build()

        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("")
            .addConverterFactory(ConverterFactories.create())
            .build()

        // Retrofit builds a proxy that implements ApiService from its annotations.
        return retrofit.create(ApiService::class.java)
    }
}
