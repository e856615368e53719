/*
 * Supplies the update library's HttpManager with its network calls. GET goes through OkHttpUtils
 * and forwards the response body or error text to the callback. POST hands the version check to
 * AppPresneter. Download uses okdownload: its listener reports the start, the progress and the
 * finished file to the FileCallback. On each error the listener waits three seconds and enqueues
 * the same task again, until a shared retry counter reaches five.
 */
package com.gz.goodneighbor.service.network

import android.os.Handler
import com.google.gson.Gson
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.ToastUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.vector.update_app.HttpManager
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class UpdateAppHttpUtil : HttpManager {

    /**
     * 异步GET请求
     */
    override fun asyncGet(url: String, params: MutableMap<String, String>, callBack: HttpManager.Callback) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        // Falls back to the exception's string form when it has no message, so the
                        // callback gets non-null text.
                        callBack.onError(e.message ?: e.toString())
                    }

                    override fun onResponse(response: String, id: Int) {
                        callBack?.onResponse(response)
                    }
                })
    }

    /**
     * Adds parameters_type=2 to the caller's map, changing it in place, then serializes the whole
     * map as a JSON body.
     */
    fun requestBodyStructure(map: HashMap<String, String>): RequestBody {
        map.put("parameters_type", "2")
        val value = Gson().toJson(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), value)
        return body
    }

    /**
     * 异步POST请求
     */
    override fun asyncPost(url: String, params: MutableMap<String, String>, callBack: HttpManager.Callback) {

        // The url and params are ignored, and the request is left to AppPresneter.getAppVersion
        // with the same callback.
        AppPresneter.getAppVersion(callBack)
    }

    /**
     * 下载
     */
    override fun download(url: String, path: String, fileName: String, callback: HttpManager.FileCallback) {
        // Captured by the listener, so the count is shared across every re-enqueue of this task.
        var  retryTimes : Int = 0
        val listener = object : DownloadListener3() {
            override fun warn(task: DownloadTask) {
                LogUtils.d("warn");
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                // A successful connection resets the count, so only consecutive failures count
                // toward the limit.
                retryTimes = 0;
                LogUtils.d("connected");
            }

            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                LogUtils.d("retry");
            }

            override fun started(task: DownloadTask) {
                LogUtils.d("started");
                 callback.onBefore();
            }

            override fun completed(task: DownloadTask) {
                LogUtils.d("completed");
                callback.onResponse(File(path, fileName));
            }

            override fun error(task: DownloadTask, e: Exception) {
                LogUtils.d("error");
                // The counter goes from 0 to 5 over five delayed retries, so the sixth error in a
                // row goes to the callback.
                if (retryTimes >= 5){
                    callback.onError(e.message)
                    return
                }
                // Shows the toast on the first failure of a run, not on each retry.
                if (retryTimes == 0) {
                    ToastUtils.showLong("网络请求失败，下载任务重试中...")
                }
                // The counter rises when the delayed retry runs, not when it is scheduled.
                Handler().postDelayed({
                    retryTimes++
                    task.enqueue(this)
                },3000)
            }

            override fun canceled(task: DownloadTask) {
                LogUtils.d("canceled");
            }

            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                LogUtils.d("progress");
                // Progress is reported as a fraction: 2,500,000 of 10,000,000 bytes gives 0.25.
                callback.onProgress(currentOffset.toFloat()/totalLength,totalLength);
            }
        }
        val task = DownloadTask.Builder(url, path, fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(500)
                // ignore the same task has already completed in the past.
                .setPassIfAlreadyCompleted(false)
                .setAutoCallbackToUIThread(true)
                .build();
        // The download runs asynchronously, and its callbacks arrive on the UI thread.
        task.enqueue(listener);
    }
}
