/*
 * Declares the View and Presenter for choosing a group, loading user info and submitting a
 * department and group pair.
 */
package com.gz.goodneighbor.mvp_p.contract.mine.userinfo

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.my.GroupBean

class UserGroupContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showGroupList(list: List<GroupBean>)
        fun getUserInfoSuccess()
        fun submitSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * Takes a single id; submit takes the department id and the group id separately.
         */
        fun getGroupList(id: String)
        fun getUserInfo()
        /**
         * Both ids are required non-null strings, department first.
         */
        fun submit(depatmentId:String,groupId:String)
    }
}
