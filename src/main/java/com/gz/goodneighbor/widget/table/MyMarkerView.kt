/*
 * Chart marker for MPAndroidChart that shows the highlighted entry's y value followed by "元" in
 * its text view.
 */
package com.gz.goodneighbor.widget.table

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.gz.goodneighbor.R

class MyMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {
    // 这是显示marker和内容的控件
    var mTvContent = findViewById<TextView>(R.id.tv_marker_content)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        //这里设置显示的文本内容

        mTvContent?.text = e?.y.toString() + "元"

        super.refreshContent(e, highlight)
    }

    /**
     * Moves the marker 4dp left and up by its full height so it appears above the touched point.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-SizeUtils.dp2px(4f).toFloat(), -height.toFloat())
    }
}
