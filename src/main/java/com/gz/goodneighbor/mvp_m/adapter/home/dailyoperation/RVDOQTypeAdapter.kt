/*
 * Lists DOQTypeBean categories by CATEGORYNAME with a single toggleable selection. selectItem
 * records the chosen position and bean, or clears both when the same position is chosen again,
 * then refreshes the whole list. convert sets the text view's selected state when either the
 * position or the CLASSIFICATIONID matches.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RVDOQTypeAdapter(res: Int, var mOurData: MutableList<DOQTypeBean>)
    : BaseQuickAdapter<DOQTypeBean, BaseViewHolder>(res, mOurData){

    public var mSelectBean : DOQTypeBean? = null
    /**
     * Starts at -1, meaning no row is chosen.
     */
    private var mSelectPosition = -1

    public fun selectItem(position: Int){
        if (mSelectPosition == position) {
            mSelectPosition = -1
            mSelectBean = null
        } else {
            mSelectPosition = position
            // An index outside mOurData throws here.
            mSelectBean = mOurData[position]
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: DOQTypeBean?) {
        val typeTextView = helper?.getView<RadiusTextView>(R.id.rtv_doq_check_type)
        typeTextView?.apply {
            text = item?.CATEGORYNAME
            // With clicks and focus turned off on the text view, a tap reaches the row.
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            isSelected = (mSelectPosition == helper?.layoutPosition) || (mSelectBean?.CLASSIFICATIONID == item?.CLASSIFICATIONID)
        }
    }

}
