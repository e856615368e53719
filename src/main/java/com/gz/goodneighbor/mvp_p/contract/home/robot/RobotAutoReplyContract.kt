/*
 * Empty view and presenter types; all members come from BaseContract's base interfaces.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract

class RobotAutoReplyContract {
    interface View : BaseContract.BaseView {
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
    }
}
