/*
 * Builds the AppRoomDatabase through AppModule from the given context. Dagger's non-null check
 * rejects a null result with an exception at injection.
 */
package app.di2;

import android.content.Context;
import com.eltavo.ringtone.data.local.AppRoomDatabase;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideDatabase's result.
 */
public final class DatabaseModule_Companion_ProvideDatabaseFactory {
  public static AppRoomDatabase provideDatabase(Context appContext) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabase(appContext));
  }
}
