/*
 * Binds each tag string to the row's text view, showing empty text when the string is null.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R

class RvTagAdapter(res : Int ,mOurData: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(res,mOurData){

    override fun convert(helper: BaseViewHolder?, item: String?) {

        helper?.setText(R.id.tv_mall_item_tag_text,item?:"")

    }
}
