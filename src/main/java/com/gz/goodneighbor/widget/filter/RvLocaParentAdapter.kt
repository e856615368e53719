/*
 * Binds each business circle's AREANAME into the parent text view and highlights a row only when
 * its layout position equals mSelectedPosition and its AREA equals mSelectedId. Callers update
 * both fields and then refresh the adapter to move the highlight.
 */
package com.gz.goodneighbor.widget.filter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

/**
 * 筛选视图的一级(左侧)列表
 *
 */
class RvLocaParentAdapter (res: Int, mData: MutableList<FilterBean.BusinessCircle>)
    :BaseQuickAdapter<FilterBean.BusinessCircle,BaseViewHolder>(res,mData){

    //默认选中项

    var mSelectedId = ""
    /**
     * -1 matches no layout position, so with the defaults nothing is highlighted.
     */
    var mSelectedPosition = -1

    override fun convert(helper: BaseViewHolder?, item: FilterBean.BusinessCircle?) {

        helper?.setText(R.id.tv_filter_content_parent_item,item?.AREANAME?:"")
        helper?.getView<TextView>(R.id.tv_filter_content_parent_item)?.apply {
            // This row compares AREA against mSelectedId, not an ID field, and the position must
            // match as well.
            isSelected = helper.layoutPosition == mSelectedPosition && mSelectedId == item?.AREA

        }
    }

}
