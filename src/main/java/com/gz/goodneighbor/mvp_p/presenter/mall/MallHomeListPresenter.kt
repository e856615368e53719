/*
 * Loads one page of goods for a menu and hands it to the view. getGoods fills a request map from
 * the current user, the location and city values in Constants and its paging arguments. It then
 * runs RetrofitHelper.getIndexPageGoods through rxSchedulerHelper and registers the subscription
 * with addSubscribe. When isShowLoading is true, the view gets showLoading and later complete or
 * error; when it is false, only failures reach the view, through errorListRequest.
 */
package com.gz.goodneighbor.mvp_p.presenter.mall

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.mall.MallHomeListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo

class MallHomeListPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<MallHomeListContract.View>(), MallHomeListContract.Presenter<MallHomeListContract.View> {

    override fun getGoods(pageSize: Int, pageNumber: Int, typeId: String, isShowLoading: Boolean) {
        if (isShowLoading) {
            mView?.showLoading()
        }
        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        // Coordinates are sent only after a successful location fix; if the stored location is
        // null, both keys are still added as empty strings.
        if (Constants.mIsLocationSuccess) {
            map["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        if (!Constants.mCurrentCityId.isNullOrEmpty()) {
            map["adId"] = Constants.mCurrentCityId ?: ""
        }
        // A missing user counts as role level 0, so unionid is then sent as an empty string; users
        // above level 2 never send it.
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        }
        map["pageNumber"] = pageNumber.toString()
        map["pageSize"] = pageSize.toString()
        map["goodsMenuId"] = typeId
        val disposable = retrofitHelper.getIndexPageGoods(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<GoodInfo>() {
                    override fun onSuccess(t: List<GoodInfo>) {
                        if (isShowLoading) {
                            mView?.complete()
                        }
                        mView?.showGoods(t)
                    }

                    // Which error callback is used depends on the same flag that decided whether
                    // showLoading was called.
                    override fun onFailure(code: String, message: String) {
                        if (isShowLoading) {
                            mView?.error(message)
                        } else {
                            mView?.errorListRequest(message)
                        }
                    }

                })
        addSubscribe(disposable)
    }


}
