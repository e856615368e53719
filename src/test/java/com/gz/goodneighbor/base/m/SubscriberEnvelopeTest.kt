/*
 * Drives the base/m subscribers through the app's own RetrofitHelper against the stub server, and
 * through hand-built envelopes passed to Flowable.just. Every case goes through run, which records
 * one line per callback into heard. Transport failures use a second helper from helperAt, pointed
 * at a closed port or at a path the stub server does not serve.
 */
package com.gz.goodneighbor.base.m

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.StubServerApp
import com.gz.goodneighbor.di.module.ApiModule
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchItemBean
import com.gz.goodneighbor.network.helper.OkHttpHelper
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.network.response.HttpReponseList
import com.gz.goodneighbor.network.response.HttpResponseMap
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import java.net.ServerSocket

/** What the base/m subscribers hand on: the payload on resultCode "0", the server's code and message otherwise, fixed codes on transport failures. */
class SubscriberEnvelopeTest : AppTest() {

    /**
     * A getter, not a stored value: each use reads the helper from the running application's
     * component.
     */
    private val helper get() = MyApplication.getApp().mAppComponent.retrofitHelper

    /** The app's RetrofitHelper, built as ApiModule builds it, on another base URL. */
    private fun helperAt(base: String): RetrofitHelper {
        helper // builds the app's own ApiService first, which records the base URL in use (ApiConstants.mUseUrl)
        // These are the module methods the app's injection uses, with only the base URL swapped,
        // so envelope parsing and the shared OkHttp client stay the app's.
        val m = ApiModule()
        val retrofit = m.createRetrofit(Retrofit.Builder(), OkHttpHelper.okHttpClient, base)
        return RetrofitHelper(m.provideAppService(retrofit), m.provideApiService(retrofit),
            m.provideOtherService(retrofit), m.provideDownloadService(retrofit))
    }

    /**
     * heard must be the list the subscriber writes into: the wait ends on its first entry, and
     * waitUntil fails after 15 seconds if none arrives.
     */
    private fun <T> run(flowable: Flowable<T>, subscriber: org.reactivestreams.Subscriber<T>, heard: List<String>) {
        flowable.compose(rxSchedulerHelper()).subscribe(subscriber)
        waitUntil("an answer") { heard.isNotEmpty() }
    }

    private fun login(password: String): List<String> {
        val heard = ArrayList<String>()
        // On success the line carries the MOBILE field of the returned userInfo, showing the
        // payload object itself was handed on.
        run(helper.login(hashMapOf("mobile" to "13800000001", "password" to password)), object : BaseObjectSubscriber<JsonObject>() {
            override fun onSuccess(t: JsonObject) { heard.add("success " + t.getAsJsonObject("userInfo").get("MOBILE").asString) }
            override fun onFailure(code: String, message: String) { heard.add("failure $code $message") }
        }, heard)
        return heard
    }

    @Test
    fun objectSubscriberPassesThePayloadOnCode0AndTheServersCodeOtherwise() {
        assertEquals(listOf("success 13800000001"), login("123456"))
        // A wrong password comes back as the server's own resultCode 20001 and its message, not as
        // a transport code.
        assertEquals(listOf("failure 20001 手机号或密码错误"), login("wrong"))
    }

    @Test
    fun listPageAndMapSubscribersHandOnTheirPayload() {
        val heard = ArrayList<String>()
        run(helper.getQuestions(hashMapOf<String, Any>()), object : BaseListSubscriver<QuestionBean>() {
            override fun onSuccess(t: List<QuestionBean>) { heard.add("list " + t.map { it.NAME }) }
            override fun onFailure(code: String, message: String) { heard.add("failure $code") }
        }, heard)
        // The names are in the order the stub's seed lists them.
        assertEquals(listOf("list [如何分享海报, 签到规则, 积分有什么用]"), heard)

        heard.clear()
        // This is a keyword search over questions, page 1 of size 10. One seeded question matches,
        // so the page subscriber passes a one-item list.
        run(helper.searchers(hashMapOf("code" to "question", "keyword" to "签到", "pageNumber" to 1, "pageSize" to 10)),
            object : BasePageListSubscriver<SearchItemBean>() {
                override fun onSuccess(t: List<SearchItemBean>) { heard.add("page " + t.size) }
                override fun onFailure(code: String, message: String) { heard.add("failure $code") }
            }, heard)
        assertEquals(listOf("page 1"), heard)

        heard.clear()
        run(helper.getQuestion(hashMapOf("code" to "SIGN_RULE")), object : BaseMapSubscriber<QuestionBean>() {
            override fun onSuccess(t: QuestionBean) { heard.add("map " + t.NAME) }
            override fun onFailure(code: String, message: String) { heard.add("failure $code") }
        }, heard)
        assertEquals(listOf("map 签到规则"), heard)
    }

    @Test
    fun code0WithoutThePayloadIsTheEmptyDataFailure() {
        val heard = ArrayList<String>()
        // The envelope is built with resultCode "0" and no list set, so only the subscriber's own
        // check decides the outcome.
        run(Flowable.just(HttpReponseList<QuestionBean>().apply { resultCode = "0"; message = "操作成功" }), object : BaseListSubscriver<QuestionBean>() {
            override fun onSuccess(t: List<QuestionBean>) { heard.add("list") }
            override fun onFailure(code: String, message: String) { heard.add("$code $message") }
        }, heard)
        // Code 0 alone is not success: a missing payload becomes failure -111 with a fixed
        // message.
        assertEquals(listOf("-111 数据为空"), heard)

        heard.clear()
        run(Flowable.just(HttpResponseMap<QuestionBean>().apply { resultCode = "0"; message = "操作成功" }), object : BaseMapSubscriber<QuestionBean>() {
            override fun onSuccess(t: QuestionBean) { heard.add("map") }
            override fun onFailure(code: String, message: String) { heard.add("$code $message") }
        }, heard)
        assertEquals(listOf("-111 数据为空"), heard)
    }

    @Test
    fun transportFailuresGiveTheirOwnCodes() {
        // Binds a free port and closes it at once, so connecting there is refused.
        val closed = ServerSocket(0).use { it.localPort }
        val heard = ArrayList<String>()
        // A factory rather than one object, so each run subscribes a fresh subscriber.
        val subscriber = {
            object : BaseEmptySubscriver() {
                override fun onSuccess(t: HttpReponseEmpty) { heard.add("success") }
                override fun onFailure(code: String, message: String) { heard.add("$code $message") }
            }
        }
        run(helperAt("http://127.0.0.1:$closed/chinaGoodNB/").sendMobileCode(hashMapOf("mobile" to "13800000009")), subscriber(), heard)
        assertEquals(listOf("-114 网络连接不可用，请稍后重试"), heard)

        heard.clear()
        // The stub server answers HTTP 404 for a path it does not serve.
        run(helperAt(StubServerApp.server.url() + "nowhere/").sendMobileCode(hashMapOf("mobile" to "13800000009")), subscriber(), heard)
        // An HTTP 404 gets -115, a different code from the refused connection's -114 although the
        // message is the same.
        assertEquals(listOf("-115 网络连接不可用，请稍后重试"), heard)
    }
}
