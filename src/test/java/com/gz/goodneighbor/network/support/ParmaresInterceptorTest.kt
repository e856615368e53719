/*
 * Builds a RetrofitHelper from ApiModule over the app's OkHttp client plus a recording interceptor
 * appended last. It logs in through that helper and inspects the URL and JSON body each POST left
 * with. helperAt must run before login. sent gathers every request across the calls in a test, so
 * single() and last() depend on how many logins have run.
 */
package com.gz.goodneighbor.network.support

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.di.module.ApiModule
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.network.helper.OkHttpHelper
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ConstantsUtil
import okhttp3.Interceptor
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import java.net.ServerSocket

/** The JSON body every Retrofit POST carries: parameters_type from RetrofitHelper, then parameters_url, groupId and adId from ParmaresInterceptor, which also moves requests off an old base URL. */
class ParmaresInterceptorTest : AppTest() {

    /**
     * Pairs of final URL and parsed JSON body, one for each request the recording interceptor saw,
     * in send order.
     */
    private val sent = ArrayList<Pair<String, JSONObject>>()

    /** The app's RetrofitHelper over the app's OkHttp client, with one more interceptor at the end that records what goes out. */
    private fun helperAt(base: String): RetrofitHelper {
        MyApplication.getApp().mAppComponent.retrofitHelper // the app's ApiService records the base URL in use
        // newBuilder keeps the app's interceptors and addInterceptor appends this one after them,
        // so the recorded URL and body are the ones left after parameters are added and the base
        // URL is rewritten.
        val client = OkHttpHelper.okHttpClient.newBuilder().addInterceptor(Interceptor { chain ->
            val buffer = Buffer().also { chain.request().body()!!.writeTo(it) }
            // The body is written into an okio Buffer and parsed as JSON, and the !! expects each
            // request here to be a POST with a body.
            sent.add(chain.request().url().toString() to JSONObject(buffer.readUtf8()))
            chain.proceed(chain.request())
        }).build()
        val m = ApiModule()
        // The base given here is what Retrofit resolves relative paths such as user/login against.
        val retrofit = m.createRetrofit(Retrofit.Builder(), client, base)
        return RetrofitHelper(m.provideAppService(retrofit), m.provideApiService(retrofit),
            m.provideOtherService(retrofit), m.provideDownloadService(retrofit))
    }

    /**
     * Subscribes to the login observable and waits until one callback has run, returning "success"
     * or "failure " followed by the code.
     */
    private fun login(helper: RetrofitHelper, map: HashMap<String, Any>): String {
        var heard: String? = null
        helper.login(map).compose(rxSchedulerHelper()).subscribe(object : BaseObjectSubscriber<JsonObject>() {
            override fun onSuccess(t: JsonObject) { heard = "success" }
            override fun onFailure(code: String, message: String) { heard = "failure $code" }
        })
        waitUntil("the login answer") { heard != null }
        return heard!!
    }

    @Test
    fun bodyCarriesTypeUrlAndTheUsersGroupAndKeepsTheCallersCity() {
        // A logged-in user is needed so the interceptor has a group to add.
        nextScreen(loginAs("13800000001", "123456"))
        val helper = helperAt(ConstantsUtil.URL)
        // The caller supplies adId, which the interceptor must keep rather than overwrite with the
        // current city.
        val map = hashMapOf<String, Any>("mobile" to "13800000001", "password" to "123456", "adId" to "440100")
        assertEquals("success", login(helper, map))
        // parameters_type shows up in the caller's own map, so it is written into that map before
        // the body is built.
        assertEquals("2", map["parameters_type"])
        // single() fails if more than one request was recorded, so only this one login may have
        // run so far.
        val body = sent.single().second
        assertEquals("2", body.getString("parameters_type"))
        assertEquals(ConstantsUtil.URL + "user/login", body.getString("parameters_url"))
        // g01 is the group of the account logged in above.
        assertEquals("g01", body.getString("groupId"))
        assertEquals("440100", body.getString("adId"))

        // Without adId in the map, the body's adId falls back to the current city id, or to empty
        // text when none is set.
        login(helper, hashMapOf("mobile" to "13800000001", "password" to "123456"))
        assertEquals(Constants.mCurrentCityId ?: "", sent.last().second.getString("adId"))
    }

    @Test
    fun requestsToTheOldBaseUrlGoToTheCurrentOne() {
        // Saved so the finally block can put the app's base URL back.
        val current = ApiConstants.mUseUrl
        // Binding port 0 picks a free port, and closing the socket leaves an address nothing
        // listens on, so this login can only succeed if the request is sent elsewhere.
        val old = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort } + "/chinaGoodNB/"
        try {
            val helper = helperAt(old)
            // With mUseUrl pointing at the unreachable base, the asserts below expect both the
            // request URL and parameters_url to use ConstantsUtil.URL.
            ApiConstants.mUseUrl = old
            assertEquals("success", login(helper, hashMapOf("mobile" to "13800000001", "password" to "123456")))
            // first is the URL the recording interceptor saw; it runs after the app's
            // interceptors, so this is the URL after rewriting.
            assertEquals(ConstantsUtil.URL + "user/login", sent.single().first)
            assertEquals(ConstantsUtil.URL + "user/login", sent.single().second.getString("parameters_url"))
        } finally {
            // Restored in finally so that a failed assertion does not leave the unreachable base
            // in place for later tests.
            ApiConstants.mUseUrl = current
        }
    }
}
