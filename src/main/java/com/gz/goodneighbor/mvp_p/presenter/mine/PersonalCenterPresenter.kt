/*
 * Fetches several kinds of user data for the view and verifies the user for insurance. Each method
 * builds a map with userId and grpupId from MyApplication.app.userInfo, using "" when either is
 * absent. It runs the Retrofit observable through rxSchedulerHelper and subscribes with a base
 * subscriber that matches the response shape. The returned subscription is passed to addSubscribe.
 * Every failure path shows a toast through ToastUtils. Only verifyUserIdForInsurance shows a
 * progress dialog and inspects the error code. The methods share no state besides mView and the
 * subscription list, so they can be called in any order.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.MyOrderBean
import com.gz.goodneighbor.mvp_m.bean.my.UserMessageCount
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInfoBean
import com.gz.goodneighbor.mvp_m.bean.store.StoreStateBean
import com.gz.goodneighbor.mvp_p.contract.mine.PersonalCenterContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class PersonalCenterPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<PersonalCenterContract.View>(), PersonalCenterContract.Presenter<PersonalCenterContract.View> {
    override fun getIntegralInfo() {
        val maps = hashMapOf(
                Pair("userId",MyApplication.app.userInfo?.userId?:""),
                Pair("groupId", MyApplication.app.userInfo?.grpupId?:""))
        // The response arrives as a raw JsonObject, and only its "info" member is turned into a
        // StoreStateBean.
        val subscriber = retrofitHelper.getFindHeadInfo(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {

                    override fun onSuccess(t: JsonObject) {
                        try {
                            val jsonObject = t.getAsJsonObject("info")
                            // A fresh Gson instance is used here, while the other parsing in this
                            // class goes through retrofitHelper.gson. Any parse exception lands in
                            // the catch below.
                            val storeStateBean = Gson().fromJson(jsonObject.toString(),StoreStateBean::class.java)
                            mView?.showIntegralInfo(storeStateBean)
                        }catch (e: Exception){
                            // A parse failure is turned into an ERROR_CODE_JSON toast through this
                            // subscriber's own onFailure, and the view is not updated.
                            onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                            e.printStackTrace()
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }


    override fun getOrderHead() {
        val maps = hashMapOf(
                Pair("userId",MyApplication.app.userInfo?.userId?:""),
                Pair("groupId", MyApplication.app.userInfo?.grpupId?:""))
        val subscriber = retrofitHelper.getOrderHead(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<JsonArray>() {

                    override fun onSuccess(t: JsonArray) {
                        val list = ArrayList<MyOrderBean>()
                        // The anonymous TypeToken subclass keeps the generic List<MyOrderBean>
                        // type, which a plain class literal cannot express because of type
                        // erasure.
                        val orderHeads = retrofitHelper.gson.fromJson<List<MyOrderBean>>(t.toString(),object : TypeToken<List<MyOrderBean>>() {
                        }.type)
                        // The parsed list is copied into an ArrayList before it is handed to
                        // showOrderHead.
                        list.addAll(orderHeads)
                        mView?.showOrderHead(list)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getVipInfo() {
        val maps = hashMapOf(
                Pair("userId",MyApplication.app.userInfo?.userId?:""),
                Pair("code","20000"),
                Pair("groupId", MyApplication.app.userInfo?.grpupId?:""))
        // BaseMapSubscriber delivers the response already typed as VipInfoBean, so no manual
        // parsing happens here.
        val subscriber = retrofitHelper.getVipPageConfig(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<VipInfoBean>() {
                    override fun onSuccess(t: VipInfoBean) {
                        mView?.showVipInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun getUserMsgCount() {
        val maps = hashMapOf(
                Pair("userId",MyApplication.app.userInfo?.userId?:""),
                Pair("groupId", MyApplication.app.userInfo?.grpupId?:""))
        val subscriber = retrofitHelper.getUserMsgCount(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<UserMessageCount>() {
                    override fun onSuccess(t: UserMessageCount) {
                        mView?.showUserMsgCount(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscriber)
    }

    override fun verifyUserIdForInsurance(psd: String?) {
        // The dialog is hidden in both callbacks, so every completed request clears it.
        mView?.showProgressDialog("验证中...")
        val maps = hashMapOf(
                Pair("userId",MyApplication.app.userInfo?.userId?:""),
                Pair("groupId", MyApplication.app.userInfo?.grpupId?:""))
        // The password is sent only when psd is neither null nor "". Otherwise the key is left out
        // of the map. The !! below cannot throw because of this check.
        if (!psd.isNullOrEmpty()) {
            maps["password"] = psd!!
        }
        val subscriber = retrofitHelper.verifyInsurancePsd(maps)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    // BaseEmptySubscriver is used because no payload is read. Reaching onSuccess
                    // is itself the signal that verification passed.
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.verifyInsuranceSuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                        // Only code "20014" also asks the view to show its insurance verification
                        // dialog. Every other code ends with the toast alone.
                        if (code == "20014") {
                            mView?.showVerifyInsuranceDialog()
                        }
                    }
                })
        addSubscribe(subscriber)
    }
}
