/*
 * Gets the HistoryDao from AppModule for the given AppRoomDatabase. A null result fails Dagger's
 * non-null check at once.
 */
package app.di2;

import app.data.dao.HistoryDao;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideHistoryDao's result.
 */
public final class HistoryDaoModule_ProvideHistoryDaoFactory {
  public static HistoryDao provideHistoryDao(AppRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHistoryDao(database));
  }
}
