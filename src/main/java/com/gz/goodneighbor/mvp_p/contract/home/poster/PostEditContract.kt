/*
 * Declares poster editing info: getPostEditInfo needs no input, and its result arrives at the view
 * as one PostEditBean through showPostEditInfo.
 */
package com.gz.goodneighbor.mvp_p.contract.home.poster

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.poster.PostEditBean

class PostEditContract {
    interface View : BaseContract.BaseView {
        /**
         * 显示海报编辑信息
         * @param bean 海报编辑信息
         */
        fun showPostEditInfo(bean: PostEditBean)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取海报编辑信息
         */
        fun getPostEditInfo()
    }
}
