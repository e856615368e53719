package com.gz.goodneighbor.network.support

import com.blankj.utilcode.util.Utils
import com.gz.goodneighbor.network.response.CacheBean
import com.gz.goodneighbor.utils.net.NetworkUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject

/**
 * Caches the answers of POST requests, which OkHttp's own cache leaves out. A request asks for it
 * with its headers:
 * - Cache-Control "if_no_net": the stored answer is used when there is no network;
 *   "public,max-age=N": the stored answer is used while younger than N seconds; "no-store": never;
 * - Cache-Parame-Constraint "use_cache": a stored answer is used even with network; "service": the
 *   request changes data, so it always goes out;
 * - Is-Page "true": only the first page (pageNumber 1) is stored.
 * Answers are stored per URL and body, for this process.
 */
class PostCacheInterceptor : Interceptor {

    companion object {
        private val mCache = HashMap<String, CacheBean>()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val cacheControl = original.header("Cache-Control")
        val constraint = original.header(ApiConstants.CACHE_PARAMES_CONSTRAINT) ?: ApiConstants.CACHE_PARAMES_CONSTRAINT_NORMAL
        val isPage = original.header(ApiConstants.CACHE_PARMES_PAGE) == "true"
        val request = original.newBuilder()
                .removeHeader(ApiConstants.CACHE_PARAMES_CONSTRAINT)
                .removeHeader(ApiConstants.CACHE_PARMES_PAGE)
                .build()

        if (request.method() != "POST" || cacheControl == null
                || cacheControl == ApiConstants.CACHE_TYPE_NO_STORE
                || constraint == ApiConstants.CACHE_PARAMES_CONSTRAINT_SERVICE) {
            return chain.proceed(request)
        }
        val body = bodyToString(request)
        if (isPage && !isFirstPage(body)) {
            return chain.proceed(request)
        }
        val key = request.url().toString() + "\n" + body
        val cached = synchronized(mCache) { mCache[key] }
        val maxAge = if (cacheControl.startsWith(ApiConstants.CACHE_TYPE_MAX_AGE)) {
            cacheControl.substring(ApiConstants.CACHE_TYPE_MAX_AGE.length).trim().toLongOrNull()
        } else null

        if (cached != null) {
            val fresh = maxAge == null || System.currentTimeMillis() - cached.time < maxAge * 1000
            val useCache = when {
                constraint == ApiConstants.CACHE_PARAMES_CONSTRAINT_USE_CACHE -> fresh
                maxAge != null -> fresh
                cacheControl == ApiConstants.CACHE_TYPE_IF_NO_NET -> !NetworkUtils.isConnected(Utils.getApp())
                else -> false
            }
            if (useCache) {
                return cachedResponse(request, cached.cancelStr)
            }
        }

        val response = chain.proceed(request)
        if (response.isSuccessful) {
            val content = response.peekBody(Long.MAX_VALUE).string()
            synchronized(mCache) { mCache[key] = CacheBean(System.currentTimeMillis(), content) }
        }
        return response
    }

    private fun cachedResponse(request: Request, content: String): Response {
        return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), content))
                .build()
    }

    private fun bodyToString(request: Request): String {
        val body = request.body() ?: return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        return buffer.readUtf8()
    }

    /** A body without a pageNumber, or not JSON, counts as the first page. */
    private fun isFirstPage(body: String): Boolean {
        return try {
            val json = JSONObject(body)
            json.isNull("pageNumber") || json.getString("pageNumber").toInt() == 1
        } catch (e: Exception) {
            true
        }
    }
}
