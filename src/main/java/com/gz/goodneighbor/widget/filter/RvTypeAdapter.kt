/*
 * Shows each filter option's NAME in a list row and marks that row's text selected when its ID
 * matches mSelectedId.
 */
package com.gz.goodneighbor.widget.filter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

class RvTypeAdapter(res: Int, mData: MutableList<FilterBean.AmenuTwo>) :
    BaseQuickAdapter<FilterBean.AmenuTwo, BaseViewHolder>(res, mData) {
    /**
     * Read only while a row binds, so a change appears only after rows are bound again.
     */
    var mSelectedId = ""
    override fun convert(helper: BaseViewHolder?, item: FilterBean.AmenuTwo?) {
        helper?.setText(R.id.tv_filter_content_parent_item, item?.NAME ?: "")
        // A null item compares null, so its row is never selected.
        helper?.getView<TextView>(R.id.tv_filter_content_parent_item)?.isSelected =
            mSelectedId == item?.ID
    }
}
