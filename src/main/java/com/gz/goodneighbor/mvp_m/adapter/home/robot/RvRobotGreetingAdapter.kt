/*
 * Shows each greeting setting's welcome text and a tip built from PERSONCOUNT, and sends taps on
 * the edit view to the adapter's child-click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean

class RvRobotGreetingAdapter(res: Int, mOurData: MutableList<RobotSettingBean>) : BaseQuickAdapter<RobotSettingBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: RobotSettingBean?) {
        // A missing PERSONCOUNT shows 0 in the tip rather than failing.
        helper?.setText(R.id.tv_rg_text, item?.WELCOMECONTENT ?: "")
                ?.setText(R.id.tv_rg_item_tip, "每入群${item?.PERSONCOUNT ?: 0}人发送")
                ?.addOnClickListener(R.id.tv_rg_item_edit)
    }

}
