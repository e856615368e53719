/*
 * Loads a short first page of the signed-in user's tickets and gives the view both the list and
 * the total ticket count; getCards does nothing. getTickets builds a string form map, sends it
 * through RetrofitHelper on the schedulers from rxSchedulerHelper, and registers the subscription
 * with addSubscribe. Failures are shown only as a toast.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.card

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.CardHomeContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponsePageList
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class CardHomePresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<CardHomeContract.View>(), CardHomeContract.Presenter<CardHomeContract.View> {


    override fun getCards() {
    }

    override fun getTickets() {

        // With no user info, the userId sent is an empty string.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""

        // Every value is sent as a string. This request always asks for page 1 with a page size of
        // 2, so at most two tickets are shown here.
        val data = hashMapOf(
            "userId" to userId,
            "pageNumber" to "1",
            "pageSize" to "2",
            "status" to "-2"
        )

        addSubscribe(
            retrofitHelper
                .getTickets(data)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<TicketBean>() {
                    override fun onSuccess(it: List<TicketBean>) {
                        mView?.showTickets(it)

                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                    // super.onNext runs first, and then the total is read from the same response's
                    // page count. If any step in that chain is null, "0" is shown.
                    override fun onNext(t: HttpReponsePageList<TicketBean>?) {
                        super.onNext(t)
                        mView?.showTicketsSum(t?.returnObject?.page?.count ?: "0")
                    }


                })
        )

    }


}
