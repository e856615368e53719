/*
 * Checks that AppSearchPresenter hands its answer to the attached view and drops requests when
 * detached. Each presenter is built on the retrofit helper from the running application's
 * component. RecordingSearchView records which callbacks the presenter makes, and waitUntil polls
 * until the asynchronous answer has reached the view. The second test adds a hand-made
 * subscription to the presenter and detaches at once, so the answer should never be delivered.
 */
package com.gz.goodneighbor.base.p

import android.os.Looper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.AppTest
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.mvp_m.bean.app.QuestionBean
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** RxPresenter: an attached view hears the answer; detaching disposes the requests in flight, and the presenter can be attached again. */
class RxPresenterTest : AppTest() {

    /**
     * A getter, so every use reads the component the application holds at that moment rather than
     * keeping one value from when the test was built.
     */
    private val helper get() = MyApplication.getApp().mAppComponent.retrofitHelper

    /**
     * The view is attached before any request is made, so callbacks always have a view to reach.
     */
    private fun presenter(view: RecordingSearchView) = AppSearchPresenter(helper).apply { attachView(view) }

    @Test
    fun attachedViewIsToldCompleteAndGetsTheData() {
        val view = RecordingSearchView()
        presenter(view).getSearchType()
        waitUntil("the search types") { view.types != null }
        // The order matters: loading is shown first, and complete comes before the data is handed
        // over.
        assertEquals(listOf("showLoading", "complete", "showSearchType"), view.calls)
        assertEquals(listOf("资讯", "商品", "问答"), view.types!!.map { it.NAME })
    }

    @Test
    fun detachDisposesTheRequestInFlightAndReattachWorks() {
        val heard = ArrayList<String>()
        val presenter = presenter(RecordingSearchView())
        // subscribeWith returns the subscriber itself, so the test can later check isDisposed on
        // the same object it gave to the presenter.
        val subscriber = helper.getQuestions(hashMapOf<String, Any>()).compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<QuestionBean>() {
                override fun onSuccess(t: List<QuestionBean>) { heard.add("success") }
                override fun onFailure(code: String, message: String) { heard.add("failure $code") }
            })
        presenter.addSubscribe(subscriber)
        presenter.detachView()
        // There are 20 rounds, each a 25 ms real sleep plus 50 ms of main-looper time. This gives
        // a background response time to arrive and be posted, so an empty heard list shows that
        // disposal stopped delivery.
        repeat(20) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue(subscriber.isDisposed)
        assertEquals(emptyList<String>(), heard)

        val view = RecordingSearchView()
        // After detachView, the same presenter must take a new view and run new requests.
        presenter.attachView(view)
        presenter.getSearchType()
        waitUntil("the search types after re-attach") { view.types != null }
    }
}
