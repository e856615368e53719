/*
 * Builds the app-wide networking graph as singletons. OkHttpHelper supplies two OkHttpClient
 * instances, one normal and one for downloads, each told apart by a qualifier. For each base URL,
 * createRetrofit turns the shared Retrofit.Builder and one of those clients into a Retrofit, and a
 * matching provider creates a service interface from it. RetrofitHelper then bundles four of those
 * services, so Dagger builds the whole chain from the first request for the helper.
 */
package com.gz.goodneighbor.di.module

import com.gz.goodneighbor.di.qualifier.ApiUrl
import com.gz.goodneighbor.di.qualifier.AppUrl
import com.gz.goodneighbor.di.qualifier.DownloadOkhttp
import com.gz.goodneighbor.di.qualifier.DownloadUrl
import com.gz.goodneighbor.di.qualifier.NormalOkhttp
import com.gz.goodneighbor.di.qualifier.OtherUrl
import com.gz.goodneighbor.network.api.ApiService
import com.gz.goodneighbor.network.api.AppService
import com.gz.goodneighbor.network.api.DownloadService
import com.gz.goodneighbor.network.api.OtherService
import com.gz.goodneighbor.network.helper.OkHttpHelper
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.support.ApiConstants
import com.gz.goodneighbor.utils.ConstantsUtil

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ApiModule {

    fun createRetrofit(builder: Retrofit.Builder, client: OkHttpClient, url: String): Retrofit {
        return builder
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    @Provides
    @Singleton
    @NormalOkhttp
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpHelper.okHttpClient
    }

    @Provides
    @Singleton
    @DownloadOkhttp
    fun provideDownloadOkHttpClient(): OkHttpClient {
        return OkHttpHelper.downloadOkHttpClient
    }

    /**
     * Retrofit的唯一必要参数是baseUrl，如果不传baseUrl则调用build时会抛出IllegalArgumentException：Base URL required
     */
    @Provides
    @Singleton
    fun provideRetrofitBuilder(): Retrofit.Builder {
        return Retrofit.Builder()
    }


    /**
     * Dagger resolves each of the four services through the providers below. Asking for
     * RetrofitHelper therefore creates every Retrofit those providers depend on.
     */
    @Provides
    @Singleton
    fun provideRetrofitHelper(appService: AppService, apiService: ApiService,
                              otherService: OtherService, downloadService: DownloadService): RetrofitHelper {
        return RetrofitHelper(appService, apiService, otherService, downloadService)
    }


    //region 正常业务库
    @AppUrl
    @Provides
    @Singleton
    fun provideAppRetrofit(builder: Retrofit.Builder, @NormalOkhttp client: OkHttpClient): Retrofit {
        // This builds the Retrofit for ApiConstants.APP_BASE_URL using the normal client. It is
        // qualified @AppUrl so it does not collide with the other Retrofit bindings.
        return createRetrofit(builder, client, ApiConstants.APP_BASE_URL)
    }

    @Provides
    @Singleton
    fun provideAppService(@AppUrl retrofit: Retrofit): AppService {
        return retrofit.create(AppService::class.java)
    }

    @ApiUrl
    @Provides
    @Singleton
    fun provideApiRetrofit(builder: Retrofit.Builder, @NormalOkhttp client: OkHttpClient): Retrofit {
        // 记录当前使用的接口地址
        ApiConstants.mUseUrl = ConstantsUtil.URL
        // ConstantsUtil.URL is read once, when this singleton is first created. If it changes
        // later, this component's Retrofit keeps the old address, and mUseUrl still holds that old
        // value.
        return createRetrofit(builder, client, ConstantsUtil.URL)
    }

    @Provides
    @Singleton
    fun provideApiService(@ApiUrl retrofit: Retrofit): ApiService {
        // Retrofit.create returns a proxy that turns each annotated interface method into an HTTP
        // call against this Retrofit's base URL.
        return retrofit.create(ApiService::class.java)
    }
    //endregion


    //region 其他库

    @OtherUrl
    @Provides
    @Singleton
    fun provideOtherRetrofit(builder: Retrofit.Builder, @NormalOkhttp client: OkHttpClient): Retrofit {
        // Unlike the two business endpoints, this base URL is a fixed literal rather than a
        // configurable constant.
        return createRetrofit(builder, client, "https://api.weixin.qq.com/")
    }

    @Provides
    @Singleton
    fun provideOtherService(@ApiUrl retrofit: Retrofit): OtherService {
        return retrofit.create(OtherService::class.java)
    }

    //endregion


    //region 下载库
    @DownloadUrl
    @Provides
    @Singleton
    fun provideDownloadRetrofit(builder: Retrofit.Builder, @DownloadOkhttp client: OkHttpClient): Retrofit {
        // This uses the @DownloadOkhttp client, so download calls run with a separate OkHttpClient
        // from normal API traffic.
        return createRetrofit(builder, client, "https://api.weixin.qq.com/")
    }

    @Provides
    @Singleton
    fun provideDownloadService(@DownloadUrl retrofit: Retrofit): DownloadService {
        // DownloadService calls go through the download Retrofit, and so through the download
        // client.
        return retrofit.create(DownloadService::class.java)
    }
    //endregion

}
