/*
 * Declares group robot settings. The presenter loads the settings, a notice record and a timed
 * send record by id, and the view accepts null for both records. The presenter also sets one group
 * parameter given as a pair of strings.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean

import kotlin.Pair

class RobotSettingContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showSetting(bean: RobotSettingBean)
        fun showNoticeRecord(bean: RobotNoticeRecordBean?)
        fun showTimeingSend(bean: RobotTimeingSEndRecordBean?)
        fun setRobotGroupParamSuccess(isShowSuccess: Boolean = false, p: Pair<String, String>)
        fun setRobotGroupParamFailure(message: String, isShowSuccess: Boolean, p: Pair<String, String>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getSetting(id: String)
        fun getNoticeRecord(id: String)
        fun getTimeingSend(id: String)
        /**
         * Both view callbacks take the same isShowSuccess flag and pair, so a result can be
         * matched to the parameter that was set; only the success callback defaults the flag to
         * false.
         */
        fun setRobotGroupParame(chatroomId: String, isShowSuccess: Boolean = false, p: Pair<String, String>)
    }
}
