/*
 * Binds each MAInfoBean row by writing fixed title and body strings into tv_mail_item_title and
 * tv_mail_item_content.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MAInfoBean

class RvMAInfoListAdaper(res:Int,mOurData:MutableList<MAInfoBean>):
        BaseQuickAdapter<MAInfoBean,BaseViewHolder>(res,mOurData){
    override fun convert(helper: BaseViewHolder?, item: MAInfoBean?) {
        // Both parameters are nullable; the item is not read, and the safe calls skip binding when
        // helper is null.
        helper?.setText(R.id.tv_mail_item_title,"标题")
                ?.setText(R.id.tv_mail_item_content,"文字")
    }
}
