/*
 * Declares a mall screen that only handles ads: getAdv on the presenter and showAdv with a list of
 * BannerBean on the view.
 */
package com.gz.goodneighbor.mvp_p.contract.mall

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.BannerBean

object MallContract{
    interface View: BaseContract.BaseView{
        fun showAdv(list: List<BannerBean>)
    }

    interface Presenter<T>: BaseContract.BasePresenter<T>{
        fun getAdv()
    }
}
