/*
 * Binds each keyword string as the text of a tag and shows an empty tag for a null entry. It has
 * no click handling of its own.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.robot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

/**
 * Describe：设置关键字自动回复界面的适配器
 */
class RvRobotKeywordReplyTagAdapter(res: Int, mOurData: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.rtv_rkrt_text, item ?: "")
    }

}
