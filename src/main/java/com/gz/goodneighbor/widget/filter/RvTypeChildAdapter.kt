/*
 * Binds each second-level menu entry's NAME into the child text view. A row is highlighted only
 * when its ID equals mSelectedId and its layout position equals mSelectedPosition, so callers must
 * set both fields and refresh.
 */
package com.gz.goodneighbor.widget.filter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

/**
 * 全部商品筛选视图的二级(右侧)旋转木马子条目
 *
 */
class RvTypeChildAdapter (res: Int, mData: MutableList<FilterBean.AmenuTwo>)
    :BaseQuickAdapter<FilterBean.AmenuTwo,BaseViewHolder>(res,mData){

    //需要展示的二级菜单项的id
    var mSelectedId = ""

    //二级菜单的位置
    var mSelectedPosition = -1

    override fun convert(helper: BaseViewHolder?, item: FilterBean.AmenuTwo?) {
        helper?.setText(R.id.tv_filter_content_child_item,item?.NAME?:"")

        // Position is checked as well as ID, so the same ID at a different position stays
        // unhighlighted. With mSelectedPosition at -1, no row is highlighted.
        helper?.getView<TextView>(R.id.tv_filter_content_child_item)?.apply {
            //判断当前需要展示的子集所属的Item 这里用到的是getLayoutPosition()
            isSelected = item?.ID == mSelectedId && helper.layoutPosition == mSelectedPosition

        }
    }

}
