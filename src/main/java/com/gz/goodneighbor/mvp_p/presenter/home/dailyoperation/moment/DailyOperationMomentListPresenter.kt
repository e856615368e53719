/*
 * Loads pages of moment beans and saves their images or videos to local folders. getList fetches a
 * page for the current user, group and classification, then tags each bean from its VIDEO and
 * comma-separated PICS fields before calling showList. downloadPic queues one okdownload task per
 * image URL, and all tasks share one listener. That listener counts completions and errors in
 * local variables, so the progress dialog closes only after the last task reports. downVideo runs
 * a single task whose filename comes from the response. Both methods broadcast each finished file
 * to the media scanner.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.moment

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BasePageListSubscriver
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationMomentBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import java.io.File
import javax.inject.Inject

class DailyOperationMomentListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<DailyOperationMomentListContract.View>(), DailyOperationMomentListContract.Presenter<DailyOperationMomentListContract.View> {

    override fun getList(pageNumber: Int, pageSize: Int, typeId: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val groupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        // typeId is sent under the classificationId key, and both paging numbers are sent as
        // strings.
        val map = hashMapOf<String, Any>("userId" to userId, "pageSize" to pageSize.toString(), "classificationId" to typeId,
            "groupId" to groupId, "pageNumber" to pageNumber.toString())

        val subscription = retrofitHelper.getMomentList(map).compose(rxSchedulerHelper()).subscribeWith(object : BasePageListSubscriver<DailyOperationMomentBean>() {
            override fun onSuccess(list: List<DailyOperationMomentBean>) {
                var item: DailyOperationMomentBean
                // Each item gets a display type and picList before the view sees the list; the
                // assignment expects every element to be a DailyOperationMomentBean.
                for ((_, itemValue) in list.withIndex()) {
                    item = itemValue
                    var picList: MutableList<String> = ArrayList()
                    if (item.PICS.isNullOrEmpty().not()) {
                        // PICS is split on commas, so "a.jpg,b.jpg" gives two entries. A null or
                        // empty PICS leaves picList empty.
                        picList = item.PICS!!.split(",").toMutableList()
                    }
                    // VIDEO takes precedence: a bean with both a video and pictures becomes
                    // TYPE_VIDEO, although its picList is still filled.
                    if (item.VIDEO.isNullOrEmpty().not()) {
                        item.type = DailyOperationMomentBean.TYPE_VIDEO
                    } else if (picList.size > 1) {
                        item.type = DailyOperationMomentBean.TYPE_MORE_IMG
                    } else if (picList.size == 1) {
                        item.type = DailyOperationMomentBean.TYPE_TEXT_IMG
                    } else {
                        item.type = DailyOperationMomentBean.TYPE_TEXT
                    }
                    // Every item gets a picList, which is an empty list when PICS is absent.
                    item.picList = picList
                }
                // The beans were changed in place, and toMutableList hands the view a new list
                // holding those same objects.
                mView?.showList(list.toMutableList())
            }

            override fun onFailure(code: String, message: String) {
                mView?.errorListRequest(message)
            }
        })

        addSubscribe(subscription)
    }


    override fun downloadPic(list: List<String>) {
        val file = File(Constants.IMG_PATH)
        // The image folder is created if it is missing, before any task writes into it.
        FileUtils.createOrExistsDir(file)
        mView?.showProgressDialog("下载中...")
        val taskList = ArrayList<DownloadTask>()
        for ((index, item) in list.withIndex()) {
            // The name is the current millisecond count with the index appended; a count of 123
            // with index 2 gives "1232.jpg". This keeps the names within one call distinct.
            val name = TimeUtils.getNowMills().toString()+index
            // Auto-callback to the UI thread means the listener runs on the main thread, where the
            // shared counters and view calls are used. Passing false to setPassIfAlreadyCompleted
            // makes a finished earlier download run again.
            val task = DownloadTask.Builder(item, file.path, "$name.jpg")
                .setAutoCallbackToUIThread(true)
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .build()
            taskList.add(task)
        }

        // The dialog is closed once every task has either completed or failed
        var remaining = list.size
        var failed = false
        // A single listener serves every task in the array, which is why remaining and failed are
        // shared across callbacks.
        DownloadTask.enqueue(taskList.toTypedArray(), object : DownloadListener3() {
            override fun warn(task: DownloadTask) {
                LogUtils.d("warn")
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                LogUtils.d("connected")
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                LogUtils.d("retry")
            }

            override fun started(task: DownloadTask) {
                LogUtils.d("started")
            }

            override fun completed(task: DownloadTask) {
                LogUtils.d("completed")
                // remaining counts down once per finished task; with three URLs, the third
                // completed or error call brings it to zero.
                remaining--
                MyApplication.getApp().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(task.file)))
                if (remaining <= 0) {
                    mView?.hideProgressDialog()
                    // If any earlier task failed, the last completion shows the failure toast
                    // instead of calling downLoadSuccess.
                    if (failed) {
                        ToastUtils.showToast("下载失败")
                    } else {
                        mView?.downLoadSuccess()
                    }
                }
            }

            override fun error(task: DownloadTask, e: Exception) {
                // An error also counts toward remaining and sets failed, so if the last task to
                // finish succeeds, a failure is still reported.
                remaining--
                failed = true
                if (remaining <= 0) {
                    mView?.hideProgressDialog()
                    ToastUtils.showToast("下载失败")
                }
            }

            override fun canceled(task: DownloadTask) {
                LogUtils.d("canceled")
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                LogUtils.d("progress")
            }
        })
    }

    override fun downVideo(url: String) {
        val file = File(Constants.VIDEO_PATH)
        FileUtils.createOrExistsDir(file)
        mView?.showProgressDialog("下载中...")

        // This Builder is given the folder rather than a filename, and
        // setFilenameFromResponse(true) names the file from the server response.
        val task = DownloadTask.Builder(url, file)
            .setFilenameFromResponse(true)
            .setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .build()
        task.enqueue(object : DownloadListener3() {
            override fun warn(task: DownloadTask) {
                LogUtils.d("warn")
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                LogUtils.d("connected")
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                LogUtils.d("retry")
            }

            override fun started(task: DownloadTask) {
                LogUtils.d("started")
            }

            override fun completed(task: DownloadTask) {
                LogUtils.d("completed")
                MyApplication.getApp().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(task.file)))
                // The dialog is hidden before success is reported; error hides it as well and
                // shows the failure toast.
                mView?.hideProgressDialog()
                mView?.downVideoSuccess()
            }

            override fun error(task: DownloadTask, e: Exception) {
                mView?.hideProgressDialog()
                ToastUtils.showToast("下载失败")
            }

            override fun canceled(task: DownloadTask) {
                LogUtils.d("canceled")
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                LogUtils.d("progress")
            }

        })
    }

}
