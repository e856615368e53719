/*
 * Fetches a page of the current user's live codes and asks the server whether the user may create
 * more, reporting each result to LiveCodeListContract.View. Both requests read ids from the
 * application's userInfo with empty-string fallbacks, run through rxSchedulerHelper and register
 * their subscription with addSubscribe. JSON parsing failures in either success handler are turned
 * into onFailure calls, which report through mView.error. The two methods share no state and can
 * be called in any order.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.livecode

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeBean
import com.gz.goodneighbor.mvp_p.contract.mine.livecode.LiveCodeListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class LiveCodeListPresenter @Inject constructor(val   retrofitHelper: RetrofitHelper) : RxPresenter<LiveCodeListContract.View>(), LiveCodeListContract.Presenter<LiveCodeListContract.View>{

    override fun getList(pageNumber: Int, pageSize: Int) {
        val  userId = MyApplication.getApp().userInfo?.userId ?: ""
        // Paging values go as strings, so pageNumber 2 and pageSize 10 are sent as "2" and "10".
        val map=hashMapOf("userId" to userId,"pageSize" to pageSize.toString(),"pageNumber" to pageNumber.toString())

        val subscribe =
                retrofitHelper.getLiveCodeList(map).compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                            override fun onSuccess(t: JsonObject) {
                                try {
                                    // The items sit under liveEqUrl.list; the TypeToken gives Gson
                                    // the element type so it builds LiveCodeBean objects rather
                                    // than generic maps.
                                    val array = t.getAsJsonObject("liveEqUrl").getAsJsonArray("list")
                                    val list =retrofitHelper.gson.fromJson<MutableList<LiveCodeBean>>(array.toString(),object : TypeToken<List<LiveCodeBean>>(){}.type)
                                    mView?.showList(list)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                                }
                            }

                            override fun onFailure(code: String, message: String) {
                                // Only the message reaches the view; the error code is dropped.
                                mView?.error(message)
                            }
                        })

        addSubscribe(subscribe)
    }

    override fun isCanCreateMoreLiveCode() {
        val  userId = MyApplication.getApp().userInfo?.userId ?: ""
        val  grpupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        // The value read from grpupId is sent under the key "groupId".
        val  map=hashMapOf("userId" to userId,"groupId" to grpupId)

        val subscribe =
                retrofitHelper.isCanCreateMoreLiveCode(map).compose(rxSchedulerHelper())
                        .subscribeWith(object : BaseMapSubscriber<JsonObject>() {
                            override fun onSuccess(t: JsonObject) {
                                try {
                                    // Only the exact string "1" allows more codes; "0", an empty
                                    // string or any other value disables creation, and a missing
                                    // key throws and lands in onFailure.
                                    val status = t.get("ISMULTIPLELIVECODE").asString
                                    if (status!="1"){
                                        mView?.setCanCreateMoreLiveCode(false)
                                    }else{
                                        mView?.setCanCreateMoreLiveCode(true)
                                    }
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                                }
                            }

                            override fun onFailure(code: String, message: String) {
                                mView?.error(message)
                                // Any failure, including a parse error, also disables creation, so
                                // the view falls back to not allowing more codes.
                                mView?.setCanCreateMoreLiveCode(false)
                            }
                        })

        addSubscribe(subscribe)
    }

}
