/*
 * Fetches a day's operation tasks, the child tasks of one task and a month of progress for the
 * logged-in user, and saves task images and videos to local storage. Each request reads the user
 * id and group id from the application's user info, using an empty string when there is none. It
 * builds a parameter map, sends it through RetrofitHelper with the shared scheduler transformer,
 * and registers the subscription with addSubscribe. Task lists get a display type and a split
 * picture list before they reach the view. Month progress is padded to one entry per calendar day.
 * Downloads use OkDownload listeners that close the progress dialog and ask the media scanner to
 * index each saved file.
 */
package com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.fadai.mytemplatedemo.rx.rxSchedulerHelper
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.base.m.BaseEmptySubscriver
import com.gz.goodneighbor.base.m.BaseListSubscriver
import com.gz.goodneighbor.base.m.BaseMapSubscriber
import com.gz.goodneighbor.base.p.RxPresenter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOTProgressBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationTaskHomeBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.DailyOperationTaskContract
import com.gz.goodneighbor.network.helper.RetrofitHelper
import com.gz.goodneighbor.network.response.HttpReponseEmpty
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

/**
 * Every view call goes through mView?, so a callback that arrives after the view is detached does
 * nothing.
 */
class DailyOperationTaskPresenter @Inject constructor(val retrofitHelper: RetrofitHelper) : RxPresenter<DailyOperationTaskContract.View>(),
    DailyOperationTaskContract.Presenter<DailyOperationTaskContract.View> {
    /**
     * The type parameter is the parent's TYPE as a string, or "0" when it is null. Each child is
     * classified by its own fields first and then takes several fields from the parent.
     */
    override fun getChildTask(dateStr: String, taskId: String, parent: DailyOperationTaskBean) {
        val userId = MyApplication.getApp().getUserInfo()?.getUserId() ?: ""
        val grpupId = MyApplication.getApp().getUserInfo()?.getGrpupId() ?: ""
        val type = parent.TYPE?.toString() ?: "0"
        val map = hashMapOf<String, Any>(
            "userId" to userId,
            "dateStr" to dateStr,
            "groupId" to grpupId,
            "type" to type,
            "taskId"  to taskId
        )
        val subscribeWith = retrofitHelper.getOneTaskChildren(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<DailyOperationTaskBean>() {

                override fun onSuccess(t: List<DailyOperationTaskBean>) {
                   t.forEach {
                        val pics = it.PICS

                       // The list stays empty when PICS is null or empty, so its size can drive
                       // the classification below. For example, "a.jpg,b.jpg" splits into 2
                       // entries and gives TYPE_MORE_IMG.
                       var picList : MutableList<String>  = mutableListOf<String>()//图片路径集合
                       if (!pics.isNullOrEmpty()){
                           picList = pics.split(",").toMutableList()
                       }

                       val taskType = it.TASK_TYPE
                       ///图文还是视频
                       if (taskType != null && ( taskType== 130||taskType== 999999||taskType== 160||taskType == 888888)){
                           val video = it.VIDEO
                           if (!video.isNullOrEmpty()){//视频
                               it.type = DailyOperationTaskBean.TYPE_VIDEO
                           }else if (picList.size > 1){//多图图文
                               it.type = DailyOperationTaskBean.TYPE_MORE_IMG
                           }else if (picList.size == 1){//单图
                               it.type = DailyOperationTaskBean.TYPE_TEXT_IMG
                           }else{//纯文本
                               it.type = DailyOperationTaskBean.TYPE_TEXT
                           }
                       }else if(taskType != null && ( taskType== 41||taskType== 42||taskType== 43 )){///天气信息
                           it.type = DailyOperationTaskBean.TYPE_WEATHER
                       }
                       else{//其他类型沿用任务类型
                           it.type = if(it.TASK_TYPE == null) DailyOperationTaskBean.TYPE_TEXT else it.TASK_TYPE!!
                       }
                       it.SEND_DATE = parent.SEND_DATE
                       it.SEND_DATE = parent.SEND_DATE
                       it.TASK_STATUS = parent.TASK_STATUS
                       it.COU = parent.COU
                       // TASK_TYPE is replaced by the parent's value only after the child's
                       // display type has been computed from its own TASK_TYPE. Moving this line
                       // above the classification would classify children by the parent's type.
                       it.TASK_TYPE = parent.TASK_TYPE
                       it.GIVE_INTEGER = parent.GIVE_INTEGER
                       it.picList = picList
                   }

                    // The beans are changed in place, and the same list object is handed to the
                    // view.
                    mView?.showChileList(t)

                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }
            })
        addSubscribe(subscribeWith)
    }

    /**
     * taskStatus is sent as a string. On success the view receives the same ids and status back,
     * so it can update the matching row without reloading.
     */
    override fun doTask(id: String, childId: String, taskStatus: Int) {
        val userId = MyApplication.getApp().getUserInfo()?.getUserId() ?: ""
        val grpupId = MyApplication.getApp().getUserInfo()?.getGrpupId() ?: ""
        val map = hashMapOf<String, Any>(
            "userId" to userId,
            "taskId" to id,
            "groupId" to grpupId,
            "childrenId" to childId,
            "taskStatus" to taskStatus.toString()
        )
        val subscribeWith = retrofitHelper.savePerformTask(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseEmptySubscriver() {
                override fun onSuccess(t: HttpReponseEmpty) {
                    mView?.doTaskSuccess(id,childId,taskStatus)
                }
                override fun onFailure(code: String, message: String) {
                    // Every failure shows a toast with the code and message. Only the two codes
                    // below also make the view reload its data; any other code only shows the
                    // toast.
                    ToastUtils.showMessage(code,message)

                    //错误码
                    when(code){
                        "1400001"->{
                            mView?.refreshData()
                        }
                        "1400002"->{
                            mView?.refreshData()
                        }
                    }
                }
            })
        addSubscribe(subscribeWith)
    }

    /**
     * isShowDialog controls both showing and hiding the dialog, so a silent refresh never opens or
     * closes it. rolellevel falls back to 0 when there is no user info.
     */
    override fun getInfo(date: String, isShowDialog: Boolean) {
        if (isShowDialog){
            mView?.showProgressDialog("加载中...")
        }
        val userId = MyApplication.getApp().getUserInfo()?.getUserId() ?: ""
        val grpupId = MyApplication.getApp().getUserInfo()?.getGrpupId() ?: ""
        val rolellevel = MyApplication.getApp().getUserInfo()?.getROLELLEVEL()?:0
        val map = hashMapOf<String, Any>(
            "userId" to userId,
            "dateStr" to date,
            "groupId" to grpupId,
            "rolellevel" to rolellevel.toString()
        )
        val subscribeWith = retrofitHelper.getOneDayTask(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseMapSubscriber<DailyOperationTaskHomeBean>() {


                override fun onSuccess(t: DailyOperationTaskHomeBean) {
                    // When list is null nothing is processed and the bean is passed on unchanged.
                    // The classification matches getChildTask, but here no fields are copied from
                    // a parent.
                    t.list?.forEach {
                        val pics = it.PICS

                        var picList : MutableList<String>  = mutableListOf<String>()//图片路径集合
                        if (!pics.isNullOrEmpty()){
                            picList = pics.split(",").toMutableList()
                        }

                        val taskType = it.TASK_TYPE
                        ///图文还是视频
                        if (taskType != null && ( taskType== 130||taskType== 999999||taskType== 888888||taskType== 160)){
                            val video = it.VIDEO
                            if (!video.isNullOrEmpty()){//视频
                                it.type = DailyOperationTaskBean.TYPE_VIDEO
                            }else if (picList.size > 1){//多图图文
                                it.type = DailyOperationTaskBean.TYPE_MORE_IMG
                            }else if (picList.size == 1){//单图
                                it.type = DailyOperationTaskBean.TYPE_TEXT_IMG
                            }else{//纯文本
                                it.type = DailyOperationTaskBean.TYPE_TEXT
                            }
                        }
                        else if(taskType != null && ( taskType== 41||taskType== 42||taskType== 43 )){///天气信息
                            it.type = DailyOperationTaskBean.TYPE_WEATHER
                        }
                        else{//其他类型沿用任务类型
                            it.type = if(it.TASK_TYPE == null) DailyOperationTaskBean.TYPE_TEXT else it.TASK_TYPE!!
                        }
                        it.picList = picList
                    }
                    // The dialog is closed before the data or error reaches the view, on both the
                    // success path and the failure path.
                    if (isShowDialog){
                        mView?.hideProgressDialog()
                    }
                    mView?.showInfo(t)
                }

                override fun onFailure(code: String, message: String) {
                    if (isShowDialog){
                        mView?.hideProgressDialog()
                    }
                    mView?.errorListRequest(message)
                }
            })
        addSubscribe(subscribeWith)
    }
    /**
     * Parses full yyyyMMdd day strings for getWeek. The instance is shared across calls.
     */
    val mFroamt = SimpleDateFormat("yyyyMMdd")
    /**
     * month must use the yyyyMM form and today the yyyyMMdd form, which is the same form as DAYS,
     * because both are compared as strings below.
     */
    override fun getMonthTaskProgress(month: String, today: String) {
        //str格式 yyyyMM
        val userId = MyApplication.getApp().getUserInfo()?.getUserId()?:""
        val groupId = MyApplication.getApp().getUserInfo()?.getGrpupId()?:""
        val map = hashMapOf<String, Any>(
            "userId" to userId,
            "groupId" to groupId,
            "monthStr" to month
        )
        val subscribeWith = retrofitHelper.getTaskMonthProgress(map)
            .compose(rxSchedulerHelper())
            .subscribeWith(object : BaseListSubscriver<DOTProgressBean>() {

                override fun onSuccess(t: List<DOTProgressBean>) {
                    //获取月份天数
                    val parse = mFroamt1.parse(month)
                    val calendar = Calendar.getInstance()
                    calendar.time = parse
                    val daysOfMonth= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    val progressList = mutableListOf<DOTProgressBean>()
                    // Stays -1 when today has no server entry in this month, so the view can tell
                    // that there is nothing to select.
                    var index : Int = -1
                    // 接口数据按日期顺序返回，依次与当月每一天对应
                    var dataIndex = 0
                    for (i in 1..daysOfMonth){
                        // Zero-pads the day, so day 5 becomes "05" and the key becomes month +
                        // "05", which matches an 8-character DAYS value.
                        val day = if (i < 10) "0$i" else i.toString()
                        val days = "$month$day"
                        if (dataIndex < t.size && t[dataIndex].DAYS == days){
                            t[dataIndex].let {
                                // Integer percentage, truncated. For example, OK_COUNT 3 of COUNTS
                                // 4 gives 75, and 2 of 3 gives 66.
                                it.progress = (it.OK_COUNT/it.COUNTS.toFloat()*100).toInt()
                                it.day = i
                                it.week = getWeek(it.DAYS?:"")
                                progressList.add(it)
                                if (today == it.DAYS){
                                    // Records today's position in the padded list, not in the
                                    // server list.
                                    index = progressList.size - 1
                                }
                            }
                            dataIndex++
                        }else{
                            // A progress of -1 marks a day with no server data, which keeps it
                            // distinct from a real 0 percent.
                            val progressBean = DOTProgressBean(DAYS = days, day = i, progress = -1)
                            progressBean.week = getWeek(progressBean.DAYS?:"")
                            progressList.add(progressBean)
                        }
                    }
                    mView?.showMonthTaskDayess(progressList,index)
                }

                override fun onFailure(code: String, message: String) {
                    mView?.errorListRequest(message)
                }

            })
        addSubscribe(subscribeWith)
    }
    val mFroamt1 = SimpleDateFormat("yyyyMM")
    /**
     * Returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. day must be in yyyyMMdd
     * form, because a string that cannot be parsed makes parse throw.
     */
    fun getWeek(day: String): Int {
        val parse = mFroamt.parse(day)
        val calendar = Calendar.getInstance()
        calendar.time = parse
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * All images share one progress dialog. Each file is named with the current milliseconds plus
     * its list index and ".jpg", so names within one batch differ by the index.
     */
    override fun downloadPic(list: List<String>) {
        val file = File(Constants.IMG_PATH)
        FileUtils.createOrExistsDir(file)
        mView?.showProgressDialog("下载中...")
        // setPassIfAlreadyCompleted(false) downloads the file again even if an earlier task
        // finished it. Progress callbacks come at most every 500 ms and run on the UI thread.
        val tasks = list.mapIndexed { index, s ->  DownloadTask.Builder(s, file.path, "${TimeUtils.getNowMills()}$index.jpg")
            .setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .build()}.toTypedArray()
        // resultSize counts the tasks that have not finished. completed and error both decrement
        // it, and whichever brings it to zero closes the dialog. hasError lets a final completed
        // still report failure. For example, with 3 URLs, 1 error and then 2 completions, the last
        // completion sees 0 with hasError true and shows the failure toast.
        var resultSize =list.size
        var hasError = false
        DownloadTask.enqueue(tasks, object : DownloadListener3() {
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
                resultSize--
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(task.file))
                MyApplication.getApp().sendBroadcast(intent)
                if (resultSize<=0){
                    mView?.hideProgressDialog()
                    if (hasError) ToastUtils.showToast("下载失败") else mView?.downLoadSuccess()
                }
            }

            override fun error(task: DownloadTask, e: Exception) {
                LogUtils.d("error")
                hasError = true
                // The decrement comes after the flag is set, so a batch whose last finishing task
                // is an error always ends with the failure toast.
                resultSize--
                if (resultSize<=0){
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

    /**
     * Saves a single video under VIDEO_PATH with its file name taken from the response header.
     * Success scans the file, closes the dialog and notifies the view. An error closes the dialog
     * and shows a toast.
     */
    override fun downVideo(url: String) {
        val file = File(Constants.VIDEO_PATH)
        FileUtils.createOrExistsDir(file)
        mView?.showProgressDialog("下载中...")
        DownloadTask.Builder(url, file)
            .setFilenameFromResponse(true) // using filename from task url's response's header "Content-Disposition"
            .setAutoCallbackToUIThread(true)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .build().enqueue(object : DownloadListener3() {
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
                    // Like the image path, this indexes the saved video through the media scanner
                    // before the view is told the download succeeded.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(task.file))
                    MyApplication.getApp().sendBroadcast(intent)
                    mView?.hideProgressDialog()
                    mView?.downVideoSuccess()
                }

                override fun error(task: DownloadTask, e: Exception) {
                    // The failure path only closes the dialog and shows a toast. The view receives
                    // no callback, unlike in the success path.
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
