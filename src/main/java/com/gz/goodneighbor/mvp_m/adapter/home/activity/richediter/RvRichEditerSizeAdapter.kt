/*
 * Lists the rich editor's font sizes, showing each Int as text and selecting the row equal to
 * currentTextSize. A change to that field shows only after the rows are bound again.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.richediter

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvRichEditerSizeAdapter(res: Int, mData: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(res, mData) {

    var currentTextSize: Int = 4
    override fun convert(helper: BaseViewHolder?, item: Int?) {
        val tv: TextView? = helper?.getView(R.id.tv_rich_editer_size_item)
        tv?.text = item?.toString()
        // With the default of 4, only the row whose item is 4 is selected, and each comparison is
        // logged.
        val selected: Boolean = currentTextSize == item
        LogUtils.d(selected)
        tv?.isSelected = selected
    }
}
