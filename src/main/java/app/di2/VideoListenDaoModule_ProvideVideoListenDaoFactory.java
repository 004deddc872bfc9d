/*
 * Gets the VideoListenDao from AppModule for the given AppRoomDatabase. Dagger's non-null check
 * throws at once if the module returns null.
 */
package app.di2;

import app.data.dao.VideoListenDao;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideVideoListenDao's result.
 */
public final class VideoListenDaoModule_ProvideVideoListenDaoFactory {
  public static VideoListenDao provideVideoListenDao(AppRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVideoListenDao(database));
  }
}
