/*
 * Serves the robot keyword-reply list screen: it loads one page of replies for a chatroom and
 * deletes a single reply. Both methods send the current userId and chatroomId, and hand their
 * subscriptions to addSubscribe.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.robot

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotKeywordReplyContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class RobotKeywordReplyPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<RobotKeywordReplyContract.View>(), RobotKeywordReplyContract.Presenter<RobotKeywordReplyContract.View> {
    /**
     * No progress dialog is shown here; results and errors go to showList and errorListRequest,
     * which own the list's loading state.
     */
    override fun getList(pageNumber: Int, pageSize: Int, chatroomId: String) {
        val userId = MyApplication.app.userInfo?.userId ?: ""
        val map = HashMap<String, Any>()
        map.put("userId",userId)
        // Paging values are sent as strings, not as numbers.
        map.put("pageSize",pageSize.toString())
        map.put("pageNumber",pageNumber.toString())
        map.put("chatroomId",chatroomId)
        val disposable = retrofitHelper.getRobotKeywordList(map).compose(rxSchedulerHelper()).subscribeWith(object : BasePageListSubscriver<RobotKeywordReplyBean>() {
            override fun onSuccess(t: List<RobotKeywordReplyBean>) {
                mView?.showList(t)
            }

            override fun onFailure(code: String, message: String) {
                mView?.errorListRequest(message)
            }
        })
        addSubscribe(disposable)
    }

    override fun deleteItem(chatroomId: String,id: String) {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.app.userInfo?.userId ?: ""
        val map: HashMap<String, Any> = HashMap()
        map["userId"] = userId
        map["id"] = id
        // Deletion is sent with a fixed status value of "1" together with the reply's id.
        map["status"] = "1"
        map["chatroomId"] = chatroomId
        val disposable = retrofitHelper.deleteRobotKeyword(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                // Passes back the id captured from this call, so the view can drop that row
                // without reloading the list.
                mView?.deleteSuccess(id)
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        })
        addSubscribe(disposable)
    }
}
