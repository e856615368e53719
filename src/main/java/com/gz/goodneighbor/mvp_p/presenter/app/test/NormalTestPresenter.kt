/*
 * Two view callbacks share one request routine: getTestInfo and getTestInfo2 differ only in which
 * callback gets the reply text, and a failure goes to a toast instead of the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.app.test

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.app.test.NormalTestContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

/**
 * Each call asks the test endpoint once and shows its reply as text in its own view callback.
 */
class NormalTestPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<NormalTestContract.View>(),
        NormalTestContract.Presenter<NormalTestContract.View> {

    override fun getTestInfo() {
        request { mView?.showTestInfo(it) }
    }

    override fun getTestInfo2() {
        request { mView?.showTestInfo2(it) }
    }

    /**
     * Sends an empty parameter map, so the test endpoint gets no arguments. The reply JsonObject
     * reaches show as its JSON text from toString, e.g. a reply {"a":1} arrives as that same text.
     */
    private fun request(show: (String) -> Unit) {
        val disposable = retrofitHelper.test(hashMapOf<String, String>())
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        show(t.toString())
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        // The disposable is handed to addSubscribe, as each request of these presenters is.
        addSubscribe(disposable)
    }
}
