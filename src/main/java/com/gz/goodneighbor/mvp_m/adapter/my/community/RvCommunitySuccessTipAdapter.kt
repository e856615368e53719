/*
 * Shows each string of the list as one tip line, with an empty string for a null item.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.community

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvCommunitySuccessTipAdapter(res:Int,mOurData:MutableList<String>): BaseQuickAdapter<String, BaseViewHolder>(res,mOurData) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        //小区通过后，小区信息绑定
        helper?.setText(R.id.tv_community_success_tip,item?:"")
    }
}
