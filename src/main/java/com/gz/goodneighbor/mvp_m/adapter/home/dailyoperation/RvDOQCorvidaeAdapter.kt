/*
 * Shows each DOQQaBean's QUESTION, or an empty string, as the row title.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean

class RvDOQCorvidaeAdapter(res: Int, var mOurData: MutableList<DOQQaBean>)
    : BaseQuickAdapter<DOQQaBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: DOQQaBean?) {

        helper?.setText(R.id.tv_doq_corvidae_item_title, item?.QUESTION?:"")

        helper?.addOnClickListener(R.id.rtv_doq_corvidae_item_todo)

    }
}
