/*
 * okdownload callbacks for downloading a PDF for a ClassesDetailActivity. Every callback except
 * completed only writes a log line. When the download completes, the file is loaded into the
 * activity's mPDFView as a vertically scrolling document, with the shared error and load listeners
 * and a scroll listener that can reach the activity.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import com.gz.goodneighbor.utils.LogUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3

class DownPdfDownloadListener(val activity: ClassesDetailActivity) : DownloadListener3() {
    protected override fun completed(task: DownloadTask) {
        LogUtils.d("completed")

        // If mPDFView is null, the safe-call chain stops and nothing is loaded. Passing this to
        // PdfPageScrollListener lets that listener reach the activity.
        activity.mPDFView?.fromFile(task.file)
            ?.swipeHorizontal(false)
            ?.onPageScroll(PdfPageScrollListener(this))
            ?.onError(PdfErrorListener)
            ?.onLoad(PdfLoadCompleteListener)
            ?.load()
    }

    protected override fun canceled(task: DownloadTask) {
        LogUtils.d("canceled")
    }

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
        LogUtils.d("retry")
    }

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        LogUtils.d("connected")
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        LogUtils.d("progress")
    }

    protected override fun error(task: DownloadTask, e: Exception) {
        LogUtils.d("error")
    }

    protected override fun warn(task: DownloadTask) {
        LogUtils.d("warn")
    }

    protected override fun started(task: DownloadTask) {
        LogUtils.d("started")
    }

}
