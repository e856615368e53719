/*
 * Drives the points conversion screen by loading its index data, checking for a payment password,
 * submitting a verification, looking up a mobile number's location, and keeping a local history of
 * entered numbers. Each network call builds a parameter map that starts with the logged-in user's
 * id, runs through rxSchedulerHelper, reports back through the nullable view, and is registered
 * with addSubscribe. getIsHavePayPwd decides whether the view goes on to the pay fragment or to
 * password setup. History lives both in a DBFlow table and in a list owned by the view, which
 * saveHistory and clearHistory change in place.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.integral

import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper2
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionIndexBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionYizhifuBean
import com.gz.goodneighbor.mvp_m.bean.my.integral.MobileLocalBean
import com.gz.goodneighbor.mvp_m.db.IntegralConversionPhoneHistory
import com.gz.goodneighbor.mvp_m.db.IntegralConversionPhoneHistory_Table
import com.gz.goodneighbor.mvp_p.contract.mine.integral.IntegralConversionContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Observable
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class IntegralConversionPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<IntegralConversionContract.View>(), IntegralConversionContract.Presenter<IntegralConversionContract.View> {

    override fun getInfo() {
        mView?.showLoading()
        // Falls back to an empty user id when no user info is loaded, so the request is still sent
        // rather than skipped.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId)
        val subscibe = retrofitHelper.getIntegralVerifyIndex(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<IntegralConversionIndexBean>() {

                    override fun onSuccess(t: IntegralConversionIndexBean) {
                        // complete runs before showInfo, ending the state set by showLoading
                        // before the data arrives; on failure only error is called with the
                        // message.
                        mView?.complete()
                        mView?.showInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }

                })
        addSubscribe(subscibe)
    }

    /**
     *   pwd 为空时解析返回的支付信息，不为空时直接回调 verifySuccess
     */
    override fun verify(mobile: String, verifyId: String, payType: Int?, pwd: String?) {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "mobile" to mobile, "verifyId" to verifyId)
        // payType and pwd are optional: each key goes into the map only when its argument is
        // non-null, and payType is sent in string form, e.g. 2 becomes "2".
        payType?.run {
            map["payType"] = payType.toString()
        }
        pwd?.run {
            map["pwd"] = pwd
        }
        val subscibe = retrofitHelper.verifyIntegral(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {

                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        if (pwd == null) {
                            // Parse errors, including a missing "map" object, are caught and sent
                            // to this subscriber's own onFailure, so the user sees the same toast
                            // as a server error.
                            try {
                                val asJsonObject = t.getAsJsonObject("map")
                                val bean = retrofitHelper
                                        .gson
                                        .fromJson(asJsonObject.toString(), IntegralConversionYizhifuBean::class.java)
                                mView?.getYizhifuRequestSuccess(bean)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                            }
                        } else {
                            mView?.verifySuccess()
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mView?.hideProgressDialog()
                    }

                })
        addSubscribe(subscibe)
    }

    override fun getIsHavePayPwd() {
        mView?.showProgressDialog("提交中...")
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId)
        val subscribe = retrofitHelper.getIsHavePayPwd(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        try {
                            // A missing "pay" key gives null, and asString then throws into the
                            // catch below. Any value other than "1" or "0" matches no branch, so
                            // nothing happens after the dialog hides.
                            val jsonElement = t["pay"]
                            when (jsonElement.asString) {
                                "1" -> mView?.toPayFragment()
                                "0" -> {
                                    ToastUtils.showToast("请先设置支付密码")
                                    mView?.toPayPsdActivity()
                                }
                            }
                        } catch (e: Exception) {
                            ToastUtils.showMessage(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                        mView?.hideProgressDialog()
                    }
                })

        addSubscribe(subscribe)
    }

    override fun getMobileLocal(mobile: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "mobile" to mobile)
        // No progress dialog is shown for this lookup, and failures only show a toast.
        val subscribe = retrofitHelper.getMobileLocal(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        try {
                            val asJsonObject = t.get("mobile").asJsonObject
                            val bean = retrofitHelper.gson.fromJson(asJsonObject.toString(), MobileLocalBean::class.java)
                            // The mobile captured from this call is passed back with the bean, so
                            // the view receives the number that was queried even if its input has
                            // changed since.
                            mView?.showMobileLocal(mobile,bean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })

        addSubscribe(subscribe)
    }

    override fun getHistory() {
        // Reads every saved number, newest first (date descending), and hands the whole list to
        // the view.
        SQLite.select()
                .from(IntegralConversionPhoneHistory::class.java)
                .orderBy(IntegralConversionPhoneHistory_Table.date, false)
                .rx()
                .queryList()
                .subscribe { modelList ->
                    mView?.loadHistory(modelList)
                }
    }

    override fun saveHistory(phone: String, address: String, list: MutableList<IntegralConversionPhoneHistory>) {
        // Moves phone to the front of the history and keeps at most three entries, both in the
        // database and in the caller's list. Example: saving D into [A, B, C] gives [D, A, B, C],
        // then C is deleted, leaving [D, A, B]. Saving B instead removes the old B and gives [B,
        // A, C] with no trimming.
        Observable.create<Boolean> { emitter ->

            val history = list.find { it.phone == phone }
            // An existing entry for the same number is deleted rather than updated, so the new row
            // carries the current time and sorts first in getHistory.
            history?.run {
                list.remove(history)
                val definitionWrapper = FlowManager.getWritableDatabaseForTable(IntegralConversionPhoneHistory::class.java)
                val modelAdapter = FlowManager.getModelAdapter(IntegralConversionPhoneHistory::class.java)
                modelAdapter.delete(history, definitionWrapper)

            }
            val currnetTime = TimeUtils.getNowMills()
            val moduleHistory = IntegralConversionPhoneHistory(phone = phone, date = currnetTime, address = address)
            val definitionWrapper = FlowManager.getWritableDatabaseForTable(IntegralConversionPhoneHistory::class.java)
            val modelAdapter = FlowManager.getModelAdapter(IntegralConversionPhoneHistory::class.java)
            modelAdapter.save(moduleHistory, definitionWrapper)
            list.add(0, moduleHistory)
            if (list.size > 3) {

                // Walks from the end down to index 3, so each removeAt leaves the lower indices
                // still to be visited unchanged.
                for (i in (list.size - 1) downTo 3) {
                    val phoneHistory = list[i]
                    val definitionWrapper = FlowManager.getWritableDatabaseForTable(IntegralConversionPhoneHistory::class.java)
                    val modelAdapter = FlowManager.getModelAdapter(IntegralConversionPhoneHistory::class.java)

                    modelAdapter.delete(phoneHistory, definitionWrapper)
                    list.removeAt(i)
                }
            }
            // One value is emitted, so refreshHistory runs once after the database and list edits
            // are done.
            emitter.onNext(true)
        }.compose(rxSchedulerHelper2())
                .subscribe {
                    mView?.refreshHistory()
                }
    }

    override fun clearHistory(list: MutableList<IntegralConversionPhoneHistory>) {
        // Deletes each row on the calling thread before emptying the list and asking the view to
        // redraw.
        for (i in 0 until list.size) {
            val phoneHistory = list[i]
            val definitionWrapper = FlowManager.getWritableDatabaseForTable(IntegralConversionPhoneHistory::class.java)
            val modelAdapter = FlowManager.getModelAdapter(IntegralConversionPhoneHistory::class.java)
            modelAdapter.delete(phoneHistory, definitionWrapper)
        }
        list.clear()
        mView?.refreshHistory()

    }
}
