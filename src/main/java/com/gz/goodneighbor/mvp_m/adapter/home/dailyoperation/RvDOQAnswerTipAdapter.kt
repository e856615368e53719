/*
 * Binds each string to the row's tip text view, showing an empty string for null.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvDOQAnswerTipAdapter(res: Int, var mOurData: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_doq_answer_tip_item_text, item?:"")
    }
}
