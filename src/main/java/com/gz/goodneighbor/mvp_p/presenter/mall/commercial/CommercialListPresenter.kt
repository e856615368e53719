/*
 * Serves a commercial list screen with two list kinds and a removal action. getList picks the
 * endpoint from mType: the invite list goes to getInviteList, and the entered list goes to
 * getEnterLis with the sort value added. Both branches feed showList or errorListRequest on the
 * view. removePoint sends an id to removeCommercialPoint and surfaces only failures, as a toast.
 * Each request's disposable is passed to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.commercial

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.commercial.CommercialBean
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialListContract
import com.gz.goodneighbor.mvp_v.mall.commercial.CommercialListFragment
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject

class CommercialListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<CommercialListContract.View>(), CommercialListContract.Presenter<CommercialListContract.View> {

    /**
     * filter is read only on the entered branch; an mType matching neither constant sends no
     * request and never calls the view, so the screen gets neither a list nor an error.
     */
    override fun getList(pageSize: Int, pageNumber: Int, mType: String, filter: String) {
        // Shared base parameters are the ids from the stored user (empty when absent) and paging
        // as strings, so page 1 of size 10 becomes pageNumber "1" and pageSize "10".
        val params = hashMapOf<String, Any>("groupId" to MyApplication.getApp().userInfo?.grpupId.orEmpty(), "userId" to MyApplication.getApp().userInfo?.userId.orEmpty()
                , "pageSize" to pageSize.toString(), "pageNumber" to pageNumber.toString())
        if (mType == CommercialListFragment.TYPE_INVITE) {
            val disposable = retrofitHelper.getInviteList(params).compose(rxSchedulerHelper())
                    .subscribeWith(object : BasePageListSubscriver<CommercialBean>() {

                        override fun onSuccess(t: List<CommercialBean>) {
                            mView?.showList(t)
                        }

                        override fun onFailure(code: String, message: String) {
                            mView?.errorListRequest(message)
                        }

                    })
            addSubscribe(disposable)
        } else if (mType == CommercialListFragment.TYPE_ENTER) {
            // Only the entered list is sorted
            params["sort"] = filter
            val disposable = retrofitHelper.getEnterLis(params).compose(rxSchedulerHelper())
                    .subscribeWith(object : BasePageListSubscriver<CommercialBean>() {

                        override fun onSuccess(t: List<CommercialBean>) {
                            mView?.showList(t)
                        }

                        override fun onFailure(code: String, message: String) {
                            mView?.errorListRequest(message)
                        }

                    })
            addSubscribe(disposable)
        }

    }

    override fun removePoint(id: String) {
        // The request carries the same ids plus the id of the item to remove; the view is never
        // told the outcome, and only a failure reports anything, through the toast.
        val params = hashMapOf<String, Any>("groupId" to MyApplication.getApp().userInfo?.grpupId.orEmpty(), "userId" to MyApplication.getApp().userInfo?.userId.orEmpty()
                , "id" to id)
        val disposable = retrofitHelper.removeCommercialPoint(params).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {

                    // Nothing to do on success
                    override fun onSuccess(t: HttpReponseEmpty) {

                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(disposable)
    }

}
