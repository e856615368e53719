/*
 * Builds the API Retrofit for the dependency graph by passing a Retrofit.Builder and an
 * OkHttpClient to ApiModule.provideApiRetrofit, each taken from its own provider. get() fetches
 * both inputs again on every call, while the static proxy takes them as arguments. Both paths
 * throw with a fixed message if the module returns null.
 */
package com.gz.goodneighbor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideApiRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideApiRetrofitFactory(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The builder is requested before the client, in argument order. Each provider decides whether
    // that yields a fresh object or a shared one.
    return Preconditions.checkNotNull(
        module.provideApiRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideApiRetrofitFactory create(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideApiRetrofitFactory(module, builderProvider, clientProvider);
  }

  /** Proxies {@link ApiModule#provideApiRetrofit(Retrofit.Builder, OkHttpClient)}. */
  public static Retrofit proxyProvideApiRetrofit(ApiModule instance, Retrofit.Builder builder, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideApiRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
