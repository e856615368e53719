/*
 * Renders auto-reply record rows: the content text, a creation time shortened from seconds to
 * minutes precision, and a type label with a fixed fallback when TYPE is null.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAutoReplyRecordBean

import java.text.SimpleDateFormat

/**
 * Describe：自动回复记录列表item的适配器
 */
class RvRobotAutoReplyRecordAdapter(res: Int, mOurData: MutableList<RobotAutoReplyRecordBean>) : BaseQuickAdapter<RobotAutoReplyRecordBean, BaseViewHolder>(res, mOurData) {
    /**
     * parse needs CREATE_DATE to begin with text in this pattern; mFormat2 then prints it again
     * without the seconds.
     */
    var mFormat1: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var mFormat2: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun convert(helper: BaseViewHolder?, item: RobotAutoReplyRecordBean?) {
        helper?.setText(R.id.tv_rarr_item_text, item?.CONTENT ?: "")
        try {
            helper?.setText(R.id.tv_rarr_date, mFormat2.format(mFormat1.parse(item?.CREATE_DATE ?: "")))
        } catch (e: Exception) {
            e.printStackTrace()
            helper?.setText(R.id.tv_rarr_date, "")
        }
        helper?.setText(R.id.rtv_rarr_type, item?.TYPE ?: "未知")
    }

}
