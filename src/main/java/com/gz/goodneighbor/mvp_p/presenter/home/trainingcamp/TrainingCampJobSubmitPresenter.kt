/*
 * Uploads a post's local images and then submits a training-camp task entry. uploadImg opens a
 * progress dialog, then compresses and uploads each local image that is not a placeholder. It
 * writes each returned URL back into the same list. When the last upload finishes, uploadSuccess
 * joins the paths into a comma-separated string for the view. publish takes that string as pics,
 * sends the submission with the user ids and text, and closes the progress dialog that uploadImg
 * opened.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.trainingcamp

import android.content.Context
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentImgBean
import com.gz.goodneighbor.mvp_p.contract.home.trainingcamp.TrainingCampJobSubmitContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import java.io.File
import javax.inject.Inject

class TrainingCampJobSubmitPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<TrainingCampJobSubmitContract.View>(),
        TrainingCampJobSubmitContract.Presenter<TrainingCampJobSubmitContract.View> {

    /**
     * Builds the pics string by skipping the add placeholder and joining the other paths with
     * commas. For example, paths a and b plus the placeholder give "a,b"; a list holding only the
     * placeholder gives "".
     */
    private fun uploadSuccess(list: List<DailyOperationMomentImgBean>) {
        var picPaths = ""
        var imgIsFirst = true
        list.forEach {
            if (it.type != DailyOperationMomentImgBean.TYPE_ADD) {
                if (!imgIsFirst) {
                    picPaths += ","
                }
                picPaths += it.path
                imgIsFirst = false
            }
        }
        mView?.uploadImgSuccess(picPaths)
    }


    override fun uploadImg(list: List<DailyOperationMomentImgBean>) {
        mView?.showProgressDialog("上传中...")
        //不为网络图片，则为手机里的照片，需要上传
        val uploadImgList = HashMap<Int, DailyOperationMomentImgBean>()
        var imgSize = 0

        list.forEachIndexed { index, imgBean ->
            LogUtils.d("" + imgBean.toString())
            //不是网络的 && 不是加号
            val path = imgBean.path ?: ""
            // Images whose path is already a URL are not uploaded, and neither is the placeholder
            // tile; a null path counts as "" for this check.
            if (!ImageUtil.isUrlPath(path) && imgBean.type != DailyOperationMomentImgBean.TYPE_ADD) {
                // The key is the image's position in list, so the callback can write the URL back
                // to the right item.
                uploadImgList[index] = imgBean
                ++imgSize
            }
        }

        //对需要上传的图片进行上传,用于判断是否结束
        var count = imgSize
        //存在本地图片列表。需要上传后，再将返回的网络路径赋值
        if (uploadImgList.isNotEmpty()) {
            // Uploads run independently. count starts at the number of queued images, and the
            // successful callback that brings it to zero calls uploadSuccess with the updated
            // list.
            uploadImgList.forEach { (index, imgBean) ->
                ImageUtil.compressAndUploadImg(MyApplication.getApp() as Context, File(imgBean.path), object : ImageUtil.UpdateFileListener {
                    override fun onSuccess(url: String) {
                        // Overwriting the path in the caller's list makes the joined string carry
                        // the remote URL instead of the local file path.
                        list[index].path = url

                        count--
                        if (count == 0) {
                            uploadSuccess(list)
                        }
                    }

                    // A failed upload does not decrement count, so uploadSuccess is not reached
                    // for this batch; instead the dialog closes and a toast is shown.
                    override fun onFailure(throwable: Throwable) {
                        throwable.printStackTrace()
                        mView?.hideProgressDialog()
                        ToastUtils.showShort("图片上传失败")
                    }
                })
            }
        } else {
            // With nothing to upload, the existing paths are joined straight away.
            uploadSuccess(list)
        }
    }

    override fun publish(taskId: String, pics: String?, text: String?) {

        val map = HashMap<String, Any>()
        map["userId"] = MyApplication.getApp().getUserInfo()?.userId ?: ""
        map["groupId"] = MyApplication.getApp().getUserInfo()?.grpupId ?: ""


        // Null or empty pics and text are left out of the request rather than sent blank.
        if (!pics.isNullOrEmpty()) {
            map["pics"] = pics
        }

        if (!text.isNullOrEmpty()) {
            map["text"] = text
        }

        //针对有任务id，（就是任务状态的）打卡需要传taskId
        if (taskId.isNotEmpty()) {
            // An empty taskId leaves the key out entirely.
            map["taskId"] = taskId
        }

        val subscriber = retrofitHelper.submitTrainingCampJob(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onFailure(code: String, msg: String) {
                        mView?.hideProgressDialog()
                        ToastUtils.showMessage(code, msg)
                    }

                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        // publishSuccess is always given false from this presenter.
                        mView?.publishSuccess(false)
                    }
                })
        addSubscribe(subscriber)
    }
}
