/*
 * Shows each sorting option's NAME and highlights rows by ID match alone, with no position check,
 * so every row carrying the selected ID is highlighted.
 */
package com.gz.goodneighbor.widget.filter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

/**
 * 综合排序列表的适配器
 *
 */
class RvSortAdapter (res: Int, mData: MutableList<FilterBean.GoodsSorting>)
    :BaseQuickAdapter<FilterBean.GoodsSorting,BaseViewHolder>(res,mData){

    //选中项的Id
    var mSelectedId = ""

    override fun convert(helper: BaseViewHolder?, item: FilterBean.GoodsSorting?) {
        helper?.setText(R.id.tv_filter_content_parent_item,item?.NAME?:"")

        helper?.getView<TextView>(R.id.tv_filter_content_parent_item)?.apply {
            // mSelectedId is non-null, so an item or ID that is null is never shown selected.
            isSelected = item?.ID == mSelectedId

        }
    }

}
