/*
 * Loads a chat room's robot settings and presents the greeting as a list of zero or one entries.
 * getList requests getRobotDetail with only the user and room ids. It wraps the returned
 * RobotSettingBean for showList after calling complete, and routes failures to error.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotGreetingContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject

class RobotGreetingPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotGreetingContract.View>(), RobotGreetingContract.Presenter<RobotGreetingContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, id: String) {
        mView?.showLoading()
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val newMap = HashMap<String, Any>()
        newMap["userId"] = userId
        newMap["chatroomId"] = id
        val subscriber = retrofitHelper.getRobotDetail(newMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<RobotSettingBean>() {
                    override fun onSuccess(t: RobotSettingBean) {
                        // A null or empty WELCOMECONTENT gives an empty list, so the view shows no
                        // greeting. Text such as "Hi" gives a one-element list that holds the
                        // whole bean.
                        val data = if (t.WELCOMECONTENT.isNullOrEmpty()) mutableListOf() else mutableListOf(t)
                        mView?.complete()
                        mView?.showList(data)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                })
        addSubscribe(subscriber)
    }

}
