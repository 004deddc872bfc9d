/*
 * Gets the AudioDownloadDao from AppModule for the given AppRoomDatabase. Dagger's non-null check
 * throws at once if the module returns null.
 */
package app.di2;

import app.data.dao.AudioDownloadDao;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideAudioDownloadDao's result.
 */
public final class AudioDownloadDaoModule_ProvideAudioDownloadDaoFactory {
  public static AudioDownloadDao provideAudioDownloadDao(AppRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAudioDownloadDao(database));
  }
}
