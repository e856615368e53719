/*
 * Binds each share-user row by loading the bean's CUPIC picture as a circle into the row's image
 * view. A null CUPIC is passed as an empty string, and no_data_header is given as the fallback
 * drawable.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingShareUserBean
import com.gz.goodneighbor.service.imageloader.ImageLoader

class MatchmakingShareUserAdapter(res:Int, mData: MutableList<MatchmakingShareUserBean>) : BaseQuickAdapter<MatchmakingShareUserBean,BaseViewHolder>(res,mData) {
    override fun convert(helper: BaseViewHolder, item: MatchmakingShareUserBean) {

        ImageLoader.loadCircle(mContext,item.getCUPIC()?:"",helper.getView(R.id.iv_matchmaking_share_user_img),R.drawable.no_data_header)

    }
}
