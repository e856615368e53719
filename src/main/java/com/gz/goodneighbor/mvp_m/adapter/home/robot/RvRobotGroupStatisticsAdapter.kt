/*
 * Shows one day of group activity per row and marks the row whose COUNTDATE equals mSelectDate.
 * The title shows a fixed word in place of the date when COUNTDATE equals today's date in
 * yyyy-MM-dd form. convert reads mSelectDate only while binding, so the caller must refresh the
 * adapter after changing it before the marker moves.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotGroupStatisticsBean

import java.text.SimpleDateFormat
import java.util.Date

class RvRobotGroupStatisticsAdapter(res: Int,
                                    mOurData: MutableList<RobotGroupStatisticsBean>
) : BaseQuickAdapter<RobotGroupStatisticsBean, BaseViewHolder>(res, mOurData) {
    private val mFromat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * This value is computed once, when the adapter is built, so an adapter that is kept past
     * midnight still labels the earlier day as today.
     */
    private var mTodayDate: String = mFromat.format(Date())
    /**
     * It starts empty, so no row is marked until the caller assigns a date in the same text form
     * as COUNTDATE.
     */
    var mSelectDate: String = ""

    override fun convert(helper: BaseViewHolder?, item: RobotGroupStatisticsBean?) {
        // TALKPERSONPERCENT is treated as a fraction: 0.456 becomes 45.6, and toInt truncates this
        // to show 45%.
        helper?.setText(R.id.tv_robot_group_statistics_item_title,
                "活跃统计（${if (mTodayDate == item?.COUNTDATE) "今天" else item?.COUNTDATE ?: ""}）")
                ?.setText(R.id.tv_robot_group_statistics_item_group_people_num, "群成员数 ${item?.PERSONCOUNT ?: 0}")
                ?.setText(R.id.tv_robot_group_statistics_item_group_in_people, "入群人数 ${item?.INCOUNT ?: 0}")
                ?.setText(R.id.tv_robot_group_statistics_item_group_out_people, "退群人数 ${item?.OUTCOUNT ?: 0}")
                ?.setText(R.id.tv_robot_group_statistics_item_speak_people_num, "发言人数 ${item?.TALKPERSONCOUNT ?: 0}")
                ?.setText(R.id.tv_robot_group_statistics_item_speak_num, "发言条数 ${item?.TALKCOUNT ?: 0}")
                ?.setText(R.id.tv_robot_group_statistics_item_speak_people_ratio, "发言人数占比 ${(100 * (item?.TALKPERSONPERCENT ?: 0.0)).toInt()}%")
        // A null COUNTDATE never equals mSelectDate, which is never null, so that row's marker
        // stays hidden.
        if (mSelectDate == (item?.COUNTDATE ?: null)) {
            helper?.setVisible(R.id.view_robot_group_statistics_item_select, true)
        } else {
            helper?.setVisible(R.id.view_robot_group_statistics_item_select, false)
        }

    }

}
