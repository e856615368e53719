/*
 * Implements the store screen presenter. Each of its three methods builds a string parameter map
 * from the current app user, calls a RetrofitHelper endpoint, applies rxSchedulerHelper and hands
 * the subscription to addSubscribe. Results reach the view through mView, which is null-checked on
 * every callback, so a result that arrives with no view attached is dropped. Only list failures
 * are forwarded to the view; header and type failures are shown as toasts.
 */
package com.gz.goodneighbor.mvp_p.contract.find

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.store.PageViewTypeBean
import com.gz.goodneighbor.mvp_m.bean.store.StorePageViewBean
import com.gz.goodneighbor.mvp_m.bean.store.StoreStateBean
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class MyStorePresneter @Inject constructor(
    val retrofitHelper: RetrofitHelper,
) : RxPresenter<MyStoreContract.View>(), MyStoreContract.Presenter<MyStoreContract.View> {
    override fun getList(pageNumber:Int, pageSize:Int, typeId: String) {
        // With no logged-in user, userId is sent as an empty string. For example, pageNumber 2 and
        // pageSize 10 become the strings "2" and "10", and typeId goes out under the key MODULEID.
        val map = hashMapOf(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "pageSize" to pageSize.toString(),
            "pageNumber" to pageNumber.toString(),
            "MODULEID" to typeId

        )
        addSubscribe(
            retrofitHelper.getFindBrowseRecord(map).compose(rxSchedulerHelper())
                .subscribeWith(object : BasePageListSubscriver<StorePageViewBean>() {
                    override fun onSuccess(t: List<StorePageViewBean>) {
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // This is the only failure in this presenter that reaches the view;
                        // getHead and getType only toast.
                        mView?.errorListRequest(message)
                    }

                })
        )
    }

    override fun getHead() {
        val map = hashMapOf(
            "userId" to (MyApplication.getApp().userInfo?.userId?:""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId?:"")
        )
        addSubscribe(
            retrofitHelper.getFindHeadInfo(map).compose(
                rxSchedulerHelper()
            ).subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    try {
                        // getAsJsonObject throws if info is not an object and returns null if it
                        // is absent, in which case toString then fails. Both cases land in the
                        // catch below.
                        val jsonObject = t.getAsJsonObject("info")


                        val bean = Gson().fromJson(jsonObject.toString(), StoreStateBean::class.java)
                        mView?.showHead(bean)
                    } catch (e: Exception) {
                        // Reuses this subscriber's own onFailure, so a parse error is toasted with
                        // the JSON error code in the same way as a request failure.
                        onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        e.printStackTrace()
                    }
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }
            })
        )
    }

    override fun getType() {
        val map = hashMapOf(
            "userId" to (MyApplication.getApp().userInfo?.userId?:""),
            "groupId" to (MyApplication.getApp().userInfo?.grpupId?:"")
        )
        addSubscribe(
            retrofitHelper.getFindBrowsePageType(map).compose(
                rxSchedulerHelper()
            ).subscribeWith(object : BaseListSubscriver<PageViewTypeBean>() {
                override fun onSuccess(t: List<PageViewTypeBean>) {
                    mView?.showType(t)
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }

            })
        )
    }

}
