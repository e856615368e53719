/*
 * Fetches the data a sign poster screen needs through RetrofitHelper and forwards the results to
 * the attached SignPosterContract view. Each of the four calls builds a string map from the app's
 * stored user info, applies rxSchedulerHelper, and hands its subscriber to addSubscribe. The
 * methods share no state, so they can be called in any order. getPostList and longToShort bracket
 * their request with showProgressDialog and hideProgressDialog, while getTextList and getSignInfo
 * show no dialog. Failures appear as a toast through ToastUtils, except for the text list, which
 * reports them through errorTextList.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.poster

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTextBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_p.contract.home.poster.SignPosterContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignImgBean
import com.gz.goodneighbor.mvp_m.constant.TipContants

class SignPosterPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<SignPosterContract.View>(), SignPosterContract.Presenter<SignPosterContract.View> {


    override fun getPostList() {
        // Both callbacks below hide this dialog, so it closes whether the request succeeds or
        // fails.
        mView?.showProgressDialog("获取中...")
        val userId: String = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val groupId: String = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        val map = hashMapOf(Pair("userId", userId), Pair("groupId", groupId))
        addSubscribe(retrofitHelper.getSignImages(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<SignImgBean>() {
                    override fun onSuccess(t: List<SignImgBean>) {
                        mView?.hideProgressDialog()
                        mView?.showPostList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code,message)
                    }

                })
        )


    }

    override fun getTextList() {
        val userId: String = MyApplication.getApp().getUserInfo()?.userId ?: ""
        // Unlike the other requests, this one sends no groupId, only the userId and a fixed type
        // value of "1".
        val map = hashMapOf(Pair("userId", userId), Pair("type", "1"))
        addSubscribe(retrofitHelper.getSignText(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        try {
                            // The response is a JSON object, so the list is read from its
                            // shareTxtList array and parsed again with Gson into ShareTextBean
                            // items. The TypeToken is needed because the generic element type
                            // would otherwise be erased.
                            val array = t.getAsJsonArray("shareTxtList")
                            val gson = Gson()
                            val dataList = gson.fromJson<List<ShareTextBean>>(array.toString(),
                                    object : TypeToken<List<ShareTextBean>>() {
                                    }.type)
                            // An empty list calls nothing on the view, so neither showTextList nor
                            // errorTextList fires.
                            if (dataList.size > 0) {
                                mView?.showTextList(dataList)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any exception while reading or parsing goes to this subscriber's own
                            // onFailure with the JSON error code, so the view receives it through
                            // errorTextList like a network failure.
                            onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }

                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.errorTextList(message)
                    }

                })
        )
    }

    override fun longToShort(url: String) {
        mView?.showProgressDialog("加载中...")
        val groupId: String = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        // The long URL is sent as given, together with the group id, and the shortened string from
        // the server is passed to longToShortSuccess.
        val map = hashMapOf(Pair("longUrl", url), Pair("groupId", groupId))
        addSubscribe(retrofitHelper.long2Short(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<String>() {
                    override fun onSuccess(t: String) {
                        mView?.hideProgressDialog()
                        mView?.longToShortSuccess(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code,message)
                    }
                }))
    }

    override fun getSignInfo() {
        val map = HashMap<String, String>()
        val userId: String = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map["userId"] = userId
        addSubscribe(retrofitHelper.getUserSign(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<SignInfoBean>() {
                    override fun onSuccess(t: SignInfoBean) {
                        mView?.showSignInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code,message)
                    }

                })
        )
    }
}
