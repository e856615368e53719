/*
 * Declares robot add info: getAddInfo takes no arguments, and its result reaches the view as a
 * single RobotAddInfo through showAddInfo.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAddInfo

class RobotAddContract {
    interface View : BaseContract.BaseView {
        fun showAddInfo(bean: RobotAddInfo)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        /**
         * 获取机器人添加信息
         */
        fun getAddInfo()
    }
}
