/*
 * Drives the robot list screen by sending requests through RetrofitHelper and passing each result
 * or error to the attached view. Every request map carries the user's grpupId and userId and the
 * current city id from Constants.mCurrentCityId, and some methods add their own keys to it. Each
 * Rx chain is passed through rxSchedulerHelper and then handed to addSubscribe from the
 * RxPresenter base. The view is reached only through mView safe calls, so a reply that arrives
 * after the view has detached is dropped. The methods do not depend on each other and can be
 * called in any order.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotInfoBean
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotPlacesBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotListContract
import com.gz.goodneighbor.mvp_v.home.robot.RobotListActivity
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class RobotListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotListContract.View>(), RobotListContract.Presenter<RobotListContract.View> {

    /**
     * Requests one page of groups, with pageNumber and pageSize sent as strings; for example, page
     * 2 with 20 rows goes out as "2" and "20". A missing user or city value is sent as an empty
     * string, so every key is still present in the map.
     */
    override fun getGroupList(pageNumber: Int, pageSize: Int) {
        val map = hashMapOf<String, Any>()
        map.put("groupId", MyApplication.getApp().getUserInfo()?.grpupId ?: "")
        map.put("userId", MyApplication.getApp().getUserInfo()?.userId ?: "")
        map.put("adId", Constants.mCurrentCityId ?: "")
        map.put("pageNumber", pageNumber.toString())
        map.put("pageSize", pageSize.toString())
        addSubscribe(retrofitHelper.getRobotGroupList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<RobotBean>() {
                    override fun onSuccess(t: List<RobotBean>) {
                        mView?.showGroupList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // The failure code "8000100" selects the error empty state and any other
                        // code selects the normal one. In both cases the server message is also
                        // passed to errorListRequest.
                        if ("8000100" == code) {
                            mView?.setEmptyType(RobotListActivity.TYPE_ERROR, message)
                        } else {
                            mView?.setEmptyType(RobotListActivity.TYPE_NORMAL, message)
                        }
                        mView?.errorListRequest(message)
                    }
                }))
    }

    /**
     * Fetches the user's robot places with the same three identity keys and no paging. A failure
     * only shows a toast with the code and message, and the view is given no callback.
     */
    override fun getRobotList() {
        val map = hashMapOf<String, Any>()
        map.put("groupId", MyApplication.getApp().getUserInfo()?.grpupId ?: "")
        map.put("userId", MyApplication.getApp().getUserInfo()?.userId ?: "")
        map.put("adId", Constants.mCurrentCityId ?: "")
        addSubscribe(retrofitHelper.getRobotList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<MyRobotPlacesBean>() {
                    override fun onSuccess(t: List<MyRobotPlacesBean>) {
                        mView?.showMyRobotList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                }))
    }

    /**
     * 获取机器人详情信息
     * groupId	是	String	社群id
     * userId	是	String	用户id
     * adId	是	String	当前城市id
     * isShowLoading：是否显示loading
     */
    override fun getInfo(isShowLoading: Boolean) {
        val map = hashMapOf<String, Any>()
        map.put("groupId", MyApplication.getApp().getUserInfo()?.grpupId ?: "")
        map.put("userId", MyApplication.getApp().getUserInfo()?.userId ?: "")
        map.put("adId", Constants.mCurrentCityId ?: "")
        // The loading state is shown only when the caller asks for it. The same flag then decides
        // at failure whether the view shows an error state or only a toast, so a quiet refresh
        // leaves the current screen in place.
        if (isShowLoading) {
            mView?.showLoading()
        }
        addSubscribe(retrofitHelper.getRobotInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<MyRobotInfoBean>() {
                    override fun onSuccess(t: MyRobotInfoBean) {
                        mView?.showMyRobotInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        if (isShowLoading) {
                            mView?.error(message)
                        } else {
                            ToastUtils.showMessage(code, message)
                        }
                    }
                }))

    }

    /**
     * 把机器人和群关联绑定
     * groupId	是	String	社群id
     * userId	是	String	用户id
     * adId	是	String	当前城市id
     * botId	是	String	机器人id
     * myWxId	是	String	我在群里面的微信号
     * chatroomId	是	String	群id
     */
    override fun activateGroupWithRobot(botId: String, chatroomId: String, myWxId: String) {
        // The progress dialog opens before the request is built, and both onSuccess and onFailure
        // hide it, so it closes whichever way the request ends.
        mView?.showProgressDialog("绑定中...")
        val map = hashMapOf<String, Any>()
        map.put("groupId", MyApplication.getApp().getUserInfo()?.grpupId ?: "")
        map.put("userId", MyApplication.getApp().getUserInfo()?.userId ?: "")
        map.put("adId", Constants.mCurrentCityId ?: "")
        // The three binding values are added to the shared identity keys exactly as given, with no
        // check for empty text.
        map.put("botId", botId)
        map.put("chatroomId", chatroomId)
        map.put("myWxId", myWxId)
        addSubscribe(retrofitHelper.activateGroupWithRobot(map)
                .compose(rxSchedulerHelper<HttpReponseEmpty>())
                .subscribeWith(object : BaseEmptySubscriver() {
                    // BaseEmptySubscriver delivers a reply with no payload, so success only tells
                    // the view that the binding call finished.
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.activateGroupWithRobotSuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                }))
    }
}
