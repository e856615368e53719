/*
 * Binds each notice record to a BaseQuickAdapter row, showing its remark text and, after a fixed
 * label, the time the notice was sent.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean

/**
 *
 * 功能：公告通知记录
 */
class RvRobotNoticeRecordAdapter(res: Int, mOurData: MutableList<RobotNoticeRecordBean>) : BaseQuickAdapter<RobotNoticeRecordBean, BaseViewHolder>(res, mOurData) {
    override fun convert(
        helper: BaseViewHolder?,
        item: RobotNoticeRecordBean?
    ) {

        // A null item or null field becomes an empty string, so the date row still shows its label
        // with nothing after it.
        helper?.setText(R.id.tv_rnr_item_text, item?.REMARK ?: "")
            ?.setText(R.id.tv_rnr_date, "公告发送时间：" + (item?.CREATE_DATE ?: ""))
    }

}
