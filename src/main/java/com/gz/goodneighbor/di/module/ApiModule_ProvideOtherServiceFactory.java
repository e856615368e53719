/*
 * Asks ApiModule.provideOtherService for an OtherService built on the Retrofit from its provider,
 * resolving that Retrofit at every get(). The component wires it to the api Retrofit, the same one
 * behind ApiService.
 */
package com.gz.goodneighbor.di.module;

import com.gz.goodneighbor.network.api.OtherService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideOtherServiceFactory
    implements Factory<OtherService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideOtherServiceFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OtherService get() {
    // A null from the module becomes a NullPointerException with this message; there is no
    // fallback value.
    return Preconditions.checkNotNull(
        module.provideOtherService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideOtherServiceFactory create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideOtherServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#provideOtherService(Retrofit)}. */
  public static OtherService proxyProvideOtherService(ApiModule instance, Retrofit retrofit) {
    // Variant for a caller that already has a Retrofit, with the same non-null rule.
    return Preconditions.checkNotNull(
        instance.provideOtherService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
