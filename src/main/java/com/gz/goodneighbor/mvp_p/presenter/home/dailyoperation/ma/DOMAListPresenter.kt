/*
 * Presenter for a daily task list screen. Each request method reads userId and grpupId from the
 * application's user info, adds a phase, calls a RetrofitHelper endpoint through rxSchedulerHelper
 * and passes the subscription to addSubscribe. Results go to the attached view through the
 * nullable mView. getList rewrites each returned DOMABean in place, deriving a display type and
 * picture list from QUNTASKTYPE and PICS, before handing the list to the view. downloadPic is
 * separate from Rx: it saves a batch of image URLs with okdownload and reports to the view once
 * every task has ended.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.ma

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.google.gson.JsonObject
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.m.BaseObjectSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMABean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOMAHeadBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.ma.DOMAListContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import java.io.File
import javax.inject.Inject
import com.gz.goodneighbor.mvp_m.constant.TipContants

/**
 * Built by injection with the RetrofitHelper used for every request. Every view call goes through
 * mView?., so a result that arrives after the view is detached is dropped instead of throwing.
 */
class DOMAListPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) :
        RxPresenter<DOMAListContract.View>(), DOMAListContract.Presenter<DOMAListContract.View> {
    /*获取每日运营爆MA列表*/
    override fun getList(phase: String) {
        // A missing user info falls back to empty strings, so the request is still sent with blank
        // ids. The same three-key map is built in each request method below.
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val groupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to groupId, "phase" to phase)
        val subscribe = retrofitHelper.getDOMATaskList(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseListSubscriver<DOMABean>() {
                    override fun onSuccess(t: List<DOMABean>) {
                        // The server beans are changed in place and the same list is passed to
                        // showList, so the view sees the derived type, picList, isChild and
                        // IS_ACHIEVING fields.
                        for (bean in t) {
                            //type 用于区分不同类型
                            val subitemList = bean.subitemList
                            // A bean with a non-empty subitemList becomes a parent row, and its
                            // own QUNTASKTYPE is not mapped. Its children are typed by the same
                            // rules that standalone beans use in the else branch.
                            if (subitemList != null && subitemList.isNotEmpty()) {
                                bean.type = DOMABean.TYPE_PARENT
                                // Starts at 1 and drops to 0 on any child with ISIMPLEMENT 0. For
                                // example, children with 1, 0, 1 give 0, and children with 1, 1
                                // give 1.
                                var allIsFinish: Int = 1
                                for (item in subitemList) {
                                    if (item.ISIMPLEMENT == 0) {
                                        //表示还有未完成的子任务
                                        allIsFinish = 0
                                    }
                                    // Marks the row as a sub-item. It is set for every child,
                                    // whatever its QUNTASKTYPE.
                                    item.isChild = true
                                    // A value that matches no branch leaves item.type as it came
                                    // from the server.
                                    when (item.QUNTASKTYPE) {
                                        50 -> {
                                            item.type = DOMABean.TYPE_URL
                                        }
                                        21 -> {
                                            // PICS is comma-split. A list of two or more whose
                                            // first entry is blank is cleared. ",a" gives ["",
                                            // "a"], which becomes empty. "a,b" stays ["a","b"]. A
                                            // null PICS becomes an empty list. A blank PICS splits
                                            // to [""] of size 1, which is kept.
                                            var picList = item.PICS?.split(",")?.toMutableList()
                                            if (picList != null && picList.size > 1 && picList[0].isEmpty()) {
                                                picList = ArrayList()
                                            }
                                            item.picList = picList ?: ArrayList()
                                            item.type = DOMABean.TYPE_POSTER
                                        }
                                        130, 160, 0, 888888, 999999 -> {
                                            var picList = item.PICS?.split(",")?.toMutableList()
                                            if (picList != null && picList.size > 1 && picList[0].isEmpty()) {
                                                picList = ArrayList()
                                            }
                                            item.picList = picList ?: ArrayList()
                                            // Checks the list after the blank-first reset. "a,b"
                                            // has size 2 and gives TYPE_MORE_IMG. "a", ",a"
                                            // (cleared to size 0) and a null PICS all give
                                            // TYPE_TEXT_IMG.
                                            if (picList != null && picList.size > 1) {
                                                item.type = DOMABean.TYPE_MORE_IMG
                                            } else {
                                                item.type = DOMABean.TYPE_TEXT_IMG
                                            }
                                        }
                                        120 -> {
                                            item.type = DOMABean.TYPE_QUESTION
                                        }
                                        41, 42, 43 -> {
                                            item.type = DOMABean.TYPE_COLUMN
                                        }
                                        22 -> {
                                            item.type = DOMABean.TYPE_URL
                                        }
                                        else -> {
                                        }
                                    }
                                }
                                // Only parent beans get IS_ACHIEVING from their children;
                                // standalone beans keep the server's value.
                                bean.IS_ACHIEVING = allIsFinish
                            } else {
                                // Same mapping as for children, applied to a bean with no
                                // sub-items.
                                when (bean.QUNTASKTYPE) {
                                    50 -> {
                                        bean.type = DOMABean.TYPE_URL
                                    }
                                    21 -> {
                                        var picList = bean.PICS?.split(",")?.toMutableList()
                                        if (picList != null && picList.size > 1 && picList[0].isEmpty()) {
                                            picList = ArrayList()
                                        }
                                        bean.picList = picList ?: ArrayList()
                                        bean.type = DOMABean.TYPE_POSTER
                                    }
                                    130, 160, 0, 888888, 999999 -> {
                                        var picList = bean.PICS?.split(",")?.toMutableList()
                                        if (picList != null && picList.size > 1 && picList[0].isEmpty()) {
                                            picList = ArrayList()
                                        }
                                        bean.picList = picList ?: ArrayList()
                                        if (picList != null && picList.size > 1) {
                                            bean.type = DOMABean.TYPE_MORE_IMG
                                        } else {
                                            bean.type = DOMABean.TYPE_TEXT_IMG
                                        }
                                    }
                                    120 -> {
                                        bean.type = DOMABean.TYPE_QUESTION
                                    }
                                    41, 42, 43 -> {
                                        bean.type = DOMABean.TYPE_COLUMN
                                    }
                                    22 -> {
                                        bean.type = DOMABean.TYPE_URL
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        mView?.showList(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // Only the message reaches the view; the code is dropped.
                        mView?.errorListRequest(message)
                    }
                })
        addSubscribe(subscribe)
    }

    /*获取每日任务头部信息*/
    override fun getHeadInfo(phase: String) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val groupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to groupId, "phase" to phase)
        val subscribe = retrofitHelper.getDOMATaskResources(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseMapSubscriber<DOMAHeadBean>() {
                    override fun onSuccess(t: DOMAHeadBean) {
                        mView?.showHeadInfo(t)
                    }

                    override fun onFailure(code: String, message: String) {
                        // Failure is reported as a null head, so showHeadInfo must accept null. No
                        // error message or toast is shown here.
                        mView?.showHeadInfo(null)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun receiveRes(phase: String) {
        // The dialog is opened before the request, and both onSuccess and onFailure hide it.
        mView?.showProgressDialog("领取中...")
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val groupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "groupId" to groupId, "phase" to phase)
        val subscribe = retrofitHelper.receiveQOMATaskResources(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseEmptySubscriver() {
                    override fun onSuccess(t: HttpReponseEmpty) {
                        mView?.hideProgressDialog()
                        mView?.receiveResSuccess()
                    }

                    override fun onFailure(code: String, message: String) {
                        // Failure shows a toast and closes the dialog without notifying the view,
                        // so receiveResSuccess is called only on success.
                        ToastUtils.showMessage(code, message)
                        mView?.hideProgressDialog()
                    }
                })
        addSubscribe(subscribe)
    }

    override fun doTask(phase: String, mainTaskId: String, subitemTaskId: String?) {
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        val groupId = MyApplication.getApp().userInfo?.grpupId ?: ""
        val map = hashMapOf<String, Any>("userId" to userId, "mainTaskId" to mainTaskId, "groupId" to groupId, "phase" to phase)
        // The subitemTaskId key is added only when an id is given. A call for a main task with no
        // sub-item sends no such key.
        if (subitemTaskId != null) {
            map["subitemTaskId"] = subitemTaskId
        }
        val subscribe = retrofitHelper.doDOMATask(map)
                .compose(rxSchedulerHelper())
                .subscribeWith(object : BaseObjectSubscriber<JsonObject>() {
                    override fun onSuccess(t: JsonObject) {
                        try {
                            // Expects a body shaped like {"map":{"status":...}}. A missing "map"
                            // or "status" throws inside the try and is handled by the catch below.
                            val status = t.getAsJsonObject("map").get("status").asString
                            mView?.doTaskSuccess(status)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Routes parse errors into this subscriber's own onFailure, so they
                            // show the same toast as a server error, with the JSON error code.
                            onFailure(TipContants.ERROR_CODE_JSON.toString(), "数据解析失败")
                        }


                    }

                    override fun onFailure(code: String, message: String) {
                        ToastUtils.showMessage(code, message)
                    }
                })
        addSubscribe(subscribe)
    }

    override fun downloadPic(list: List<String>) {
        // The target directory is created before any task is built, so every file path below has
        // an existing parent.
        val parentFile = File(Constants.IMG_PATH)
        FileUtils.createOrExistsDir(parentFile)
        mView?.showProgressDialog("下载中...")
        // The dialog opens before this check. An empty list therefore closes it at once and
        // reports success without downloading anything.
        if (list.isEmpty()) {
            mView?.hideProgressDialog()
            mView?.downLoadSuccess()
            return
        }
        // Names are the current millis followed by the index, so files in one batch stay distinct
        // even when they share the same millis. With millis T, URLs 0 and 1 save as "T0.jpg" and
        // "T1.jpg".
        val mutilTask = list.mapIndexed { index, url ->
            DownloadTask.Builder(url, parentFile.path, "${TimeUtils.getNowMills()}${index}.jpg")
                    .setAutoCallbackToUIThread(true)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false)
                    .build()
        }
        // Only completed and error decrement count. The dialog is hidden once every task has
        // ended either way; downLoadSuccess is reported only if no task failed. An empty list
        // returns above, since no task would run.
        var count = list.size
        // Read in completed, so a batch whose last task succeeds still reports failure if an
        // earlier one failed.
        var failed = false
        // All tasks are enqueued together as one array. They share this one listener, which keeps
        // the shared count and failed flag.
        DownloadTask.enqueue(mutilTask.toTypedArray(), object : DownloadListener3() {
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
                // Example with three URLs: one error takes count from 3 to 2 and sets failed, then
                // two completions take it to 1 and then 0. The last completion sees failed and
                // shows the failure toast instead of calling downLoadSuccess.
                count--
                //通知图库更新
                MyApplication.getApp().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(task.file)))
                if (count <= 0) {
                    mView?.hideProgressDialog()
                    if (failed) {
                        ToastUtils.showToast("下载失败")
                    } else {
                        mView?.downLoadSuccess()
                    }
                }
            }

            override fun error(task: DownloadTask, e: Exception) {
                LogUtils.d("error: " + e.message)
                // failed is set before the decrement, so whichever callback ends the batch sees
                // it.
                failed = true
                // When an error is the last task to end, it closes the dialog and shows the
                // failure toast directly. downLoadSuccess is never called from this path.
                count--
                if (count <= 0) {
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
}
