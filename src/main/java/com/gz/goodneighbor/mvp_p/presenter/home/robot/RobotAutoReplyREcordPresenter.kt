/*
 * Declares an injected presenter for the auto-reply record screen that holds a RetrofitHelper and
 * adds no members of its own beyond what RxPresenter provides.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAutoReplyRecordContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class RobotAutoReplyREcordPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotAutoReplyRecordContract.View>(), RobotAutoReplyRecordContract.Presenter<RobotAutoReplyRecordContract.View> {
}
