/*
 * Creates and holds two OkHttp clients as process-wide singletons, both built when the object is
 * first accessed. The main client runs four application interceptors, while the download client
 * has only the same 10000 ms timeouts. setCache later swaps the main client for a copy backed by a
 * disk cache, so anything that read okHttpClient before that call keeps the uncached instance. The
 * nested RewriteCacheControlInterceptor makes requests use the cache while offline and rewrites
 * Cache-Control on the responses.
 */
package com.gz.goodneighbor.network.helper

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.gz.goodneighbor.network.support.NetInterceptor
import com.gz.goodneighbor.network.support.OkHttpLogInterceptorHelper
import com.gz.goodneighbor.network.support.ParmaresInterceptor
import com.gz.goodneighbor.network.support.PostCacheInterceptor
import com.gz.goodneighbor.utils.net.NetworkUtils
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpHelper {
    /**
     * Volatile so that a client replaced by setCache on one thread is seen by readers on other
     * threads.
     */
    @Volatile
    var mOkHttpClient: OkHttpClient

    //下载专用的，不需要日志打印处理
    @Volatile
    var mDownLoadOkHttpClient: OkHttpClient

    /**
     * Seven days in seconds, 60*60*24*7 = 604800, used as max-stale for responses received while
     * offline.
     */
    var CACHE_STALE_LONG = (60 * 60 * 24 * 7 //7天
            ).toLong()
        private set

    /**
     * 设置默认超时时间和读写超时时间
     */
    val DEFAULT_CONNECT_TIMEOUT_MILLIS: Long = 10000
    val DEFAULT_WRITE_TIMEOUT_MILLIS: Long = 10000
    val DEFAULT_READ_TIMEOUT_MILLIS: Long = 10000
    /**
     * 20,000,000 bytes, about 19 MiB, the size limit for the disk cache set up by setCache.
     */
    private val HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = (20 * 1000 * 1000).toLong()

    init {
        //默认打印拦截器
        val interceptorLog = HttpLoggingInterceptor()
        interceptorLog.level = HttpLoggingInterceptor.Level.BODY
        // Application interceptors run in the order they are added. Each one sees the request as
        // rewritten by those before it, so OkHttpLogInterceptorHelper sees it last, and the
        // response passes back through them in reverse.
        mOkHttpClient = OkHttpClient.Builder()
            .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(ParmaresInterceptor())
            .addInterceptor(PostCacheInterceptor())
            .addInterceptor(NetInterceptor())
             .addInterceptor(OkHttpLogInterceptorHelper())
            .build()
        // Same timeouts as the main client, but with an empty interceptor chain and no cache.
        mDownLoadOkHttpClient = OkHttpClient.Builder()
            .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    val okHttpClient: OkHttpClient
        get() {
            return mOkHttpClient
        }

    val downloadOkHttpClient: OkHttpClient
        get() {
            return mDownLoadOkHttpClient
        }

    /**
     * Rebuilds mOkHttpClient from itself, keeping its interceptors and timeouts and adding a cache
     * in cacheDir/CopyCache. If the application context has no cache directory, the client stays
     * unchanged.
     */
    fun setCache(context: Context) {
        val cacheDirectory = context.applicationContext.cacheDir
        if (cacheDirectory != null) {
            val cacheFile = File(cacheDirectory, "CopyCache")
            mOkHttpClient = mOkHttpClient.newBuilder()
                .cache(Cache(cacheFile, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
                .build()
        }
    }

    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private class RewriteCacheControlInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()
            // When offline, FORCE_CACHE makes OkHttp answer only from the cache; with no usable
            // cached entry it returns a 504 instead of using the network.
            if (!NetworkUtils.isConnected(Utils.getApp())) {
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            }
            val originalResponse: Response = chain.proceed(request)
            // Connectivity is checked again after proceed, so the branch reflects the state when
            // the response came back, not when the request left.
            if (NetworkUtils.isConnected(Utils.getApp())) {
                val cacheControl: String = request.cacheControl().toString()
                return originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build()
            } else {
                // When offline, the response is marked usable from cache for up to
                // CACHE_STALE_LONG seconds past expiry, which is 604800, or seven days.
                return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_LONG)
                    .removeHeader("Pragma")
                    .build()
            }
        }
    }

    /**
     * MyInterceptor2, MyInterceptor3 and MyInterceptor4 each log a tag at error level and pass the
     * request on unchanged; i tells MyInterceptor2 instances apart in the log.
     */
    class MyInterceptor2(var i: Int) : Interceptor {
        private val UTF8 = Charset.forName("UTF-8")

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            Log.e("okhttp", "MyInterceptor2 " + i)
            return chain.proceed(chain.request())
        }
    }

    class MyInterceptor3 : Interceptor {
        private val UTF8 = Charset.forName("UTF-8")

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            Log.e("okhttp", "MyInterceptor3")
            return chain.proceed(chain.request())
        }
    }

    class MyInterceptor4 : Interceptor {
        private val UTF8 = Charset.forName("UTF-8")

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            Log.e("okhttp", "MyInterceptor4")
            return chain.proceed(chain.request())
        }
    }
}
