/*
 * Presenter for a community screen that turns view requests into network calls through the
 * injected RetrofitHelper and passes the results back to the attached view. Most request methods
 * build a string map keyed by the current user's id, using an empty string when no user info is
 * loaded. They then run the observable through rxSchedulerHelper and subscribe with a base
 * subscriber that splits the outcome into onSuccess and onFailure. The disposable is registered
 * with addSubscribe so RxPresenter can dispose of it. Every view call uses a safe call, so a
 * detached view simply drops the result. uploadImg works outside Rx: it starts one
 * compress-and-upload per local image and reports all four URLs when the last pending one
 * finishes.
 */
package com.gz.goodneighbor.mvp_p.presenter.mine.community

import com.blankj.utilcode.util.Utils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.mvp_m.bean.my.community.CommunityIndexTipBean
import com.gz.goodneighbor.mvp_m.bean.my.community.UserNeighbourhoodBean
import com.gz.goodneighbor.mvp_p.contract.mine.community.CommunityInfoContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import java.io.File
import javax.inject.Inject

class CommunityInfoPresenter @Inject constructor(retrofitHelper: RetrofitHelper):
        RxPresenter<CommunityInfoContract.View>(),CommunityInfoContract.Presenter<CommunityInfoContract.View>{

    /**
     * Held as a public property so the anonymous subscribers and later calls can reach the
     * injected helper.
     */
    val retrofitHelper:RetrofitHelper = retrofitHelper

    /**
     * Loads the user's current neighbourhood record. showLoading is matched by complete and then
     * showLastCommunityInfo on success, or by error with the server message on failure.
     */
    override fun getCommunityInfo() {
        mView?.showLoading()
        var userId = MyApplication.getApp()?.userInfo?.userId?:""
        var map = hashMapOf("userId" to userId)
        val disposable = retrofitHelper.getCommunityInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<UserNeighbourhoodBean>(){
                    override fun onSuccess(t: UserNeighbourhoodBean) {
                        mView?.complete()
                        mView?.showLastCommunityInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }

                })
        addSubscribe(disposable)
    }

    /**
     * Submits edits to an existing neighbourhood record. The map is passed through unchanged, so
     * the caller decides its keys.
     */
    override fun updateUserNeighbourhood(map: HashMap<String, Any>) {
        // Avoids stacking a second dialog when one is already open, such as the one uploadImg
        // leaves showing after a successful upload. Both outcomes below close it.
        if(mView != null && !mView!!.isProgressShowing()){
            mView?.showProgressDialog("提交中...")
        }
        val disposable = retrofitHelper.updateUserNeighbourhood(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver(){
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.submitSuccess()

                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        // A failure only closes the dialog and toasts the code and message. The
                        // view is not moved into an error state, so the form stays editable for a
                        // retry.
                        ToastUtils.showMessage(code,message)
                    }

                })
        addSubscribe(disposable)
    }

    /**
     * Same flow as updateUserNeighbourhood, but it sends the map to the bind endpoint. Both report
     * success through the same submitSuccess callback.
     */
    override fun bindUserNeightourhood(map: HashMap<String, Any>){
        if(mView != null && !mView!!.isProgressShowing()){
            mView?.showProgressDialog("提交中...")
        }
        val disposable = retrofitHelper.bindUserNeighbourhood(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver(){
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.submitSuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code,message)
                    }

                })
        addSubscribe(disposable)
    }

    /**
     * Same shape as getCommunityInfo, but it hits getCommunityHomeInfo and hands a
     * CommunityIndexTipBean to showIndexInfo.
     */
    override fun getIndexInfo() {
        mView?.showLoading()
        var userId = MyApplication.getApp().userInfo?.userId?:""
        var map = hashMapOf("userId" to userId)
        val disposable = retrofitHelper.getCommunityHomeInfo(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<CommunityIndexTipBean>(){
                    override fun onSuccess(t: CommunityIndexTipBean) {
                        mView?.complete()
                        mView?.showIndexInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        mView?.error(message)
                    }

                })
        addSubscribe(disposable)
    }

    /**
     * Looks up places near a coordinate without showing any loading state. The coordinates are
     * sent as Double.toString text, so 113.264 becomes "113.264".
     */
    override fun getRimPoi(longitude: Double, latitude: Double) {
        var map = hashMapOf("userId" to (MyApplication.getApp()?.userInfo?.userId?:""),
                "longitude" to longitude.toString(),
                "latitude" to latitude.toString())
        var disposable = retrofitHelper.getRimPoi(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object  : BaseListSubscriver<LocationBean>(){
                    override fun onSuccess(t: List<LocationBean>) {
                        // An empty list leaves the view untouched. Otherwise only the first entry
                        // is reported, and the rest are ignored.
                        if(t.size > 0 ){
                            var locationBean : LocationBean = t.get(0)
                            mView?.getRimpoiSuccess(locationBean)
                        }
                    }

                    override fun onFailure(code: String, message: String) {
                        // Errors go straight to a toast, since this lookup has no dialog or
                        // loading state to close.
                        ToastUtils.showMessage(code,message)
                    }


                })
        addSubscribe(disposable)
    }
    /**
     * Uploads every image that is not already a URL and reports all four URLs once each one is done.
     */
    override fun uploadImg(idCardImgPath: String, photoImgPath: String, wechatImgPath1: String, wechateImgPath2: String) {
        // Each image gets a URL variable and a done flag. A path that is already a URL counts as
        // done and passes through unchanged. The listener objects below capture these locals, so
        // each callback sees the flags set by callbacks that ran before it.
        var idCardImgUrl = idCardImgPath
        var idCardSuccess = ImageUtil.isUrlPath(idCardImgPath)

        var photoImgUrl = photoImgPath
        var photoImgSuccess = ImageUtil.isUrlPath(photoImgPath)

        var wechatImgUrl1 = wechatImgPath1
        var wechatImg1Success = ImageUtil.isUrlPath(wechatImgPath1)

        var wechatImgUrl2 = wechateImgPath2
        var wechatImg2Success = ImageUtil.isUrlPath(wechateImgPath2)

        // When all four inputs are already URLs, nothing is uploaded, no dialog opens, and the
        // view is answered at once.
        if(idCardSuccess && photoImgSuccess && wechatImg1Success && wechatImg2Success){
            mView?.uploadImgSuccess(idCardImgUrl,photoImgUrl,wechatImgUrl1,wechatImgUrl2)
        }else{
            // On success this dialog is left open for the following submit call, which checks
            // isProgressShowing. Only the failure callbacks close it here.
            mView?.showProgressDialog("提交中...")
            if(!idCardSuccess){
                // The uploads start back to back without waiting on each other. The callback that
                // sets the last missing flag is the one that sees all four true and reports. For
                // example, if only the photo and the second wechat path are local, two uploads
                // start. If the photo finishes first, its check fails because wechatImg2Success is
                // still false, and the second wechat callback makes the report.
                ImageUtil.compressAndUploadImg(Utils.getApp(),File(idCardImgPath),object : ImageUtil.UpdateFileListener{
                    override fun onSuccess(url: String) {
                        LogUtils.d("idCardSuccess")
                        idCardImgUrl = url
                        idCardSuccess = true
                        if(idCardSuccess && photoImgSuccess && wechatImg1Success && wechatImg2Success){
                            LogUtils.d("idCardSuccess hide")
                            mView?.uploadImgSuccess(idCardImgUrl,photoImgUrl,wechatImgUrl1,wechatImgUrl2)
                        }
                    }

                    // The flag for this image stays false, so no later success callback from this
                    // call can reach uploadImgSuccess. The user sees the error, and the dialog
                    // closes.
                    override fun onFailure(throwable: Throwable) {
                        LogUtils.d("idCardSuccess onFailure")
                        mView?.hideProgressDialog()
                        mView?.showError("图片上传失败")
                    }

                })
            }
            // Same pattern for the photo. Its own check re-reads all four flags, so it works
            // whether it finishes first or last.
            if(!photoImgSuccess){
                ImageUtil.compressAndUploadImg(Utils.getApp(),File(photoImgPath),object : ImageUtil.UpdateFileListener{
                    override fun onSuccess(url: String) {
                        LogUtils.d("photoImgSuccess")
                        photoImgUrl = url
                        photoImgSuccess = true
                        if(idCardSuccess && photoImgSuccess && wechatImg1Success && wechatImg2Success){
                            LogUtils.d("photoImgSuccess finish")
                            mView?.uploadImgSuccess(idCardImgUrl,photoImgUrl,wechatImgUrl1,wechatImgUrl2)
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        LogUtils.d("photoImgSuccess onFailure")
                        mView?.hideProgressDialog()
                        mView?.showError("图片上传失败")
                    }

                })
            }
            // Same pattern for the first wechat image. Its URL replaces wechatImgUrl1 before the
            // check, so a report from this callback carries the new value.
            if(!wechatImg1Success){
                ImageUtil.compressAndUploadImg(Utils.getApp(),File(wechatImgPath1),object : ImageUtil.UpdateFileListener{
                    override fun onSuccess(url: String) {
                        LogUtils.d("wechatImg1Success")
                        wechatImgUrl1 = url
                        wechatImg1Success = true
                        if(idCardSuccess && photoImgSuccess && wechatImg1Success && wechatImg2Success){
                            LogUtils.d("wechatImg1Success finish")
                            mView?.uploadImgSuccess(idCardImgUrl,photoImgUrl,wechatImgUrl1,wechatImgUrl2)
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        LogUtils.d("wechatImg1Success onFailure")
                        mView?.hideProgressDialog()
                        mView?.showError("图片上传失败")
                    }

                })
            }
            // Last of the four uploads. Its check is identical to the others, so the order in
            // which the uploads complete does not affect the reported URLs.
            if(!wechatImg2Success){
                ImageUtil.compressAndUploadImg(Utils.getApp(),File(wechateImgPath2),object : ImageUtil.UpdateFileListener{
                    override fun onSuccess(url: String) {
                        LogUtils.d("wechatImg2Success")
                        wechatImgUrl2 = url
                        wechatImg2Success = true
                        if(idCardSuccess && photoImgSuccess && wechatImg1Success && wechatImg2Success){
                            LogUtils.d("wechatImg2Success finish")
                            mView?.uploadImgSuccess(idCardImgUrl,photoImgUrl,wechatImgUrl1,wechatImgUrl2)
                        }
                    }

                    // A failure here also closes the dialog, even if other uploads are still
                    // running.
                    override fun onFailure(throwable: Throwable) {
                        LogUtils.d("wechatImg2Success onFailure")
                        mView?.hideProgressDialog()
                        mView?.showError("图片上传失败")
                    }

                })
            }
        }
    }
}
