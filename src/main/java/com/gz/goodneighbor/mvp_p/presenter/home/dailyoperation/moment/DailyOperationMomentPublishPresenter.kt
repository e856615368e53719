/*
 * Drives the screen for publishing a moment: it uploads local images, or a video with an optional
 * cover, through ImageUtil, submits the post through RetrofitHelper, and loads the category types.
 * For images, each upload result is written back into the caller's bean list, and the remote paths
 * are joined into one comma-separated string for the view. Upload progress is tracked by local
 * counters and flags captured in the callbacks, so no state is kept on the presenter itself. The
 * progress dialog is shown when an upload starts and hidden on upload failure or when the publish
 * response arrives.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment

import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentImgBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMTypesBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentPublishContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import java.io.File
import javax.inject.Inject

class DailyOperationMomentPublishPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<DailyOperationMomentPublishContract.View>(),
        DailyOperationMomentPublishContract.Presenter<DailyOperationMomentPublishContract.View> {

    /**
     * Only beans whose path is not already a URL and that are not the TYPE_ADD placeholder are
     * uploaded, keyed by their list index so each result lands back in the same slot. For example,
     * [url, local, local, ADD] gives map {1, 2} and task = 2, and the second success brings task
     * to 0 and triggers the join.
     */
    override fun uploadImg(list: MutableList<DailyOperationMomentImgBean>) {
        mView?.showProgressDialog("上传中...")
        val map = HashMap<Int, DailyOperationMomentImgBean>()
        var task = 0

        list.forEachIndexed { index, bean ->
            LogUtils.d(bean.toString())
            if (!ImageUtil.isUrlPath(bean.path ?: "") && bean.type != DailyOperationMomentImgBean.TYPE_ADD) {
                map[index] = bean
                task++
            }
        }

        // When every entry is already a URL or a placeholder, nothing is uploaded and the list is
        // joined at once.
        if (map.size > 0) {
            map.forEach { (t, u) ->
                ImageUtil.compressAndUploadImg(MyApplication.getApp(), File(u.path), object : ImageUtil.UpdateFileListener {
                    override fun onSuccess(url: String) {
                        // The returned URL replaces the local path in the caller's own bean, so
                        // uploadSuccess reads remote paths only.
                        list[t].path = url
                        task--
                        if (task == 0)
                            uploadSuccess(list)
                    }

                    // A failure does not decrement task, so uploadSuccess is not reached for this
                    // batch, and each failed image shows its own toast.
                    override fun onFailure(throwable: Throwable) {
                        throwable.printStackTrace()
                        mView?.hideProgressDialog()
                        ToastUtils.showShort("图片上传失败")
                    }
                })
            }
        } else {
            uploadSuccess(list)
        }
    }

    // The cover image and the compressed video upload in parallel; the view is notified once both are done.
    override fun uploadVideo(path: String, bitmap: Bitmap?) {
        mView?.showProgressDialog("视频处理上传中...")
        var videoUrl: String? = null
        var imgUrl: String? = null
        var videoComplete = false
        // With no bitmap there is no cover upload, so the cover side starts out complete and only
        // the video decides when to report.
        var imgComplete = if (null == bitmap) true else false

        if (null != bitmap) {
            // The bitmap is written to a temporary file first because compressAndUploadImg takes a
            // File.
            val tempPath = ImageUtil.saveImageToCancle(bitmap)
            ImageUtil.compressAndUploadImg(MyApplication.getApp(), File(tempPath), object : ImageUtil.UpdateFileListener {
                override fun onSuccess(url: String) {
                    imgUrl = url
                    imgComplete = true
                    // Whichever callback finishes second reports the result, because both flags
                    // must be true.
                    if (videoComplete && imgComplete) {
                        mView?.hideProgressDialog()
                        mView?.uploadVideoSuccess(videoUrl ?: "", imgUrl ?: "")
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    throwable.printStackTrace()
                    mView?.hideProgressDialog()
                    ToastUtils.showShort("视频上传失败")
                }
            })
        }

        val file = File(path)
        // The compressed output goes to the video cache directory as "compress" plus the original
        // name, and createFileByDeleteOldFile clears any earlier file with that name first.
        val compressVideo = File(Constants.FILE_CACHE_VIDEO_PATH, "compress${file.name}")
        FileUtils.createFileByDeleteOldFile(compressVideo)

        ImageUtil.compressVideo(path, compressVideo.path, object : ImageUtil.CompressListener {
            override fun onSuccess(file: File) {
                ImageUtil.uploadFielForQiNiu(file, object : ImageUtil.UpdateFileListener {
                    override fun onSuccess(url: String) {
                        videoUrl = url
                        videoComplete = true
                        // With a null bitmap this reports (videoUrl, ""), because imgUrl is never
                        // set and falls back to an empty string.
                        if (videoComplete && imgComplete) {
                            mView?.uploadVideoSuccess(videoUrl ?: "", imgUrl ?: "")
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        mView?.hideProgressDialog()
                        throwable.printStackTrace()
                        ToastUtils.showShort("视频上传失败")
                    }
                })
            }

            override fun onFailure(throwable: Throwable) {
                mView?.hideProgressDialog()
                ToastUtils.showShort("视频上传失败")
            }
        })
    }

    /**
     * Builds the joined string from non-placeholder entries, with the start flag putting a comma
     * only between items. For example, [a, ADD, b] gives "a,b", and a list with only the
     * placeholder gives "".
     */
    private fun uploadSuccess(list: MutableList<DailyOperationMomentImgBean>) {
        var paths = ""
        var start = false
        for (bean in list) {
            if (bean.type != DailyOperationMomentImgBean.TYPE_ADD) {
                if (start)
                    paths += ","
                paths += bean.path
                start = true
            }
        }
        mView?.uploadImgSuccess(paths)
    }

    /**
     * userId and groupId fall back to empty strings when there is no user info, and each optional
     * field is added to the request map only when it is non-empty, so blank values are left out
     * rather than sent.
     */
    override fun publish(pics: String?, text: String?, video: String?, videoPic: String?, classificationId: String?) {
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to groupId)
        if (!pics.isNullOrEmpty())
            map["pics"] = pics!!
        if (!text.isNullOrEmpty())
            map["content"] = text!!
        if (!video.isNullOrEmpty())
            map["video"] = video!!
        if (!videoPic.isNullOrEmpty())
            map["videoPic"] = videoPic!!
        if (!classificationId.isNullOrEmpty())
            map["classificationId"] = classificationId!!
        addSubscribe(retrofitHelper.sendMoment(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        mView?.hideProgressDialog()
                        try {
                            // Reads map.TOOL_IP_SET from the response: 1 reports
                            // publishSuccess(true), while 0, any other number, or a missing or
                            // non-numeric field (caught below) reports false.
                            t.getAsJsonObject("map").get("TOOL_IP_SET").asInt.apply {
                                when (this) {
                                    0 -> {
                                        mView?.publishSuccess(false)
                                    }

                                    1 -> {
                                        mView?.publishSuccess(true)
                                    }

                                    else -> {
                                        mView?.publishSuccess(false)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mView?.publishSuccess(false)
                        }

                    }

                    // On failure the dialog is hidden and the server's code and message are shown.
                    override fun onFailure(code: String, message: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, message)
                    }
                })
        )
    }

    override fun getTypes() {
        val userId = MyApplication.getApp().getUserInfo()?.userId ?: ""
        val groupId = MyApplication.getApp().getUserInfo()?.grpupId ?: ""
        // Requests the types with "type" set to "notAll", alongside the same user and group ids
        // that publish sends.
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to groupId, "type" to "notAll")
        addSubscribe(retrofitHelper.getDOMTypes(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<DOMTypesBean>() {
                    override fun onSuccess(t: List<DOMTypesBean>) {
                        // The list is copied into a mutable list because showTypes takes a
                        // MutableList.
                        mView?.showTypes(t.toMutableList())
                    }

                    override fun onFailure(code: String, message: String) {
                        // Only the message reaches the view on failure, and the code is dropped.
                        mView?.error(message)
                    }
                })
        )
    }

}
