/*
 * Loads one page of goods for a commercial detail screen: getList builds a request from the stored
 * user plus the caller's paging, type, sort and id values, sends it through getCommercialGoods,
 * and reports either the page to showList or the error message to errorListRequest on the attached
 * view.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall.commercial

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_p.contract.mall.commercial.CommercialDetailGoodListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class CommercialDetailGoodListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<CommercialDetailGoodListContract.View>(), CommercialDetailGoodListContract.Presenter<CommercialDetailGoodListContract.View> {

    override fun getList(pageSize: Int, pageNumber: Int, mType: String, filter: String, id: String) {
        // Paging numbers go as strings, so pageSize 20 and pageNumber 3 become "20" and "3"; a
        // missing userInfo sends empty groupId and userId rather than skipping the request.
        val params = hashMapOf<String, Any>("groupId" to MyApplication.getApp().userInfo?.grpupId.orEmpty(), "userId" to MyApplication.getApp().userInfo?.userId.orEmpty()
                , "pageSize" to pageSize.toString(), "pageNumber" to pageNumber.toString() , "cId" to id, "type" to mType, "sort" to filter)
        val disposable = retrofitHelper.getCommercialGoods(params).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<GoodInfo>() {

                    override fun onSuccess(t: List<GoodInfo>) {
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }

                })
        addSubscribe(disposable)
    }
}
