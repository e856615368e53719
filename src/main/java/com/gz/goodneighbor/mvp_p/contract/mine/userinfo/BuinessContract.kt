/*
 * Declares the View and Presenter for picking business tags: loading all tags and submitting a
 * choice.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.userinfo

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.userinfo.BuinessTagBean

class BuinessContract {
    interface View : BaseContract.BaseView {
        fun showAllTags(list: List<BuinessTagBean>)
        fun submitSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getAllTags()
        /**
         * Takes a parameter name and a value as two strings, the same shape as
         * NameModifyContract.submit.
         */
        fun submit(parame: String, value: String)
    }
}
