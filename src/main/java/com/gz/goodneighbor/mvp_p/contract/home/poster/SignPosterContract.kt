/*
 * Declares four independent presenter requests, each matched by a view callback: sign info, a list
 * of poster images, a list of share texts with its own error callback carrying a message, and a
 * url conversion whose success callback receives the resulting url string.
 */
package com.gz.goodneighbor.mvp_p.contract.home.poster

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTextBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean

class SignPosterContract {
    interface View : BaseContract.BaseView {
        fun showSignInfo(t: SignInfoBean)
        fun showPostList(list: List<SignImgBean>)
        fun showTextList(list: List<ShareTextBean>)
        fun errorTextList(msg: String)
        fun longToShortSuccess(url: String)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getSignInfo()
        fun getPostList()
        fun getTextList()
        fun longToShort(url: String)
    }
}
