/*
 * Pairs an argument-free getTypeList request on the presenter with showTypeList on the view, which
 * receives a list of PosterTypeBean entries.
 */
package com.gz.goodneighbor.mvp_p.contract.home.poster

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterTypeBean

/**
 * 海报分类Contract
 */
class PostTypeContract {
    interface View : BaseContract.BaseView {
        fun showTypeList(list: List<PosterTypeBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getTypeList()
    }
}
