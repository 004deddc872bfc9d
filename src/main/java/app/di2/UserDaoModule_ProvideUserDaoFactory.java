/*
 * Gets the UserDao from AppModule for the given AppRoomDatabase. A null result fails Dagger's
 * non-null check at once.
 */
package app.di2;

import app.data.dao.UserDao;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideUserDao's result.
 */
public final class UserDaoModule_ProvideUserDaoFactory {
  public static UserDao provideUserDao(AppRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserDao(database));
  }
}
