/*
 * Returns AppModule's ApiService through Dagger's non-null check, so a null provision throws at
 * injection time.
 */
package app.di2;

import app.network.ApiService;
import dagger.internal.Preconditions;

/**
 * Hands the component AppModule.provideApiService's result.
 */
public final class ApiServiceModule_ProvideApiServiceFactory {
  public static ApiService provideApiService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiService());
  }
}
