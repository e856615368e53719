/*
 * Shows each self-description string in the row's text view, and a placeholder when the string is
 * null.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvMatchmakingDetailSelfDescriptionAdapter(res:Int, mOurData:List<String>) : BaseQuickAdapter<String, BaseViewHolder>(res , mOurData) {



    override fun convert(helper: BaseViewHolder?, item: String?) {

        helper?.setText(R.id.rtv_matchmaking_self_description_content,
                (item?:"暂无"))
    }
}
