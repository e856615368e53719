/*
 * Shows each DOQCommunityBean's TITLE, or an empty string for null, in a RadiusTextView and tracks
 * one selected row. selectItem toggles the choice by position and redraws all rows, and convert
 * highlights a row whose position matches or whose bean equals the stored bean.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RVDOQCommunityAdapter (res: Int, var mOurData: MutableList<DOQCommunityBean>)
    : BaseQuickAdapter<DOQCommunityBean, BaseViewHolder>(res, mOurData) {


    public var mSelectBean : DOQCommunityBean? = null
    /**
     * -1 means no selection; tapping the selected position again clears both this and mSelectBean.
     */
    private var mSelectPosition = -1

    public fun selectItem(position: Int){
        if (mSelectPosition == position) {
            mSelectPosition = -1
            mSelectBean = null
        } else {
            mSelectPosition = position
            mSelectBean = mOurData[position]
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: DOQCommunityBean?) {
        val typeTextView = helper?.getView<RadiusTextView>(R.id.rtv_doq_check_type)
        typeTextView?.apply {
            text = item?.TITLE?:""
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            // Bean equality is a second match, so a row whose bean equals mSelectBean is also
            // highlighted at a different position.
            isSelected = (mSelectPosition == helper?.layoutPosition) || (mSelectBean == item)
        }
    }


}
