/*
 * Loads the signed-in user's paged list of moment posts and sorts each post by its media, and
 * saves a post's images or its video to local folders. getList reads the user from the app, sends
 * the request through rxSchedulerHelper, and fills each bean's type and picList before handing the
 * list to the view; the subscription goes to addSubscribe. downloadPic and downVideo show a
 * progress dialog and queue OkDownload tasks whose callbacks run on the UI thread. When the
 * downloads end, they ask the media scanner to index each finished file, hide the dialog, and
 * report success or show a failure toast.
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
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.moment.DailyOperationMomentMyListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import java.io.File
import javax.inject.Inject

class DailyOperationMomentMyListPresenter @Inject
constructor(val retrofitHelper: RetrofitHelper) :
    RxPresenter<DailyOperationMomentMyListContract.View>(),
    DailyOperationMomentMyListContract.Presenter<DailyOperationMomentMyListContract.View> {
    override fun getList(pageNumber: Int, pageSize: Int, typeId: String) {
        var userInfo = MyApplication.getApp().getUserInfo()
        // If no user info is stored, userId and groupId become empty strings and the request is
        // still sent.
        val userId = userInfo?.userId ?: ""
        val groupId = userInfo?.grpupId ?: ""
        // Page number and size are sent as strings, and the caller's typeId goes under the
        // "status" key.
        val map = hashMapOf<String, Any>(
            Pair("userId", userId),
            Pair("pageSize", pageSize.toString()),
            Pair("groupId", groupId),
            Pair("pageNumber", pageNumber.toString()),
            Pair("status", typeId)
        )
        val subscriber = retrofitHelper.getMomentList(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BasePageListSubscriver<DailyOperationMomentBean>() {
                override fun onSuccess(t: List<DailyOperationMomentBean>) {
                    // Each bean is changed in place, and the same list object is then passed to
                    // the view.
                    for (moemntBean in t) {
                        var piclList = mutableListOf<String>()
                        if (!moemntBean.PICS.isNullOrEmpty()) {
                            // PICS holds comma-separated picture addresses, e.g. "a,b" splits into
                            // two entries and gives TYPE_MORE_IMG unless VIDEO is set.
                            piclList = moemntBean.PICS!!.split(",") as MutableList<String>
                        }
                        // A non-empty VIDEO wins over any pictures, so a post with both is shown
                        // as TYPE_VIDEO.
                        if (!moemntBean.VIDEO.isNullOrEmpty()) {
                            moemntBean.type = DailyOperationMomentBean.TYPE_VIDEO
                        } else {
                            if (piclList.size > 1) {
                                moemntBean.type = DailyOperationMomentBean.TYPE_MORE_IMG
                            } else if (piclList.size == 1) {
                                moemntBean.type = DailyOperationMomentBean.TYPE_TEXT_IMG
                            } else {
                                moemntBean.type = DailyOperationMomentBean.TYPE_TEXT
                            }
                        }
                        // picList is set for every bean, including video posts; it stays an empty
                        // list when PICS is null or empty.
                        moemntBean.picList = piclList
                    }
                    mView?.showList(t)
                }

                // Only the message reaches the view; the code is dropped.
                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }
            })
        addSubscribe(subscriber)
    }


    // Saves every address in list as a .jpg under IMG_PATH, whatever its real format;
    // createOrExistsDir makes the folder first so the tasks have somewhere to write.
    override fun downloadPic(list: List<String>) {
        val file = File(Constants.IMG_PATH)
        FileUtils.createOrExistsDir(file)

        mView?.showProgressDialog("下载中...")
        // Each name is the current millis plus the index, e.g. millis T and index 2 give "T2.jpg",
        // so names differ within the batch. Callbacks run on the UI thread, so remaining and the view
        // are only touched there. Files already downloaded are fetched again rather than skipped.
        val tasks = Array<DownloadTask?>(
            list.size,
            { index ->
                DownloadTask.Builder(
                    list.get(index),
                    file.path,
                    "${TimeUtils.getNowMills()}${index}.jpg"
                )
                    .setAutoCallbackToUIThread(true)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false)
                    .build()
            })
        // Number of downloads still running; the dialog closes once all have finished
        var remaining = list.size
        // Set once any task in the batch fails
        var failed = false
        // All tasks run as one batch with a single shared listener, so remaining and failed are
        // shared by every task's callbacks.
        DownloadTask.enqueue(tasks, object : DownloadListener3() {
            // warn, connected, retry, started, canceled and progress only write a log line.
            override fun warn(task: DownloadTask) {
                LogUtils.d("warn")
            }

            override fun connected(
                task: DownloadTask,
                blockCount: Int,
                currentOffset: Long,
                totalLength: Long
            ) {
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
                // Each finished task counts down once, e.g. three tasks go 3, 2, 1, 0.
                remaining--
                MyApplication.getApp()
                    .sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(task.file)
                        )
                    );
                // The task that finishes last decides the outcome: if any earlier task failed, a
                // toast replaces downLoadSuccess. For example, with three tasks where one errors
                // and two complete, the last completion sees remaining 0 and failed true.
                if (remaining <= 0) {
                    mView?.hideProgressDialog()
                    if (failed) ToastUtils.showToast("下载失败") else mView?.downLoadSuccess()
                }

            }

            override fun error(task: DownloadTask, e: Exception) {
                LogUtils.d("error: ${e.message}")
                // failed is set before the count check, so a failure seen anywhere in the batch
                // reaches the final check.
                failed = true
                remaining--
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

    // Downloads a single video into VIDEO_PATH, named from the server response instead of a
    // generated name, and re-downloads even if a completed copy exists.
    override fun downVideo(url: String) {
        val file = File(Constants.VIDEO_PATH)
        FileUtils.createOrExistsDir(file)
        mView?.showProgressDialog("下载中...")
        DownloadTask.Builder(url, file)
            .setFilenameFromResponse(true)
            .setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .build().enqueue(object : DownloadListener3() {
                override fun warn(task: DownloadTask) {
                    LogUtils.d("warn")
                }

                override fun connected(
                    task: DownloadTask,
                    blockCount: Int,
                    currentOffset: Long,
                    totalLength: Long
                ) {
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
                    // The media scanner is told about the file before the dialog closes and the
                    // view is notified.
                    MyApplication.getApp()
                        .sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(task.file)
                            )
                        );
                    mView?.hideProgressDialog()
                    mView?.downVideoSuccess()
                }

                // The exception is not logged here; the dialog closes and a failure toast is
                // shown.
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
