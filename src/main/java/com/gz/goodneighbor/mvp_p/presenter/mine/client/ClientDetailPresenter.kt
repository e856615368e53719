/*
 * Reads and edits data about one client of the signed-in user: its detail, totals, tags over a
 * number of months, and a birthday or mobile update. Each method builds a string map that starts
 * with userId and groupId from the app's user info, using an empty string when either is absent.
 * It then sends the map through RetrofitHelper on rxSchedulerHelper schedulers and registers the
 * subscription with addSubscribe. Results go to the matching view callback. Detail failures go to
 * view.error, while the other requests show a toast on failure.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.client

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientDetailBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTagBean
import com.gz.goodneighbor.mvp_m.bean.my.client.ClientTotalAllBean
import com.gz.goodneighbor.mvp_p.contract.mine.client.ClientDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.network.response.HttpReponseList
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class ClientDetailPresenter
@Inject
constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<ClientDetailContract.View>()
        , ClientDetailContract.Presenter<ClientDetailContract.View> {

    /**客户详情*/
    override fun getDetail(openId: String, id: String) {
        // The loading state is shown before the request. On success, complete() is called before
        // showDetail. On failure, only error(message) is called.
        mView?.showLoading()

        // The group id is read from the user info's grpupId field.
        val data = hashMapOf(
                "userId" to (MyApplication.getApp().userInfo?.userId
                        ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId
                        ?: ""),
                "openId" to openId,
                "id" to id
        )
        addSubscribe(
                retrofitHelper.getClientDetail(data)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseObjectSubscriber<ClientDetailBean>() {
                            override fun onSuccess(it: ClientDetailBean) {
                                mView?.complete()
                                mView?.showDetail(it)
                            }

                            override fun onFailure(code: String, message: String) {
                                mView?.error(message)
                            }

                        })
        )
    }

    // The request shows no loading indicator, and a failure only shows a toast.
    override fun getCustomerTotal(openId: String) {

        val data = hashMapOf(
                "userId" to (MyApplication.getApp().userInfo?.userId
                        ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId
                        ?: ""),
                "openId" to openId

        )
        addSubscribe(
                retrofitHelper.getCustomerTotal(data)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseObjectSubscriber<ClientTotalAllBean>() {
                            override fun onSuccess(it: ClientTotalAllBean) {
                                mView?.showCustomerTotal(it)
                            }

                            override fun onFailure(code: String, message: String) {
                                ToastUtils.showMessage(code, message)
                            }
                        })
        )

    }

    // Only one field is updated per call. When birthday is non-null it is sent and mobile is
    // ignored, even if mobile is also given. mobile is sent only when birthday is null. When both
    // are null, only userId, groupId and cuId are sent.
    override fun updateClientInfo(birthday: String?, mobile: String?, cuId: String) {
        val data = hashMapOf(
                "userId" to (MyApplication.getApp().userInfo?.userId
                        ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId
                        ?: ""),
                "cuId" to cuId
        )
        if (birthday != null) {
            data["birthday"] = birthday
        } else if (mobile != null) {
            data["mobile"] = mobile
        }

        // Both the success and failure callbacks hide this dialog.
        mView?.showProgressDialog("修改中...")
        addSubscribe(
                retrofitHelper.updateCustomer(data)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseEmptySubscriver() {
                            override fun onSuccess(it: HttpReponseEmpty) {
                                mView?.hideProgressDialog()
                                // Both original arguments are passed back as received, including a
                                // mobile value that was not sent because birthday took priority.
                                mView?.updateClientInfoSuccess(birthday, mobile)
                            }

                            override fun onFailure(code: String, message: String) {
                                mView?.hideProgressDialog()
                                ToastUtils.showMessage(code, message)
                            }
                        })
        )
    }

    // months is sent with the request and passed back with the tag list, so the view gets the
    // period the tags belong to.
    override fun getCustomerTags(openId: String, months: String) {

        val data = hashMapOf(
                "userId" to (MyApplication.getApp().userInfo?.userId
                        ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId
                        ?: ""),
                "openId" to openId,
                "months" to months

        )
        addSubscribe(
                retrofitHelper.getCustomTags(data)
                        .compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseListSubscriver<ClientTagBean>() {
                            override fun onSuccess(it: List<ClientTagBean>) {
                                mView?.showCustomerTags(months, it)
                            }

                            override fun onFailure(code: String, message: String) {
                                ToastUtils.showMessage(code, message)
                            }

                        })
        )

    }

}
