/*
 * Gets the VideoDownloadDao from AppModule for the given AppRoomDatabase. Dagger's non-null check
 * throws at once if the module returns null.
 */
package app.di2;

import app.data.dao.VideoDownloadDao;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideVideoDownloadDao's result.
 */
public final class VideoDownloadDaoModule_ProvideVideoDownloadDaoFactory {
  public static VideoDownloadDao provideVideoDownloadDao(AppRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVideoDownloadDao(database));
  }
}
