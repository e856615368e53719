/*
 * Renders each robot place as one title line in a BaseQuickAdapter list, combining its name with
 * its start and end dates.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.MyRobotPlacesBean

/**
 *
 * 功能：智能消息机列表
 */
class RvRobotPlacesAdapter(res: Int, mOurData: MutableList<MyRobotPlacesBean>) : BaseQuickAdapter<MyRobotPlacesBean, BaseViewHolder>(res, mOurData) {
    override fun convert(
        helper: BaseViewHolder?,
        item: MyRobotPlacesBean?
    ) {

        // Nulls are not defaulted here: string templates print a missing name or date as "null",
        // e.g. "null：null-null".
        helper?.setText(R.id.tv_rpl_title, "${item?.BOT_NAME}：${item?.START_DATE}-${item?.END_DATE}")

    }

}
