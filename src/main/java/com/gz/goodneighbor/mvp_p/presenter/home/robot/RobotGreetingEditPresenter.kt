/*
 * Saves a chat room's greeting settings for the current user and tells the view when the save
 * succeeds. submit shows a progress dialog and sends the room id, greeting text and person count
 * to setRobotGroup. It hides the dialog on both the success and failure paths before reporting the
 * outcome.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotGreetingEditContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class RobotGreetingEditPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotGreetingEditContract.View>(), RobotGreetingEditContract.Presenter<RobotGreetingEditContract.View> {

    override fun submit(id: String, welcomeContent: String, personCount: Int) {
        mView?.showProgressDialog("保存中...")
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val newMap = HashMap<String, Any>()
        newMap["userId"] = userId
        newMap["chatroomId"] = id
        newMap["welcomeContent"] = welcomeContent
        // The count is sent as text, so a personCount of 5 becomes "5", and every value placed in
        // this map is a string.
        newMap["personCount"] = personCount.toString()
        val subscriber = retrofitHelper.setRobotGroup(newMap).compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.submitSuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        // A failure is shown as a toast built from the server code and message
                        // rather than passed to the view, so the view is never told of the error.
                        ToastUtils.showMessage(code, message)
                    }
                })

        addSubscribe(subscriber)
    }

}
