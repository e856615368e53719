/*
 * Declares the View and Presenter for a live code detail screen, covering fetching a detail by id,
 * uploading images and creating or updating a code.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.livecode

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeDetailBean
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeImBean

class LiveCodeDetailContract {
    interface View : BaseContract.BaseView {
        fun showDetail(bean: LiveCodeDetailBean)
        fun uploadSuccess(list: List<LiveCodeImBean>)
        fun createSuccess(code: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getDetail(id: String)
        /**
         * Takes the same element type, List<LiveCodeImBean>, that uploadSuccess receives.
         */
        fun uploadImg(list: List<LiveCodeImBean>)
        /**
         * Keys and value types in this HashMap<String, Any> are not checked at compile time, so
         * callers and implementation must agree on them.
         */
        fun createOrUpdateLiveCode(map: HashMap<String, Any>)
    }
}
