/*
 * Loads one page of the test list: getList sends the page size and number to the test endpoint,
 * runs the call through the shared scheduler transformer, turns the reply's list array into
 * strings for the view, or passes a failure message on. The subscription is handed to
 * addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.app.test

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.app.test.ListTestContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

/**
 * Pages of the test list come from the test endpoint: the rows are the "list" array of its reply.
 */
class ListTestPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<ListTestContract.View>(),
        ListTestContract.Presenter<ListTestContract.View> {

    override fun getList(pageSize: Int, pageNumber: Int) {
        // Both paging numbers go as strings, e.g. pageSize 10 and pageNumber 2 become "10" and
        // "2".
        val disposable = retrofitHelper.test(hashMapOf("pageSize" to pageSize.toString(), "pageNumber" to pageNumber.toString()))
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<JsonObject>() {
                    // A primitive element becomes its plain text (a JSON string "a" gives a, not
                    // "a" in quotes), while objects and arrays become their JSON text, so every
                    // row is a String.
                    override fun onSuccess(t: JsonObject) {
                        // A reply without "list" is an empty page.
                        val list = t.getAsJsonArray("list")?.map { if (it.isJsonPrimitive) it.asString else it.toString() }
                        // When mView is null, the page is dropped.
                        mView?.showList(list ?: listOf())
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                })
        addSubscribe(disposable)
    }
}
