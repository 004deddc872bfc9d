/*
 * Gets the AudioListenDao from AppModule for the given AppRoomDatabase. Dagger's non-null check
 * throws at once if the module returns null.
 */
package app.di2;

import app.data.dao.AudioListenDao;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideAudioListenDao's result.
 */
public final class AudioListenDaoModule_ProvideAudioListenDaoFactory {
  public static AudioListenDao provideAudioListenDao(AppRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAudioListenDao(database));
  }
}
