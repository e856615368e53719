/*
 * Builds the download Retrofit by handing a Retrofit.Builder and an OkHttpClient, each fetched
 * from its own provider, to ApiModule.provideDownloadRetrofit. get() asks both providers again on
 * every call, while the static proxy receives the two values directly. Either path throws with a
 * fixed message if the module returns null.
 */
package com.gz.goodneighbor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDownloadRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideDownloadRetrofitFactory(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Uses the same two input types as the API and app Retrofit factories, so only
    // provideDownloadRetrofit decides what sets this Retrofit apart.
    return Preconditions.checkNotNull(
        module.provideDownloadRetrofit(builderProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideDownloadRetrofitFactory create(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideDownloadRetrofitFactory(module, builderProvider, clientProvider);
  }

  /** Proxies {@link ApiModule#provideDownloadRetrofit(Retrofit.Builder, OkHttpClient)}. */
  public static Retrofit proxyProvideDownloadRetrofit(ApiModule instance, Retrofit.Builder builder, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideDownloadRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
