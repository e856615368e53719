/*
 * Produces the AppService by taking a Retrofit from its provider and passing it to
 * ApiModule.provideAppService, and throws with a fixed message if that returns null. The static
 * proxy does the same with a Retrofit given by the caller.
 */
package com.gz.goodneighbor.di.module;

import com.gz.goodneighbor.network.api.AppService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAppServiceFactory implements Factory<AppService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAppServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppService get() {
    // The Retrofit used is whatever retrofitProvider yields. This factory does not pick the app
    // Retrofit itself, so the wiring of that provider decides which one it gets.
    return Preconditions.checkNotNull(
        module.provideAppService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideAppServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAppServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#provideAppService(Retrofit)}. */
  public static AppService proxyProvideAppService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideAppService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
