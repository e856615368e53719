/*
 * Binds each string item to its row's tv_post_tag_item text view, showing an empty text when the
 * item is null.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.poster

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvPostTagAdapter(res: Int, mOurData: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_post_tag_item,item?:"")
    }
}
