/*
 * Declares four presenter requests for the robot screen: the robot list, robot info with a loading
 * flag, activating a chatroom with a bot given three id strings, and a paged group list. Each maps
 * to a view callback, and setEmptyType passes an integer type and a message.
 */
package com.gz.goodneighbor.mvp_p.contract.home.robot

import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRefreshLoadContract
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotPlacesBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotBean

class RobotListContract {
    interface View : BaseContract.BaseView, BaseRefreshLoadContract.BaseView {
        fun showMyRobotList(list: List<MyRobotPlacesBean>)
        fun showMyRobotInfo(bean: MyRobotInfoBean)
        fun setEmptyType(type: Int, msg: String)
        fun activateGroupWithRobotSuccess()
        fun showGroupList(list: List<RobotBean>)
    }

    interface Presenter<T> : BaseContract.BasePresenter<T> {
        fun getRobotList()
        fun getInfo(isShowLoading: Boolean)
        fun activateGroupWithRobot(botId: String, chatroomId: String, myWxId: String)
        fun getGroupList(pageNumber: Int, pageSize: Int)
    }
}
