/*
 * Binds matchmaking-activity rows with fixed title, date, view and send counts and sign-up text.
 * No field of the item is read, so every row shows identical content.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingActivityBean

class RvMatchmakingActivityAdapter(res:Int, mData:MutableList<MatchmakingActivityBean>) : BaseQuickAdapter<MatchmakingActivityBean,BaseViewHolder>(res,mData){
    override fun convert(helper: BaseViewHolder, item: MatchmakingActivityBean) {
        helper.setText(R.id.tv_matchmaking_activity_title,"这是一个活动标题")
                .setText(R.id.tv_matchmaking_activity_date, "活动日期：2018-08-08")
                .setText(R.id.tv_matchmaking_activity_look_count, "0")
                .setText(R.id.tv_matchmaking_activity_send_count, "1")
        val tvInfo = helper.getView<TextView>(R.id.tv_matchmaking_activity_info)
                // The info text is marked selected on every bind, so its selected-state styling
                // always applies, including in recycled rows.
                tvInfo.isSelected = true
                tvInfo.text = "报名中/已报：30人"

    }
}
