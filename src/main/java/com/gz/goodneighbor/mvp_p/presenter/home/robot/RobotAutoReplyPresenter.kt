/*
 * Declares an injected presenter for the robot auto-reply screen that holds a RetrofitHelper and
 * defines no members beyond those inherited from RxPresenter.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAutoReplyContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class RobotAutoReplyPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotAutoReplyContract.View>(), RobotAutoReplyContract.Presenter<RobotAutoReplyContract.View> {

}
