/*
 * Lists VIP invite reward records. Each row shows the invited count followed by 人, the record
 * name, and a claim button whose state follows STATUS.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.vip

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.vip.VipInviteRecoredBean
import com.gz.goodneighbor.widget.radius.RadiusTextView

class VipInviteRecoerdAdapter(res: Int, mOurData: List<VipInviteRecoredBean>) : BaseQuickAdapter<VipInviteRecoredBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: VipInviteRecoredBean?) {
        // The count is drawn in colorBlackText, and 人 keeps the view's own colour; a null NUM
        // shows as 0.
        helper?.setText(R.id.tv_vi_people_num,SpanUtils().append((item?.NUM?:0).toString())
                .setForegroundColor(mContext.resources.getColor(R.color.colorBlackText))
                .append("人").create())?.setText(R.id.tv_vi_info,item?.NAME?:"")
        val rtvGet:RadiusTextView? = helper?.getView(R.id.rtv_vi_get)
        // Only STATUS "0" enables the button as 去领取; any other value, null included, disables it
        // as 已领取.
        if(item?.STATUS=="0"){
            rtvGet?.setEnabled(true)
            rtvGet?.setText("去领取")
        }else{
            rtvGet?.setEnabled(false)
            rtvGet?.setText("已领取")
        }
        helper?.addOnClickListener(R.id.rtv_vi_get)
    }
}
