/*
 * Turns a Retrofit into a DownloadService through ApiModule.provideDownloadService, fetching that
 * Retrofit from the injected provider at each get(). In the component this provider is the
 * download Retrofit, so the service runs on the separate download client.
 */
package com.gz.goodneighbor.di.module;

import com.gz.goodneighbor.network.api.DownloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDownloadServiceFactory
    implements Factory<DownloadService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDownloadServiceFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DownloadService get() {
    // retrofitProvider.get() runs first and may build the whole Retrofit chain on first use. A
    // null service result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDownloadService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideDownloadServiceFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDownloadServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#provideDownloadService(Retrofit)}. */
  public static DownloadService proxyProvideDownloadService(
      ApiModule instance, Retrofit retrofit) {
    // Takes an already built Retrofit instead of a provider, skipping the provider lookup but
    // keeping the non-null check.
    return Preconditions.checkNotNull(
        instance.provideDownloadService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
