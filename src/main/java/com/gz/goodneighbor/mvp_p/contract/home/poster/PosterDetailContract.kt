/*
 * Declares poster details: getPosterDetail takes a poster id, and the view has separate callbacks,
 * one for a loaded PosterDetailBean and one for failure with no arguments.
 */
package com.gz.goodneighbor.mvp_p.contract.home.poster

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.poster.PosterDetailBean

class PosterDetailContract {
    interface View : BaseContract.BaseView {
        fun showPosterDetail(posterDetailBean: PosterDetailBean)
        fun getPosterDetailError()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取海报详情
         * @param id 海报id
         */
        fun getPosterDetail(id: String)
    }
}
