/*
 * Presenter for a question search screen that issues four network requests: question types, a
 * filtered page of questions, nearby communities, and deleting one question. Each request builds a
 * parameter map from the current user's userId and grpupId, sending empty strings when no user
 * info is present. Each Retrofit call goes through rxSchedulerHelper, and the subscription is
 * registered with addSubscribe. Results go to the optional mView, so a detached view just drops
 * them.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQSearchContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject

class DOQSearchPresenter @Inject constructor(val retrofitHelper: RetrofitHelper)
    : RxPresenter<DOQSearchContract.View>(), DOQSearchContract.Presenter<DOQSearchContract.View> {
    /**
     * Shows the loading state first and calls complete only on success; on failure it passes just
     * the message to error.
     */
    override fun getTypes() {
        mView?.showLoading()
        // The fixed "type" value of "notAll" is sent with every types request.
        val map = hashMapOf<String, Any>("userId" to (MyApplication.getApp()
                .userInfo?.userId ?: ""),
                "groupId" to (MyApplication.getApp()
                        .userInfo?.grpupId ?: ""),
                "type" to "notAll")
        addSubscribe(retrofitHelper.getDOQuestionTypes(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<DOQTypeBean>() {
                    override fun onSuccess(t: List<DOQTypeBean>) {
                        mView?.complete()
                        mView?.showTypes(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }
                }))
    }

    /**
     * Optional filters are added only when non-empty. For example, keyword "" with
     * classificationId null and community null yields only userId, groupId, pageSize, pageNumber
     * and type.
     */
    override fun getList(type: String,
                         pageNumber: Int,
                         pageSize: Int,
                         keyword: String,
                         classificationId: String?,
                         community: String?,
                         isShowDilaog: Boolean) {
        // Page numbers are sent as strings, so pageNumber 2 becomes "2".
        val hashMap = hashMapOf<String, Any>("userId" to (MyApplication.getApp().userInfo?.userId
                ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "pageSize" to pageSize.toString(),
                "pageNumber" to pageNumber.toString())
        if (!classificationId.isNullOrEmpty()) {
            // The !! cannot throw here because isNullOrEmpty returning false implies a non-null
            // value.
            hashMap["classificationId"] = classificationId!!
        }
        if (keyword.isNotEmpty()) {
            hashMap["keyword"] = keyword
        }
        if (!community.isNullOrEmpty()) {
            hashMap["community"] = community!!
        }
        hashMap["type"] = type
        // List failures go to errorListRequest rather than error, so the view can handle a failed
        // page on its own path.
        addSubscribe(retrofitHelper.getDOQuestionList(hashMap)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<DOQQaBean>() {
                    override fun onSuccess(t: List<DOQQaBean>) {
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorListRequest(message)
                    }
                })
        )
    }

    override fun getCommunity() {
        // The user's utilid is sent as the community key, empty when absent.
        val map = hashMapOf<String, Any>("userId" to (MyApplication.getApp().userInfo?.userId
                ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "community" to (MyApplication.getApp()?.userInfo?.utilid ?: ""))
        addSubscribe(retrofitHelper.getDOQNearCommunitys(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<DOQCommunityBean>() {
                    override fun onSuccess(t: List<DOQCommunityBean>) {
                        mView?.showCommunity(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // Community failures are reported directly as a toast with code and
                        // message, never through the view.
                        ToastUtils.showMessage(code, message)
                    }
                }))
    }

    override fun deleteQa(id: String) {
        // The progress dialog opened here is hidden on both the success and failure paths before
        // anything else runs.
        mView?.showProgressDialog("提交中...")
        val map = hashMapOf<String, Any>("userId" to (MyApplication.getApp().userInfo?.userId
                ?: ""),
                "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
                "id" to (id))
        addSubscribe(retrofitHelper.delDOQQa(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    // deleteSuccess is reported only after the dialog is hidden, so the view
                    // reacts with no dialog on screen.
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.deleteSuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                }))
    }
}
