/*
 * Binds each live code row to its name, a one-based index and a count of its QR codes, and exposes
 * the edit and share views as child clicks.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.livecode

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.livecode.LiveCodeBean

/**
 * 活码适配器
 */
class RvLiveCodeAdapter (res: Int, mOurData: MutableList<LiveCodeBean>) :
        BaseQuickAdapter<LiveCodeBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: LiveCodeBean?) {
        helper?.setText(R.id.tv_live_code_item_title, item?.NAME?:"")
                ?.setText(R.id.tv_live_code_item_index, (helper.layoutPosition+1).toString())
                ?.setText(R.id.tv_live_code_item_qr_count, "共有${item?.CODESIZE?:0}个二维码")
        //监听编辑点击
        helper?.addOnClickListener(R.id.rtv_live_code_item_edit)
                ?.addOnClickListener(R.id.tv_live_code_item_share)
    }

}
