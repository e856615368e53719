/*
 * Assembles the app's networking object graph. The constructor runs initialize once, and it wraps
 * every binding in a DoubleCheck provider, so each object is built lazily on its first get() and
 * then reused for the life of this component. Context comes from AppModule and everything else
 * from ApiModule. The app and api Retrofit instances share one Retrofit.Builder and one
 * OkHttpClient, while the download Retrofit gets the same builder but its own client.
 * getRetrofitHelper pulls all four services, and everything beneath them, through this chain.
 * Instances are created only through builder().appModule(...).build().
 */
package com.gz.goodneighbor.di.component;

import android.content.Context;

import com.gz.goodneighbor.di.module.ApiModule;
import com.gz.goodneighbor.di.module.ApiModule_ProvideApiRetrofitFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideApiServiceFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideAppRetrofitFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideAppServiceFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideDownloadOkHttpClientFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideDownloadRetrofitFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideDownloadServiceFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideOkHttpClientFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideOtherServiceFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideRetrofitBuilderFactory;
import com.gz.goodneighbor.di.module.ApiModule_ProvideRetrofitHelperFactory;
import com.gz.goodneighbor.di.module.AppModule;
import com.gz.goodneighbor.di.module.AppModule_ProvideContextFactory;
import com.gz.goodneighbor.network.api.ApiService;
import com.gz.goodneighbor.network.api.AppService;
import com.gz.goodneighbor.network.api.DownloadService;
import com.gz.goodneighbor.network.api.OtherService;
import com.gz.goodneighbor.network.helper.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned only in initialize and never reassigned, so every caller sees
   * the same cached instances.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideAppRetrofitProvider;

  private Provider<AppService> provideAppServiceProvider;

  private Provider<Retrofit> provideApiRetrofitProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<OtherService> provideOtherServiceProvider;

  private Provider<OkHttpClient> provideDownloadOkHttpClientProvider;

  private Provider<Retrofit> provideDownloadRetrofitProvider;

  private Provider<DownloadService> provideDownloadServiceProvider;

  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory keeps the provider reference it receives at
   * creation. If a line moved above the dependency it uses, that factory would hold a null
   * provider and fail only when get() ran.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitBuilderFactory.create(builder.apiModule));
    // Both the app and api Retrofit providers receive this one provider, so they share a single
    // OkHttpClient instance.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(builder.apiModule));
    this.provideAppRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAppRetrofitFactory.create(
                builder.apiModule,
                provideRetrofitBuilderProvider,
                provideOkHttpClientProvider));
    this.provideAppServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAppServiceFactory.create(
                builder.apiModule, provideAppRetrofitProvider));
    // Built from the same builder and client providers as the app Retrofit. It then feeds both
    // ApiService and OtherService, so those two services share one Retrofit instance.
    this.provideApiRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideApiRetrofitFactory.create(
                builder.apiModule,
                provideRetrofitBuilderProvider,
                provideOkHttpClientProvider));
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideApiServiceFactory.create(
                builder.apiModule, provideApiRetrofitProvider));
    this.provideOtherServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOtherServiceFactory.create(
                builder.apiModule, provideApiRetrofitProvider));
    // A separate client kept apart from provideOkHttpClientProvider, so the download Retrofit in
    // the next step does not share the regular client.
    this.provideDownloadOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideDownloadOkHttpClientFactory.create(builder.apiModule));
    this.provideDownloadRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideDownloadRetrofitFactory.create(
                builder.apiModule,
                provideRetrofitBuilderProvider,
                provideDownloadOkHttpClientProvider));
    this.provideDownloadServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideDownloadServiceFactory.create(
                builder.apiModule, provideDownloadRetrofitProvider));
    // The first request for the helper creates all four services and the Retrofit, builder and
    // client instances beneath them. They are built in the argument order app, api, other,
    // download.
    this.provideRetrofitHelperProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitHelperFactory.create(
                builder.apiModule,
                provideAppServiceProvider,
                provideApiServiceProvider,
                provideOtherServiceProvider,
                provideDownloadServiceProvider));
  }

  /**
   * Delegates to the cached provider, so repeated calls return the same Context instance.
   */
  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {
    return provideRetrofitHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * appModule has no default and must be set through appModule(...) first, otherwise build
     * throws IllegalStateException naming the class. A missing ApiModule is replaced with a new
     * default one.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull rejects a null module immediately with a NullPointerException. The null check
     * in build therefore only catches the case where this setter was never called.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
