/*
 * Gets the TabDao from AppModule for the given AppRoomDatabase. A null result fails Dagger's
 * non-null check at once.
 */
package app.di2;

import app.data.dao.TabDao;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideTabDao's result.
 */
public final class TabDaoModule_ProvideTabDaoFactory {
  public static TabDao provideTabDao(AppRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTabDao(database));
  }
}
