/*
 * Binds each RobotBean to one list row and switches the row between two looks depending on whether
 * G_STATUS equals "1". In the "1" branch the member count, owner, expiry date, bot name and
 * today's speaker count come from the bean. Otherwise fixed placeholder text replaces them and a
 * different set of views is shown. Both branches then load the thumbnail as a circle and register
 * the manager button for the adapter's child-click callback.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvRobotAdapter(res: Int, mOurData: MutableList<RobotBean>) : BaseQuickAdapter<RobotBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: RobotBean?) {
        helper?.setText(R.id.tv_robot_item_title, item?.G_NAME ?: "微信群")

        val rtvManager = helper?.getView<RadiusTextView>(R.id.rtv_robot_item_manager)
        // A null item, a null status or any value other than "1" falls into the else branch, so
        // all of them render the same way.
        if (item?.G_STATUS == "1") {
            //已激活
            helper?.setText(R.id.tv_robot_item_group_info2, "群成员：${item?.TOTAL ?: 0}")
                    ?.setText(R.id.rtv_robot_item_manager, "群管理")
                    ?.setText(R.id.tv_robot_item_group_owner, "群主：${item?.GROUP_OWNER_NAME ?: ""}")
                    ?.setText(R.id.tv_robot_item_date, "到期时间：${item?.END_DATE ?: ""}")
                    ?.setText(R.id.tv_robot_item_info1, "机器人：${item?.BOT_NAME ?: ""}")
                    ?.setText(R.id.tv_robot_item_group_info3, "今日发言人数：${item?.TODAY_SPEAK_NUM ?: 0}")
                    ?.setGone(R.id.tv_robot_item_date, true)
                    ?.setGone(R.id.tv_robot_item_nonactivated, false)
                    ?.setGone(R.id.tv_robot_item_info1, true)
            // Rows are recycled, so both branches must set the selected state; otherwise a row
            // could keep the state of the bean it showed before.
            rtvManager?.isSelected = true
        } else {
            //未激活
            helper?.setText(R.id.tv_robot_item_group_info2, "群成员：_ _")
                    ?.setText(R.id.rtv_robot_item_manager, "去激活")
                    ?.setText(R.id.tv_robot_item_group_owner, "群主：_ _")
                    ?.setText(R.id.tv_robot_item_group_info3, "今日发言人数：_ _")
                    ?.setGone(R.id.tv_robot_item_date, false)
                    ?.setGone(R.id.tv_robot_item_info1, false)
                    ?.setGone(R.id.tv_robot_item_nonactivated, true)
            rtvManager?.isSelected = false
        }
        // A null THUMB becomes an empty string, and the same default round drawable is passed for
        // both drawable arguments.
        MyImageLoader.loadCirclePic(mContext, item?.THUMB ?: "",
                helper?.getView<ImageView>(R.id.iv_robot_item_ic)!!,
                R.drawable.ic_default_round,
                R.drawable.ic_default_round)
        // The click is registered in both branches, so the host's child-click listener must check
        // G_STATUS itself to choose between managing and activating.
        helper?.addOnClickListener(R.id.rtv_robot_item_manager)
    }

}
