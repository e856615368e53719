/*
 * Builds one log message per call from the request URL, method, body text, content type and
 * length, then the response code, URL, content type, length and body. The request is sent first,
 * and the response is returned as received. The response body is read through a clone of its
 * buffered source, so it stays unconsumed for later readers. Bodies of 1600 characters or more are
 * logged as a second, separate entry. Any exception logs whatever text has been built so far.
 */
package com.gz.goodneighbor.network.support

import com.gz.goodneighbor.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class OkHttpLogInterceptorHelper : Interceptor{
    companion object  {
        private val UTF8 = Charset.forName("UTF-8")
        /**
         * Writes a request body into an in-memory buffer and decodes it as UTF-8. A null body
         * gives an empty string, and a failing write gives a fixed marker text.
         */
        private fun bodyToString(request: RequestBody?): String {
            try {
                val buffer = Buffer()
                if (request != null)
                    request.writeTo(buffer)
                else
                    return ""
                return buffer.readUtf8()
            } catch (e: Exception) {
                return "did not work"
            }

        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
       val request = chain.request()
        var response =chain.proceed(request )
        var logstr:String ?= ""
        try {
            val startTime = System.nanoTime()
            val responseTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
            logstr = "\n请求地址:"
            logstr += "\n请求地址: " + request.url() + " " + request.method()
            logstr += "\n请求内容: " + bodyToString(request.body())
            logstr += "\n请求内容类型:" + " " + request.body()?.contentType()
            logstr += "\n请求内容长度:" + " " + request.body()?.contentLength() + "byte"


            logstr += "\n\n返回状态: " + response.code()
            logstr += "\n返回地址: " + response.request().url() + " (" + responseTime + "ms" + ')'
            logstr += "\n返回内容类型:" + " " + response.body()?.contentType()
            logstr += "\n返回内容长度:" + " " + response.body()?.contentLength() + "byte"


            //读取服务器返回的结果
            val responseBody = response.body()
            val source = responseBody?.source()
            source?.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source?.buffer()

            var responseBodyString: String?
            responseBodyString =buffer?.clone()?.readString(UTF8)
            // In Kotlin the elvis operator binds tighter than <, so a missing body counts as
            // length 0 and is logged inline. For example, a 2000-character body gets the
            // placeholder here and is printed in full by the next entry.
            logstr += if (responseBodyString?.length ?: 0 < 1600) "\n返回内容: $responseBodyString" else "\n返回内容:内容过长，已分开打印"
            LogUtils.i("Retrofit日志：$logstr")
            //已分开打印情况
            if ((responseBodyString?.length ?: 0) >= 1600 ) {
                LogUtils.i("返回内容：$responseBodyString")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.i("Retrofit日志：$logstr")
        }
        return  response
    }
}
