/*
 * Binds timed-message records to rows with type and content text. A status label's text, colour
 * and date sentence then depend on whether STATUS marks the record as sent.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean

/**
 *
 * 功能：智能消息机定时发言记录
 */
class RvRobotTimeSnedRecordAdapter(res: Int, mOurData: MutableList<RobotTimeingSEndRecordBean>) : BaseQuickAdapter<RobotTimeingSEndRecordBean, BaseViewHolder>(res, mOurData) {
    override fun convert(
        helper: BaseViewHolder?,
        item: RobotTimeingSEndRecordBean?
    ) {
        // Missing type or content shows as empty text instead of "null".
        helper?.setText(R.id.tv_rtsr_item_title, item?.TYPE?:"")
            ?.setText(R.id.tv_rtsr_item_text, item?.CONTENT?:"")

        val status = helper?.getView<TextView>(R.id.tv_rtsr_item_status)
        // Only the exact string "1" counts as sent; any other value, including a null item or
        // status, takes the pending branch.
        if(item?.STATUS == "1"){
            status?.text = "已发送"
            status?.setTextColor(mContext.resources.getColor(R.color.colorMainSecondary))

            // Both branches read CREATE_DATE; only the wording changes between past and future.
            helper?.setText(R.id.tv_rtsr_item_date, "已于" + (item?.CREATE_DATE ?: "") + "发送")
        }else{
            status?.text = "待发送"
            // The hex literal is a Long because it exceeds Int range; toInt() keeps the same ARGB
            // bits as a negative Int, giving an opaque colour.
            status?.setTextColor(0xfffebf01.toInt())
            helper?.setText(R.id.tv_rtsr_item_date, "将于" + (item?.CREATE_DATE ?: "") + "发送")
        }

    }

}
