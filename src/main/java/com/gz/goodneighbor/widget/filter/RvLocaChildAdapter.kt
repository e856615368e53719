/*
 * Binds each business-circle entry's NAME into the child text view and marks it selected only when
 * its layout position equals mSelectedPosition and its ID equals mSelectedId. Callers set both
 * fields and then refresh the adapter, because convert only runs when rows are bound.
 */
package com.gz.goodneighbor.widget.filter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

/**
 * 筛选视图的二级(右侧)旋转木马子条目
 *
 */
class RvLocaChildAdapter(res: Int, mData: MutableList<FilterBean.BusinessCircle.BusinessCircleList>)
    :BaseQuickAdapter<FilterBean.BusinessCircle.BusinessCircleList,BaseViewHolder>(res,mData){

    //默认选中项

    var mSelectedId = ""
    /**
     * -1 never equals a layout position, so with the defaults no row is highlighted.
     */
    var mSelectedPosition = -1

    override fun convert(helper: BaseViewHolder?, item: FilterBean.BusinessCircle.BusinessCircleList?) {
        helper?.setText(R.id.tv_filter_content_child_item,item?.NAME?:"")
        helper?.getView<TextView>(R.id.tv_filter_content_child_item)?.apply {
            // Both checks must pass. For example, a row at position 3 whose ID matches still shows
            // unselected if mSelectedPosition is 2.
            isSelected = helper.layoutPosition == mSelectedPosition && mSelectedId == item?.ID

        }
    }

}
