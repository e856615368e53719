/*
 * Loads one page of the signed-in user's tickets, filtered by status, and shows them. On failure
 * it shows a toast and also reports to the view's list error handler. The request is built from
 * the arguments and the shared page size, then sent through RetrofitHelper on rxSchedulerHelper
 * schedulers and tracked with addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.card

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.mvp_p.contract.mine.card.TicketListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponsePageList
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class TicketListPresenter
@Inject
constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<TicketListContract.View>()
        , TicketListContract.Presenter<TicketListContract.View> {
    // pageNumber and status are passed through unchanged as strings. For example, page 2 with
    // status 1 sends "2" and "1".
    override fun getTickets(pageNumber: Int, status: Int) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        // The page size comes from Constants.PAGE_SIZE, so every ticket list page asks for the
        // same number of items. userId is an empty string when there is no user info.
        val data = hashMapOf(
                "userId" to userId,
                "pageNumber" to pageNumber.toString(),
                "pageSize" to Constants.PAGE_SIZE.toString(),
                "status" to status.toString()
        )

        addSubscribe(
                retrofitHelper
                        .getTickets(data)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BasePageListSubscriver<TicketBean>() {
                            override fun onSuccess(it: List<TicketBean>) {
                                mView?.showTickets(it)
                            }

                            // The message goes to both the toast and errorListRequest, so the list
                            // screen gets the failure text in addition to the user-facing toast.
                            override fun onFailure(code: String, message: String) {
                                ToastUtils.showMessage(code, message)
                                mView?.errorListRequest(message)
                            }

                        })
        )
    }
}
