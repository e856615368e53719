/*
 * Talks to the server on behalf of a chatroom robot settings screen: it loads the robot's
 * settings, the first notice record and the first timed-send record, and saves one setting change
 * at a time. Every method builds a parameter map from the current user's id and the chatroom id,
 * then runs a RetrofitHelper request through rxSchedulerHelper. It hands the resulting subscriber
 * to addSubscribe from RxPresenter. Results reach the view only through mView safe calls, so they
 * are dropped when no view is attached. The methods share no state besides mView, so they can be
 * called in any order.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotSettingContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils

import javax.inject.Inject

class RobotSettingPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotSettingContract.View>(), RobotSettingContract.Presenter<RobotSettingContract.View> {
    override fun getNoticeRecord(id: String) {
        // A missing userInfo or userId is sent as an empty string rather than stopping the
        // request.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        // Only page 1 with 12 items is asked for, and only element 0 of the reply is used, so
        // paging values here never change.
        val map = hashMapOf<String, Any>(
                "userId" to userId,
                "pageNumber" to "1",
                "pageSize" to "12",
                "chatroomId" to id
        )
        val subscriber = retrofitHelper.getRobotRemarkRecords(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<RobotNoticeRecordBean>() {
                    override fun onSuccess(t: List<RobotNoticeRecordBean>) {
                        // An empty page becomes null, so the view gets one call in both cases and
                        // must handle the absent record itself.
                        if (t.size == 0) {
                            mView?.showNoticeRecord(null)
                        } else {
                            mView?.showNoticeRecord(t[0])
                        }
                    }

                    // A failure here only shows a toast; the view's own methods are not called.
                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(subscriber)
    }

    /**
     * Same request shape as getNoticeRecord, but against the timed-send records endpoint.
     */
    override fun getTimeingSend(id: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>(
                "userId" to userId,
                "pageNumber" to "1",
                "pageSize" to "12",
                "chatroomId" to id
        )
        val subscriber = retrofitHelper.getRobotTimeingSendRecord(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<RobotTimeingSEndRecordBean>() {
                    override fun onSuccess(t: List<RobotTimeingSEndRecordBean>) {
                        if (t.size == 0) {
                            mView?.showTimeingSend(null)
                        } else {
                            mView?.showTimeingSend(t[0])
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }

                })
        addSubscribe(subscriber)
    }

    override fun getSetting(id: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "chatroomId" to id)
        val subscriber = retrofitHelper.getRobotDetail(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<RobotSettingBean>() {
                    override fun onSuccess(t: RobotSettingBean) {
                        // The refresh indicator is closed before the setting is shown; on failure,
                        // only errorListRequest receives the message.
                        mView?.finishRefresh()
                        mView?.showSetting(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }

                })
        addSubscribe(subscriber)
    }

    /**
     * The pair p is one setting written as a map entry after userId and chatroomId, so a key equal
     * to either of those replaces it; for example p = ("k", "1") sends userId, chatroomId and k=1.
     */
    override fun setRobotGroupParame(chatroomId: String, isShowSuccess: Boolean, p: Pair<String,String>) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "chatroomId" to chatroomId)
        map[p.first] = p.second
        val subscriber = retrofitHelper.setRobotGroup(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        // isShowSuccess and p are echoed back so the view can tie the result to
                        // the exact change it requested.
                        mView?.setRobotGroupParamSuccess(isShowSuccess,p)
                    }

                    override fun onFailure(code: String, message: String) {
                        // The failure path echoes the same arguments as the success path, together
                        // with the server message.
                        mView?.setRobotGroupParamFailure(message,isShowSuccess,p)
                    }

                })
        addSubscribe(subscriber)
    }

}
