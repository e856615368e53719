/*
 * Fills one coupon row per GetTicketBean with a title and subtitle, a card image, and a value
 * whose unit depends on CARDTYPE. It then shows either an already-received badge or a claim button
 * whose label and enabled state come from the activity quota. Taps on the claim and use buttons
 * are registered so they reach the adapter's item child click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GetTicketBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.widget.radius.RadiusTextView

class RvGetTicketAdapter(res: Int, mOurData: MutableList<GetTicketBean>)
    : BaseQuickAdapter<GetTicketBean, BaseViewHolder>(res, mOurData) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: GetTicketBean?) {
        // A null helper skips binding. A null item still draws a row from fallbacks: title 暂无,
        // value 0.0 with 折, and, because both counts fall back to 0, a disabled 已抢光 button.
        if (helper != null) {
            helper.setText(R.id.tv_ticket_get_title, item?.NAME ?: "暂无")
                    .setText(R.id.tv_ticket_get_tip, item?.SUBTITLE ?: "")
            val rivBg = helper.getView<ImageView>(R.id.iv_ticket_get_already_received)
            val ivGt = helper.getView<ImageView>(R.id.iv_ticket_get_ic)
            val rtv = helper.getView<RadiusTextView>(R.id.rtv_ticket_get_received)
            val tvCoupons = helper.getView<TextView>(R.id.tv_ticket_get_price)
            val tvDw = helper.getView<TextView>(R.id.tv_ticket_get_price_unit)
            MyImageLoader.load(mContext, item?.CARDIMG ?: "", ivGt, R.drawable.lq_icon_image, R.drawable.lq_icon_image)     //设置头图
            MyImageLoader.loadRoundImage(mContext, R.drawable.lq_lingqu, rivBg, 10)  //设置领取的图

            //如果是代金卷
            if (item?.CARDTYPE == "0") {
                tvCoupons.text = getPriceText(item.VOUCHERVALUE?:0.0,false,true)
                tvDw.text = mContext.resources.getString(R.string.yuan)
            } else {
                // This shows the raw Double text, so 8.5 displays as "8.5" and 8.0 as "8.0".
                tvCoupons.text = (item?.VOUCHERVALUE?:0.0).toString()
                tvDw.text = "折"
            }
            //是否展示已领取标签
            if (item?.mIsAlreadyReceived == true) {
                rivBg.visibility = View.VISIBLE
                rtv.visibility = View.GONE
                helper.setGone(R.id.rtv_ticket_get_use, true)
            } else {
                rivBg.visibility = View.GONE
                rtv.visibility = View.VISIBLE
                helper.setGone(R.id.rtv_ticket_get_use, false)   //显示立即领取
                //如果ActivityCount = 0 则无总量限制， ActivityCardCount已领取数量
                if (item?.ACTIVITYCOUNT == 0) {
                    rtv.isEnabled = true
                    rtv.text = "立即领取"
                } else {
                    // The row counts as sold out once the claimed count reaches the cap. With cap
                    // 100, a claimed count of 100 disables it as 已抢光, while 99 keeps 立即领取.
                    if ((item?.ACTIVITYCARDCOUNT ?: 0) >= (item?.ACTIVITYCOUNT ?: 0)) {
                        //已抢光
                        rtv.isEnabled = false
                        rtv.text = "已抢光"
                    } else {
                        rtv.isEnabled = true
                        rtv.text = "立即领取"
                    }
                }
            }
            // Both listeners are added on every bind, in either state, so the hosting screen can
            // tell use taps from claim taps by view id.
            helper.addOnClickListener(R.id.rtv_ticket_get_use)
                    ?.addOnClickListener(R.id.rtv_ticket_get_received)
        }


    }

}
