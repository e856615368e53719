/*
 * Wraps one-shot network calls made through the application's retrofitHelper. These are a
 * splash-advertisement fetch that may open ForegroundAdvActivity, a share-record save whose result
 * is discarded, and a version check that reports into an update library's HttpManager callback.
 * Each method builds a parameter map, sends it, applies rxSchedulerHelper and subscribes with a
 * base subscriber that splits the outcome into onSuccess and onFailure. The object keeps no state;
 * user fields are read from MyApplication on every call.
 */
package com.gz.goodneighbor.network.helper

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.mvp_m.bean.app.VersionBean
import com.gz.goodneighbor.mvp_m.bean.home.BannerInfoBean
import com.gz.goodneighbor.mvp_v.login.welcome.ForegroundAdvActivity
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.vector.update_app.HttpManager

object AppPresneter {

    /**
     * 获取开机广告
     * @param activity 当前的activity
     * @param type 广告类型
     */
    fun getAdv(activity: Activity, type: String) {
        val map = hashMapOf<String, Any>(
            "type" to type,
            "advmold" to "0"
        )
        (MyApplication.getApp().userInfo?.grpupId ?: "").let {
            map["groupId"] = MyApplication.getApp().userInfo?.grpupId?:""
        }

        MyApplication.getApp().mAppComponent.retrofitHelper.getAdv(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<BannerInfoBean>() {
                override fun onSuccess(t: List<BannerInfoBean>) {
                    // Only the first banner is shown; an empty list opens nothing.
                    if(t.size > 0){
                        val intent = Intent(activity,ForegroundAdvActivity::class.java)
                        // putExtra only accepts an object that is Serializable or Parcelable, so
                        // BannerInfoBean must stay one of those for this line to compile.
                        intent.putExtra("banner_bean",t[0])
                        // Scene-transition options need API 21; older devices start the activity
                        // with no transition.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.startActivity(intent,
                                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                            )
                        } else {
                            activity.startActivity(intent)
                        }
                    }

                }

                // A failed request opens no activity and reports nothing to the caller.
                override fun onFailure(code: String, message: String) {

                }
            })
    }

    /**
     * 保存分享记录
     * @param msgId 消息id
     * @param type 类型
     * @param shareType 分享类型
     * @param msgType 消息类型
     */
    fun saveShareRecord(
                        msgId:String ,
                        type:String ,
                        shareType:String,
                        msgType:String) {

        // userId falls back to an empty string when userInfo or userId is null, and the request is
        // still sent.
        val map = hashMapOf<String, Any>(
            "userId" to (MyApplication.getApp().userInfo?.userId?:""),
            "msgId" to msgId,
            "type" to type,
            "shareType" to shareType,
            "msgType" to msgType
        )
        MyApplication.getApp().mAppComponent.retrofitHelper.saveShareRecord(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver() {

                // Both outcomes are ignored, so the caller never learns whether the record was
                // saved.
                override fun onSuccess(t: HttpReponseEmpty) {

                }

                override fun onFailure(code: String, message: String) {

                }
            })
    }

    fun getAppVersion(callBack: HttpManager.Callback) {
        val map = hashMapOf<String, Any>(
            "verType" to "21"
        )
        MyApplication.getApp().mAppComponent.retrofitHelper.getAppVersion(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<VersionBean>() {

                override fun onSuccess(t: VersionBean) {
                    // onResponse takes a string, so the VersionBean already parsed from the
                    // response is serialized back to JSON with a fresh Gson.
                    callBack.onResponse(Gson().toJson(t))
                }

                override fun onFailure(code: String, message: String) {
                    // Only the message reaches the callback; the error code is dropped.
                    callBack.onError(message)
                }
            })
    }

    fun downFile(
        url: String,
        path: String,
        fileName: String
    ) {
    }

}
