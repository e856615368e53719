/*
 * Rewrites POST requests whose URL contains ApiConstants.mUseUrl. When mUseUrl differs from
 * ConstantsUtil.URL, that leading part of the URL is swapped for ConstantsUtil.URL. The JSON body
 * is then parsed, given adId and groupId defaults when they are absent, tagged with parameters_url
 * set to the final URL, and sent as UTF-8 JSON. All other requests pass through unchanged. If the
 * body cannot be read or parsed as JSON, the original body is sent on the new URL.
 */
package com.gz.goodneighbor.network.support

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.utils.ConstantsUtil
import com.gz.goodneighbor.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject
import java.nio.charset.Charset

class ParmaresInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var url = request.url().toString()

        if (request.method() == "POST" && url.length >= ApiConstants.mUseUrl.length && url.indexOf(ApiConstants.mUseUrl) != -1){
            if (ApiConstants.mUseUrl != ConstantsUtil.URL){
                try {
                    // This drops the first mUseUrl.length characters. For example, mUseUrl "old/"
                    // with URL "old/user/list" leaves "user/list", which is appended to
                    // ConstantsUtil.URL.
                    val newUrl = url.substring(ApiConstants.mUseUrl.length,url.length)
                    url  = ConstantsUtil.URL + newUrl
                }catch (e:Exception ){
                    e.toString()
                }
            }

            val body = addParames("parameters_url",url,request)
            // The rebuilt request keeps only the original headers and tag; the method is always
            // POST with the rebuilt body.
            val newRequest = Request.Builder()
                    .post(body)
                    .url(url)
                    .headers(request.headers())
                    .tag(request.tag())
                    .build()
            return chain.proceed(newRequest)
        }
        return chain.proceed(chain.request())
    }

    /**
     * 给请求参添加参数并构造一个新的请求体
     *
     * @param key     添加参数的key
     * @param value   添加的值
     * @param request 请求对象
     * @return 添加后的请求体，出错时返回原请求体
     */
    fun addParames(key: String, value: String, request: Request):RequestBody {
        //获取老的请求体
        val oldRequestBody = request.body()!!
        //获取编码
        var charset: Charset? = Charset.forName("UTF-8")
        // The charset stays UTF-8 unless the body's content type declares one.
        var contentType = oldRequestBody.contentType()
        if (contentType != null && contentType.charset() != null) {
            charset = contentType.charset()
        }

        //获取老的请求参数
        var buffer = Buffer()
        try {
            //将参数写入到缓冲区
            oldRequestBody.writeTo(buffer)
            //读取
            var js = buffer.readString(charset!!)
            var jsosObjcet = JSONObject(js)
            // isNull is true both for a missing key and for an explicit JSON null, so either one
            // receives the default.
            if (jsosObjcet.isNull("adId")) {
                jsosObjcet.put("adId", Constants.mCurrentCityId ?: "")
            }

            //增加一个参数
            if (jsosObjcet.isNull("groupId")){
                    var groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
                    jsosObjcet.put("groupId",groupId)
            }
            // put replaces any existing value, so a parameters_url sent by the caller is always
            // overwritten with the final URL.
            jsosObjcet.put(key, value)


            //获取最终的参数
            val finalBodyString = jsosObjcet.toString()

            return requestBodyStructure(finalBodyString)
        } catch (e: Exception) {
            LogUtils.d("read request error: $e")
            // Any failure, such as a form or other non-JSON body, falls back to the original body
            // object.
            return oldRequestBody
        } finally {
            buffer.close()
        }
    }

    /**
     * Reports whether the JSON body's pageNumber parses to 1. A missing, null, non-numeric or
     * unreadable value gives false.
     */
    private fun isFirstPage(request: Request): Boolean {
        //获取老的请求体
        val oldRequestBody = request.body()!!
        //获取编码
        var charset: Charset? = Charset.forName("UTF-8")
        var contentType = oldRequestBody.contentType()
        if (contentType != null && contentType.charset() != null) {
            charset = contentType.charset()
        }
        //获取老的请求参数
        var buffer = Buffer()
        try {
            //将参数写入到缓冲区
            oldRequestBody.writeTo(buffer)
            //读取
            var js = buffer.readString(charset!!)
            var jsosObjcet = JSONObject(js)
            if (jsosObjcet.isNull("pageNumber"))
                return false
            else {
                var page = jsosObjcet.getString("pageNumber")
                if (Integer.parseInt(page) == 1) {
                    return true
                } else return false
            }

        } catch (e: Exception) {
            LogUtils.d("read request error: $e")
        } finally {
            buffer.close()
        }
        return false
    }

    fun requestBodyStructure(string: String): RequestBody {
        // Every rebuilt body is labelled application/json with UTF-8, even when the original was
        // decoded with another charset.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), string)
    }
}
