/*
 * Binds each TicketBean row by loading the ticket's CARDIMG into the iv_pay_ticket_item image view
 * through MyImageLoader.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.card.TicketBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

class RvPayTicketAdapter(res : Int,mOurData: MutableList<TicketBean>):BaseQuickAdapter<TicketBean,BaseViewHolder>(res,mOurData) {

    override fun convert(helper: BaseViewHolder?, item: TicketBean?) {

        var  ivImg  = helper?.getView<ImageView>(R.id.iv_pay_ticket_item)
        // A null CARDIMG is passed as an empty string, and nothing is loaded when the view lookup
        // yields null.
        ivImg?.let { MyImageLoader.load(mContext, item?.CARDIMG?:"", it,R.drawable.ic_default_2,R.drawable.ic_default_2) }

    }
}
