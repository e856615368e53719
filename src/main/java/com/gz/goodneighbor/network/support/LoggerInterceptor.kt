/*
 * Logs each request's URL, connection and headers, then the response's URL, elapsed time and
 * headers, and returns a rebuilt response. Reading the body with string() consumes it, so a new
 * body with the same media type replaces it before the response is passed on.
 */
package com.gz.goodneighbor.network.support

import com.gz.goodneighbor.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.Locale

class LoggerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val t1 = System.nanoTime()//请求发起的时间
        LogUtils.i(String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()))

        val response = chain.proceed(chain.request())
        val t2 = System.nanoTime()//收到响应的时间

        // Dividing by 1e6 turns nanoseconds into milliseconds, so 2,500,000 ns is printed as
        // 2.5ms.
        LogUtils.i(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6, response.headers()))

        val responseBody = response.body()

        val mediaType = responseBody!!.contentType()

        // 读出响应体后重新构造一个响应体返回
        val content = response.body()!!.string()
        val body = ResponseBody.create(mediaType, content)
        return response.newBuilder().body(body).build()
    }
}
