/*
 * Lists certification stages: each row shows its stage number and title, a line view on every row
 * except the first, and a number enabled only up to mCurrentStage.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingAnthenticaionStageBean

/**
 * 功能：婚恋资质认证阶段显示
 */
class RvMatchmakingAnthenticaionStageAdaper(res:Int,mOurData:MutableList<MatchmakingAnthenticaionStageBean>):
        BaseQuickAdapter<MatchmakingAnthenticaionStageBean,BaseViewHolder>(res,mOurData){

    /**
     * Compared with each row's layout position: rows at or before it are enabled. Example: 3
     * stages with mCurrentStage = 1 enables rows 0 and 1 and disables row 2; rebind the list after
     * changing it.
     */
    var mCurrentStage  = 0
    override fun convert(helper: BaseViewHolder?, item: MatchmakingAnthenticaionStageBean?) {
        helper?.setText(R.id.tv_mas_stage,item?.stage.toString())
                ?.setText(R.id.tv_mas_stage_title,item?.title?:"")

        // Row 0 hides its line view; other rows show it explicitly, since holders are reused.
        if(helper?.layoutPosition == 0){
            helper.setVisible(R.id.view_mas_line,false)
        }else{
            helper?.setVisible(R.id.view_mas_line,true)
        }

        helper?.getView<TextView>(R.id.tv_mas_stage)?.isEnabled = helper!!.layoutPosition <= mCurrentStage
    }

}
