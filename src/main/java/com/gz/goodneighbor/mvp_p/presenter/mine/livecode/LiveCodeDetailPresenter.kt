/*
 * Loads a live code record, uploads its local images and saves it for a view, over RetrofitHelper
 * requests whose RxJava subscriptions are registered through addSubscribe from RxPresenter.
 * getDetail parses the record into a LiveCodeDetailBean for showDetail. uploadImg makes every list
 * entry carry a remote URL before handing the list back through uploadSuccess, and
 * createOrUpdateLiveCode sends the assembled map and reports the returned id.
 * createOrUpdateLiveCode hides a progress dialog it never shows, such as the one uploadImg leaves
 * open on success. Parsing errors inside success handlers are routed through onFailure with the
 * JSON error code, so they reach the user the same way network errors do.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.livecode

import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeDetailBean
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeImBean
import com.gz.goodneighbor.mvp_p.contract.mine.livecode.LiveCodeDetailContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import java.io.File
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

class LiveCodeDetailPresenter @Inject constructor(val   retrofitHelper: RetrofitHelper) : RxPresenter<LiveCodeDetailContract.View>(), LiveCodeDetailContract.Presenter<LiveCodeDetailContract.View>{

    /**
     * The user id falls back to an empty string when no user info is loaded, and the record id is
     * sent under the key "liceId".
     */
    override fun getDetail(id: String) {
        val  userId = MyApplication.getApp().userInfo?.userId ?: ""
        val map=hashMapOf("userId" to userId,"liceId" to id)
        mView?.showProgressDialog("加载中...")
        val subscribe =retrofitHelper.getLiveCodeDetail(map).compose(rxSchedulerHelper())
             .subscribeWith(object :BaseObjectSubscriber<JsonObject>(){
                 override fun onSuccess(t: JsonObject) {
                     mView?.hideProgressDialog()
                         try {
                             // The record is nested under "liveEqUrl"; a value of another JSON
                             // type throws here and is reported through the catch below.
                             val data = t.getAsJsonObject("liveEqUrl")
                             val bean = retrofitHelper.gson.fromJson(data.toString(), LiveCodeDetailBean::class.java)
                             mView?.showDetail(bean)
                         }catch (e:Exception){
                             e.printStackTrace()
                             // Calling the subscriber's own onFailure reuses its toast-and-hide
                             // path instead of duplicating it.
                             onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                         }
                 }

                 override fun onFailure(code: String, message: String) {
                     ToastUtils.showMessage(code,message)
                     mView?.hideProgressDialog()
                 }
             })

        addSubscribe(subscribe)
    }

    override fun uploadImg(list: List<LiveCodeImBean>) {
        mView?.showProgressDialog("上传中...")
        // Keys are positions in the list, so each async callback writes back into the right
        // element; for a list [remote, local, local] the map holds indices 1 and 2 and task starts
        // at 2.
        val map= HashMap<Int,LiveCodeImBean>()
        // number of local images still waiting for upload; the view is notified when it reaches zero
        var task=0
        list.forEachIndexed { index, liveCodeImBean ->
            if (!liveCodeImBean.isRemote){
                map.put(index,liveCodeImBean)
                task++
            }
        }
        if (map.size>0){
            for (entry in map.entries) {
                val key = entry.key
                val value = entry.value
                ImageUtil.compressAndUploadImg(MyApplication.getApp(),File(value.EVMURL ?: ""),object : ImageUtil.UpdateFileListener{
                    // Callbacks may finish in any order; each marks its element remote and swaps
                    // EVMURL for the uploaded url, and only the one that brings task to 0 passes
                    // the whole list to uploadSuccess.
                    override fun onSuccess(url: String) {
                        list[key].isRemote=true
                        list[key].EVMURL = url
                        task--
                        if (task==0){
                            mView?.uploadSuccess(list)
                        }
                    }
                    // A failed upload only closes the dialog and shows a toast; uploadSuccess is
                    // not called from this path.
                    override fun onFailure(throwable: Throwable) {
                        throwable.printStackTrace()
                        mView?.hideProgressDialog()
                        ToastUtils.showShort("图片上传失败")
                    }
                })
            }
        }else{
            // With no local images nothing needs uploading, so the list goes straight back
            // unchanged.
            mView?.uploadSuccess(list)
        }
    }

    /**
     * The caller's map is sent as-is for both creating and updating; the new or existing id is
     * read from the "liveCodeId" string in the response.
     */
    override fun createOrUpdateLiveCode(map: HashMap<String, Any>) {
        val subscribe =
                retrofitHelper.createLiveCode(map).compose(rxSchedulerHelper())
                        .subscribeWith(object :BaseObjectSubscriber<JsonObject>(){
                            override fun onSuccess(t: JsonObject) {
                                mView?.hideProgressDialog()
                                try {
                                    val liveCodeId = t.get("liveCodeId").asString
                                    mView?.createSuccess(liveCodeId)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    onFailure(TipContants.ERROR_CODE_JSON.toString(),"数据解析失败")
                                }
                            }

                            override fun onFailure(code: String, message: String) {
                                mView?.hideProgressDialog()
                                ToastUtils.showMessage(code,message)
                            }
                        })

        addSubscribe(subscribe)
    }
}
