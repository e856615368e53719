/*
 * Fills each activity row with fixed title, date, view count, send count and info texts; no field
 * of MatchmakingActivityBean is read.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean

class RvMatchmakingActivityAdapter(res:Int,mData:MutableList<MatchmakingActivityBean>):
        BaseQuickAdapter<MatchmakingActivityBean,BaseViewHolder>(res,mData){
    override fun convert(helper: BaseViewHolder, item: MatchmakingActivityBean) {
        helper.setText(R.id.tv_matchmaking_activity_title,"这是一个活动标题")
                .setText(R.id.tv_matchmaking_activity_date,"活动日期：2018-08-08")
                .setText(R.id.tv_matchmaking_activity_look_count,"0")
                .setText(R.id.tv_matchmaking_activity_send_count,"1")

        var mInfo = helper.getView<TextView>(R.id.tv_matchmaking_activity_info)
        // Marking the info view selected lets state-list resources on it show their selected
        // variant, and setting it on every bind keeps reused holders consistent.
        mInfo.isSelected = true
        mInfo.text = "报名中/已报：30人"
    }

}
