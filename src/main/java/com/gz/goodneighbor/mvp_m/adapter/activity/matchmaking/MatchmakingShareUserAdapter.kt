/*
 * Shows one circular avatar per MatchmakingShareUserBean by loading its CUPIC into
 * iv_matchmaking_share_user_img.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingShareUserBean
import com.gz.goodneighbor.service.imageloader.ImageLoader

/**
 * 功能: 推荐活动中的头像列表
 */
class MatchmakingShareUserAdapter(res:Int,mData:MutableList<MatchmakingShareUserBean>):
        BaseQuickAdapter<MatchmakingShareUserBean,BaseViewHolder>(res,mData){
    override fun convert(helper: BaseViewHolder, item: MatchmakingShareUserBean) {
        // A null CUPIC becomes an empty string, so the loader always receives a non-null path.
        ImageLoader.loadCircle(mContext,item.CUPIC?:"",helper.getView(R.id.iv_matchmaking_share_user_img),R.drawable.no_data_header)
    }

}
