/*
 * Loads the robot-adding information for the signed-in user and hands it to the attached view.
 * getAddInfo builds a one-key request map and sends it through retrofitHelper.getRobotChat. It
 * then reports back through the view's showLoading, complete, showAddInfo and error callbacks,
 * each called through a safe call so nothing happens when no view is attached.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAddInfo
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAddContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class RobotAddPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotAddContract.View>(), RobotAddContract.Presenter<RobotAddContract.View> {
    override fun getAddInfo() {
        mView?.showLoading()
        // If the user record or its userId is missing, the value falls back to an empty string and
        // the request is still sent.
        var userId = MyApplication.getApp().userInfo?.userId ?: ""
        val newMap = HashMap<String, Any>()
        newMap["userId"] = userId
        val subscriber = retrofitHelper.getRobotChat(newMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<RobotAddInfo>() {
                    override fun onSuccess(t: RobotAddInfo) {
                        mView?.complete()
                        mView?.showAddInfo(t)
                    }

                    // On failure the view gets error with the message, and this method makes no
                    // complete call.
                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }

}
