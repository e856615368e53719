/*
 * Sends the user's chosen card and display styles to the server, and fetches share text for the
 * poster. Each request goes through RetrofitHelper, runs with rxSchedulerHelper threading and is
 * registered with addSubscribe. Results reach the attached view through mView, and those calls are
 * skipped when no view is attached. Failures show a toast with the server's code and message.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.news

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.sign.ShareTextBean
import com.gz.goodneighbor.mvp_p.contract.home.news.NewsPosterStyleContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.ToastUtils
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class NewsPosterStylePresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<NewsPosterStyleContract.View>(),
    NewsPosterStyleContract.Presenter<NewsPosterStyleContract.View> {
    /**
     * The same map is sent to the server, passed to the view and written into the cached user
     * info. It must hold CARDTYPE and SHOWTYPE as Int values, or the casts fail inside onSuccess.
     */
    override fun updateUserInfo(map: HashMap<String, Any>) {
        val subscriber = retrofitHelper.updateUserInfo(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver() {
                override fun onSuccess(t: HttpReponseEmpty) {
                    // The view is told before the cached user info is updated. Anything it reads
                    // from getUserInfo during this call still sees the old styles.
                    mView?.updateUserInfoSuccess(map)
                    //更新本地缓存的用户信息中的卡片样式和展示样式
                    MyApplication.getApp().getUserInfo()?.CARDTYPE = map["CARDTYPE"] as Int
                    MyApplication.getApp().getUserInfo()?.SHOWTYPE = map["SHOWTYPE"] as Int
                    MyApplication.getApp().getUserInfo()?.SHOWTYPE = MyApplication.getApp().getUserInfo()?.SHOWTYPE ?: 0
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }
            })
        addSubscribe(subscriber)
    }

    override fun getSignText() {
        // A missing user sends an empty userId rather than skipping the request, and type is
        // always sent as the string 1.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map = hashMapOf("userId" to userId, "type" to "1")
        val subscriber = retrofitHelper.getSignText(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                override fun onSuccess(t: JsonObject) {
                    try {
                        //处理数据
                        val shareTxtList = t.getAsJsonArray("shareTxtList")
                        val type =
                            object : TypeToken<List<ShareTextBean>>() {}.type
                        // The array is turned back into a string and parsed into ShareTextBean
                        // objects. A missing or malformed array ends in the catch below.
                        val list = Gson().fromJson<List<ShareTextBean>>(shareTxtList.toString(), type)
                        // Only the first entry's SHARE_TXT is shown, with null turned into an
                        // empty string. An empty list leaves the view unchanged and shows no
                        // message.
                        if (list.isNotEmpty()) {
                            mView?.showSignText(list[0].SHARE_TXT ?: "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Parse errors go through this subscriber's own onFailure. They show a
                        // toast like a server failure, but with the JSON error code.
                        onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                    }
                }

                override fun onFailure(code: String, message: String) {
                    ToastUtils.showMessage(code, message)
                }
            })
        addSubscribe(subscriber)
    }

}
