/*
 * Declares the personal-center MVP pair. Each presenter getter has a view show method for its
 * result type: VIP info, unread message counts, order headers and integral state. The insurance
 * identity check has two outcomes on the view side, a verification dialog or a success callback.
 */
package com.gz.goodneighbor.mvp_p.contract.mine

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.my.MyOrderBean
import com.gz.goodneighbor.mvp_m.bean.my.UserMessageCount
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInfoBean
import com.gz.goodneighbor.mvp_m.bean.store.StoreStateBean

/**
 * Description : 个人中心契约
 */
class PersonalCenterContract {
    interface View : BaseContract.BaseView {
        fun showVipInfo(t: VipInfoBean)

        fun showUserMsgCount(t: UserMessageCount)

        fun showOrderHead(t: List<MyOrderBean>)

        fun showIntegralInfo(t: StoreStateBean)

        fun showVerifyInsuranceDialog()

        fun verifyInsuranceSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getVipInfo()

        fun getUserMsgCount()

        fun getOrderHead()

        fun getIntegralInfo()

        /**
         * psd defaults to null, so callers may run the check with no argument.
         */
        fun verifyUserIdForInsurance(psd: String? = null)
    }
}
