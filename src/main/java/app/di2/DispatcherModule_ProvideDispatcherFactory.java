/*
 * Returns AppModule's CoroutineDispatcher. Dagger's non-null check makes a null provision throw
 * before it reaches any injected class.
 */
package app.di2;

import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Hands the component AppModule.provideDispatcher's result.
 */
public final class DispatcherModule_ProvideDispatcherFactory {
  public static CoroutineDispatcher provideDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDispatcher());
  }
}
