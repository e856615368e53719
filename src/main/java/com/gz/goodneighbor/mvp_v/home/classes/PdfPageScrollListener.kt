/*
 * On each PDF page scroll, this checks whether the activity's PDF view sits at the top or the end
 * of the document. If it does, control passes back to the outer screen: the layout manager may
 * scroll vertically again, load-more is turned on when mCanLoadmore allows it, and the comment
 * list may intercept touches again.
 */
package com.gz.goodneighbor.mvp_v.home.classes

import android.support.v7.widget.RecyclerView
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener
import com.gz.goodneighbor.R
import com.gz.goodneighbor.utils.ReflectionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class PdfPageScrollListener(private val downloadListener: DownPdfDownloadListener) : OnPageScrollListener {
    /**
     * The end test adds currentYOffset to the document length, which is read from
     * calculateDocLength by reflection. For example, with length 3000, height 1000 and offset
     * -2000, the sum 1000 ≤ 1000 counts as the end. An offset of exactly 0 counts as the top.
     */
    override fun onPageScrolled(page: Int, positionOffset: Float) {
        val activity = downloadListener.activity
        // When the PDF is scrolled to its end or back to its top, hand scrolling back to the outer list
        if (activity.mPDFView!!.currentYOffset +
            (ReflectionUtils.invokeMethod(activity.mPDFView!!, "calculateDocLength", arrayOf<Class<*>>(), arrayOf<Any>()) as Float) <= activity.mPDFView!!.height
            || activity.mPDFView!!.currentYOffset == 0f) {
            activity.mLayoutManager?.canScrollVertically = true
            if (activity.mCanLoadmore) {
                activity.findViewById<SmartRefreshLayout>(R.id.srl_classes).setEnableLoadMore(true)
            }
            activity.findViewById<RecyclerView>(R.id.rv_classes_video_comment).requestDisallowInterceptTouchEvent(false)
        }
    }
}
