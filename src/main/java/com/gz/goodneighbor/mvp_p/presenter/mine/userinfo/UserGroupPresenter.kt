/*
 * Three separate requests for the group screen: the groups under one department, binding the user
 * to a chosen group, and reloading the user info. Each request reads its userId, and the group
 * list also its groupId, from MyApplication's cached userInfo. getUserInfo is the only one that
 * writes that cache, replacing it with the parsed reply. Failures of the reload and of the binding
 * end in a toast, while a list failure goes to the view.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.userinfo

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.bean.UserInfo
import com.gz.goodneighbor.mvp_m.bean.my.GroupBean
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.UserGroupContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * The groups (classes) of a department, binding the user to one of them, and reloading the user
 * info after the binding.
 */
class UserGroupPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<UserGroupContract.View>(),
    UserGroupContract.Presenter<UserGroupContract.View> {

    override fun getGroupList(id: String) {
        // departmentId is the caller's id, and the user and group ids come from the cached user
        // info.
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId ?: ""),
            "departmentId" to id
        )
        addSubscribe(retrofitHelper.getGroupList(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseListSubscriver<GroupBean>() {
            override fun onSuccess(t: List<GroupBean>) {
                mView?.showGroupList(t)
            }

            override fun onFailure(code: String, message: String) {
                mView?.errorListRequest(message)
            }
        }))
    }

    override fun getUserInfo() {
        val map = hashMapOf<String, Any>("userId" to (MyApplication.getApp().userInfo?.userId ?: ""))
        addSubscribe(retrofitHelper.getUserInfo(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
            override fun onSuccess(t: JsonObject) {
                try {
                    // Parses only the reply's userInfo member with the helper's Gson. A parse
                    // exception is caught below.
                    val userInfo = retrofitHelper.gson.fromJson<UserInfo>(t["userInfo"].toString(), UserInfo::class.java)
                    // The cache is replaced before the view is told, so getUserInfoSuccess already
                    // sees the new user.
                    MyApplication.getApp().userInfo = userInfo
                    mView?.getUserInfoSuccess()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse failure reuses onFailure, so it shows the same kind of toast as a
                    // request failure.
                    onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                }
            }

            override fun onFailure(code: String, message: String) {
                ToastUtils.showMessage(code, message)
            }
        }))
    }

    /**
     * UserGroupActivity passes the chosen group's leader (its USERID) first and the group's
     * CLASSID second.
     */
    override fun submit(depatmentId: String, groupId: String) {
        // The first argument goes out as parentId and the second as classId.
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "parentId" to depatmentId,
            "classId" to groupId
        )
        mView?.showProgressDialog("提交中...")
        // The dialog opened above is hidden on both outcomes.
        addSubscribe(retrofitHelper.updateUserClass(map).compose(rxSchedulerHelper()).subscribeWith(object : BaseEmptySubscriver() {
            override fun onSuccess(t: HttpReponseEmpty) {
                mView?.hideProgressDialog()
                mView?.submitSuccess()
            }

            override fun onFailure(code: String, message: String) {
                mView?.hideProgressDialog()
                ToastUtils.showMessage(code, message)
            }
        }))
    }
}
