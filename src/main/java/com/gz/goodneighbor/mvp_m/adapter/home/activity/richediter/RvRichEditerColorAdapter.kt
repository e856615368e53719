/*
 * Shows each color of the rich-editor palette as a ColorView and marks the one equal to
 * currentTextColor as selected.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.richediter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.widget.ColorView

class RvRichEditerColorAdapter(res: Int, mData: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(res, mData) {

    /**
     * 0xFF000000 is a Long literal, and toInt() turns it into opaque black as the Int -16777216.
     * The same value is the fallback for a null item.
     */
    var currentTextColor: Int = 0xFF000000.toInt()

    override fun convert(helper: BaseViewHolder?, item: Int?) {
        val cv: ColorView? = helper?.getView(R.id.cv_rich_editer_color_item)
        cv?.mColor = item?: 0xFF000000.toInt()
        cv?.isSelected = currentTextColor == item
    }

}
