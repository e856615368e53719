/*
 * Sends getQuestion and getQuestions through a RetrofitHelper whose client counts, in sent, each
 * request that gets past the app's interceptors. The tests then check both the answers and that
 * count. A request answered from the stored copy never reaches the counting interceptor, so an
 * unchanged count after an answer means the store served it. The offline case is produced by
 * clearing the shadowed active network.
 */
package com.gz.goodneighbor.network.support

import android.content.Context
import android.net.ConnectivityManager
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.di.module.ApiModule
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.network.helper.OkHttpHelper
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ConstantsUtil
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit

/** Stored POST answers: a max-age answer is reused while fresh; an if_no_net answer only when offline (the subscriber then warns of it). */
class PostCacheInterceptorTest : AppTest() {

    /** Requests that went past the app's interceptors to the server. */
    private var sent = 0

    private fun helper(): RetrofitHelper {
        MyApplication.getApp().mAppComponent.retrofitHelper // the app's ApiService records the base URL in use
        // The counter is appended after the app's interceptors, so an answer they return from the
        // store skips it and sent does not change.
        val client = OkHttpHelper.okHttpClient.newBuilder().addInterceptor(Interceptor { chain -> sent++; chain.proceed(chain.request()) }).build()
        val m = ApiModule()
        val retrofit = m.createRetrofit(Retrofit.Builder(), client, ConstantsUtil.URL)
        return RetrofitHelper(m.provideAppService(retrofit), m.provideApiService(retrofit),
            m.provideOtherService(retrofit), m.provideDownloadService(retrofit))
    }

    /** A parameter the server ignores, so this test's requests are not answered from another test's store. */
    private val nonce = System.nanoTime().toString()

    @Test
    fun maxAgeAnswerIsReusedWhileFresh() {
        val helper = helper()
        val heard = ArrayList<String>()
        // Two identical requests in a row. The second starts only after the first answer arrives,
        // so it can find that answer stored.
        repeat(2) {
            // The map contents are the same both times, so both calls share one stored key.
            helper.getQuestion(hashMapOf("code" to "SIGN_RULE", "nonce" to nonce)).compose(rxSchedulerHelper())
                .subscribe(object : BaseMapSubscriber<QuestionBean>() {
                    override fun onSuccess(t: QuestionBean) { heard.add(t.NAME!!) }
                    override fun onFailure(code: String, message: String) { heard.add("failure $code") }
                })
            // Waits for answer number it + 1, keeping the two calls strictly one after the other.
            waitUntil("answer ${it + 1}") { heard.size == it + 1 }
        }
        assertEquals(listOf("签到规则", "签到规则"), heard)
        // One network request for two answers shows that the max-age answer was reused.
        assertEquals(1, sent)
    }

    @Test
    fun ifNoNetAnswerIsUsedOnlyOffline() {
        val helper = helper()
        val heard = ArrayList<String>()
        // Posts one list request and waits until exactly one more entry has been recorded.
        fun ask() {
            helper.getQuestions(hashMapOf("nonce" to nonce)).compose(rxSchedulerHelper())
                .subscribe(object : BaseListSubscriver<QuestionBean>() {
                    override fun onSuccess(t: List<QuestionBean>) { heard.add("list ${t.size}") }
                    override fun onFailure(code: String, message: String) { heard.add("failure $code") }
                })
            val n = heard.size + 1
            waitUntil("answer $n") { heard.size == n }
        }
        ask()
        ask()
        // While online, the if_no_net answer is not reused: both calls reach the network, so sent
        // is 2.
        assertEquals(2, sent)

        val cm = MyApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the shadowed active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        ask()
        // The third, offline answer did not reach the counter, so it came from the store.
        assertEquals(2, sent)
        // All three answers list three questions, and the third is the stored copy.
        assertEquals(listOf("list 3", "list 3", "list 3"), heard)
        // The app's network flag reads false after the offline request.
        assertFalse(Constants.hasNetWork)
        // The warning toast appears even though onSuccess received the list.
        assertEquals("网络连接不可用，请稍后重试", ShadowToast.getTextOfLatestToast())
    }
}
