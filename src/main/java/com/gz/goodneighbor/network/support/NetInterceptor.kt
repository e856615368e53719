/*
 * Rewraps every response body as application/json with UTF-8, whatever content type the server
 * declared. It buffers the whole body and reads a UTF-8 copy from a clone of the buffer. On any
 * exception it returns the original response unchanged.
 */
package com.gz.goodneighbor.network.support

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

class NetInterceptor : Interceptor {
    private val UTF8 = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        try {
            //读取服务器返回的结果
            val responseBody = response.body()
            val source = responseBody!!.source()
            source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer()
            //返回内容统一按 JSON 类型重新包装
            val s = MediaType.parse("application/json;charset=UTF-8")
            // Reading the clone leaves the source buffer unread, so the original body can still be
            // returned by the fallback path.
            val bodyString = buffer.clone().readString(UTF8)
            val body = ResponseBody.create(s, bodyString)

            return response.newBuilder().body(body).build()
        } catch (e: Exception) {
            e.printStackTrace()
            return response
        }

    }
}
