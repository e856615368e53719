/*
 * Declares the View and Presenter for a department list. The View has the shared refresh and load
 * callbacks.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.userinfo

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.DepatmentBean

class UserDepatmentContract {
    interface View : BaseContract.BaseView,BaseRefreshLoadContract.BaseView {
        fun showDepatmentList(list: List<DepatmentBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T>{
        /**
         * Takes no page number, although the View has refresh and load callbacks.
         */
        fun getDepatmentList()
    }
}
