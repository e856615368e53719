/*
 * Shows each self-description string in its own row's text view, with 暂无 shown for a null entry.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

/**
 * 介绍
 */

class RvMatchmakingDetailSelfDescriptionAdapter(res: Int, mOurData: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.rtv_matchmaking_self_description_content, item ?: "暂无")
    }
}
