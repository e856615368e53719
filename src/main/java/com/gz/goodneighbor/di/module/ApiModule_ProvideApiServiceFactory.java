/*
 * Produces the ApiService by taking a Retrofit from its provider and handing it to
 * ApiModule.provideApiService, and rejects a null result with a fixed message. The static proxy
 * does the same with a Retrofit passed in directly, and create() only wraps the constructor.
 */
package com.gz.goodneighbor.di.module;

import com.gz.goodneighbor.network.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Which Retrofit arrives depends on how retrofitProvider is wired, because this class does not
    // choose among the module's Retrofit instances.
    return Preconditions.checkNotNull(
        module.provideApiService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideApiServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#provideApiService(Retrofit)}. */
  public static ApiService proxyProvideApiService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
