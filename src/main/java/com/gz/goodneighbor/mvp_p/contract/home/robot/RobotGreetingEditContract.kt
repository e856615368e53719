/*
 * Submits a greeting text together with an id and an integer person count; the view's
 * submitSuccess callback takes no arguments.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract

/**
 * 欢迎语编辑Contract
 */
class RobotGreetingEditContract {
    interface View : BaseContract.BaseView {
        fun submitSuccess()
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 提交欢迎语设置
         */
        fun submit(id: String, welcomeContent: String, personCount: Int)
    }
}
