/*
 * Binds each first-level menu entry's NAME into the parent text view. It highlights a row only
 * when its ID matches mSelectedId and its layout position matches mSelectedPosition, so both
 * fields must be updated before refreshing.
 */
package com.gz.goodneighbor.widget.filter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

/**
 * 全部商品筛选视图的一级(左侧)列表
 *
 */
class RvTypeParentAdapter (res: Int, mData: MutableList<FilterBean.AmenuTwo>)
    :BaseQuickAdapter<FilterBean.AmenuTwo,BaseViewHolder>(res,mData){

    //一级菜单的id
    var mSelectedId = ""

    //一级菜单的位置
    var mSelectedPosition = -1

    override fun convert(helper: BaseViewHolder?, item: FilterBean.AmenuTwo?) {
        helper?.setText(R.id.tv_filter_content_parent_item,item?.NAME?:"")

        // With the default position -1, no row is highlighted, whatever mSelectedId holds.
        helper?.getView<TextView>(R.id.tv_filter_content_parent_item)?.apply {
            //判断当前需要展示的子集所属的Item 这里用到的是getLayoutPosition()
            isSelected = item?.ID == mSelectedId && helper.layoutPosition == mSelectedPosition

        }
    }

}
