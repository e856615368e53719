/*
 * Gathers the four network services and passes them to ApiModule.provideRetrofitHelper, producing
 * the RetrofitHelper the component exposes. It stores only providers, so no service is created
 * until get() is called. Each get() fetches all four services and calls the module again; reuse
 * comes from the DoubleCheck wrappers in the component.
 */
package com.gz.goodneighbor.di.module;

import com.gz.goodneighbor.network.api.ApiService;
import com.gz.goodneighbor.network.api.AppService;
import com.gz.goodneighbor.network.api.DownloadService;
import com.gz.goodneighbor.network.api.OtherService;
import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitHelperFactory
    implements Factory<RetrofitHelper> {
  private final ApiModule module;

  private final Provider<AppService> appServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<OtherService> otherServiceProvider;

  private final Provider<DownloadService> downloadServiceProvider;

  public ApiModule_ProvideRetrofitHelperFactory(
      ApiModule module,
      Provider<AppService> appServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<OtherService> otherServiceProvider,
      Provider<DownloadService> downloadServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.otherServiceProvider = otherServiceProvider;
    this.downloadServiceProvider = downloadServiceProvider;
  }

  @Override
  public RetrofitHelper get() {
    // Services are fetched left to right: app, api, other, download. In the component the api and
    // other services sit on one Retrofit, which is built by whichever of them is requested first.
    // A null helper throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRetrofitHelper(
            appServiceProvider.get(),
            apiServiceProvider.get(),
            otherServiceProvider.get(),
            downloadServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideRetrofitHelperFactory create(
      ApiModule module,
      Provider<AppService> appServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<OtherService> otherServiceProvider,
      Provider<DownloadService> downloadServiceProvider) {
    return new ApiModule_ProvideRetrofitHelperFactory(
        module,
        appServiceProvider,
        apiServiceProvider,
        otherServiceProvider,
        downloadServiceProvider);
  }

  /**
   * Proxies {@link ApiModule#provideRetrofitHelper(AppService, ApiService, OtherService,
   * DownloadService)}.
   */
  public static RetrofitHelper proxyProvideRetrofitHelper(
      ApiModule instance,
      AppService appService,
      ApiService apiService,
      OtherService otherService,
      DownloadService downloadService) {
    // Bypasses the providers for callers that already hold all four services; the null check still
    // applies.
    return Preconditions.checkNotNull(
        instance.provideRetrofitHelper(appService, apiService, otherService, downloadService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
