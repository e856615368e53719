/*
 * Declares two independent flows: getSignText pairs with showSignText, and updateUserInfo sends a
 * string-keyed map, with updateUserInfoSuccess also taking such a map.
 */
package com.gz.goodneighbor.mvp_p.contract.home.news

import com.gz.goodneighbor.base.p.BaseContract
import java.util.HashMap

class NewsPosterStyleContract {
    interface View : BaseContract.BaseView {
        fun showSignText(str: String)
        fun updateUserInfoSuccess(map: HashMap<String, Any>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getSignText()
        fun updateUserInfo(map: HashMap<String, Any>)
    }
}
