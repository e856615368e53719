/*
 * Lists heading levels for the rich editor. It labels -1 as plain text and any other value as H
 * plus the number, and draws each label at a preview size chosen by row position.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.richediter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvRichEditerTextHeadAdapter(res: Int, mData: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(res, mData) {

    var currentTextHead: Int = -1
    var textSize: ArrayList<Float> = arrayListOf(14.0f, 28.0f, 22.0f, 18.0f, 14.0f, 10.0f, 8.0f)
    override fun convert(helper: BaseViewHolder?, item: Int?) {
        val tv: TextView? = helper?.getView(R.id.tv_rich_editer_head_item)
        // textSize has seven entries indexed by layoutPosition, so row 0 uses 14f and row 1 uses
        // 28f, shrinking to 8f at row 6.
        tv?.textSize = textSize[helper?.layoutPosition?:0]
        tv?.isSelected = item?.equals(currentTextHead) ?: false
        if (-1 == item) {
            tv?.text = "普通"
        } else {
            tv?.text = "H$item"
        }
    }
}
