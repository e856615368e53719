/*
 * Supplies the download OkHttpClient by calling ApiModule.provideDownloadOkHttpClient on each
 * get(). Caching is left to the DoubleCheck wrapper the component places around this factory.
 */
package com.gz.goodneighbor.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideDownloadOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final ApiModule module;

  public ApiModule_ProvideDownloadOkHttpClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // A null from the module method is turned into a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.provideDownloadOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideDownloadOkHttpClientFactory create(ApiModule module) {
    return new ApiModule_ProvideDownloadOkHttpClientFactory(module);
  }

  /** Proxies {@link ApiModule#provideDownloadOkHttpClient()}. */
  public static OkHttpClient proxyProvideDownloadOkHttpClient(ApiModule instance) {
    // Applies the same null rule as get() for callers that already hold an ApiModule instance.
    return Preconditions.checkNotNull(
        instance.provideDownloadOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
