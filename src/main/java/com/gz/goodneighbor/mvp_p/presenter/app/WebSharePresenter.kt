/*
 * Hands the web-share view a fixed WebShareBean holding four preset copy texts, without any
 * network request.
 */
package com.gz.goodneighbor.mvp_p.presenter.app

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.app.WebShareBean
import com.gz.goodneighbor.mvp_p.contract.app.WebShareContract
import com.gz.goodneighbor.network.helper.RetrofitHelper

import javax.inject.Inject

class WebSharePresenter  @Inject constructor(val retrofitHelper: RetrofitHelper): RxPresenter<WebShareContract.View>(), WebShareContract.Presenter<WebShareContract.View> {

    /**
     * The type and id arguments are not read, and nothing is delivered while no view is attached.
     */
    override fun getShareInfo(type: String, id: String) {
        // 返回固定的分享数据
        mView?.showWebShareInfo(
            WebShareBean(null,null,null,null,0,0, arrayListOf(
                "复制文字1",
                "复制文字2",
                "复制文字3",
                "复制文字4"
            ))
        )
    }

}
