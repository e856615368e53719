/*
 * Loads one page of a partner's person list, filtered by status and keyword, and passes it to the
 * view. The request map combines the logged-in user's userId and grpupId with the caller's
 * arguments. The call is composed through rxSchedulerHelper and subscribed with a
 * BasePageListSubscriver, and the subscription goes to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.partner

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PertnerPersonBean
import com.gz.goodneighbor.mvp_p.contract.mine.partner.PartnerPersonListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class PartnerPersonListPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PartnerPersonListContract.View>(), PartnerPersonListContract.Presenter<PartnerPersonListContract.View> {

    override fun getPartnerPersonList(status: String, openId: String, keyword: String, pageSize: Int, pageNumber: Int) {

        val map = HashMap<String, String>().apply {
            put("userId", MyApplication.getApp()?.userInfo?.userId.orEmpty())
            // The user-info field grpupId is read as it stands; a null app or user info gives an
            // empty groupId.
            put("groupId", MyApplication.getApp()?.userInfo?.grpupId.orEmpty())
            put("status", status)
            // Paging numbers are sent as decimal strings, so pageSize 20 and pageNumber 1 go out
            // as "20" and "1".
            put("pageSize", pageSize.toString())
            put("pageNumber", pageNumber.toString())
            put("openid", openId)
            put("keyStr", keyword)
        }

        val subscriber = retrofitHelper.getPartnerPartnerOrClientList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<PertnerPersonBean>() {
                    override fun onSuccess(t: List<PertnerPersonBean>) {
                        mView?.showPersonList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // The view hears of the failure before the toast shows, but it hears
                        // nothing if it is detached; the toast still appears.
                        mView?.errorListRequest(message)
                        ToastUtils.showMessage(code, message)
                    }

                })

        addSubscribe(subscriber)

    }


}
