/*
 * Binds each order QR row: loads the code image from QRCODE with a default placeholder, shows the
 * appointment link line only when a URL exists, labels the row with its position out of the whole
 * list, and flags used codes with a badge.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.OrderQrBean
import com.gz.goodneighbor.service.imageloader.ImageLoader

/*
   func: 订单二维码列表适配器
*/
class RvOrderQrAdapter(res: Int, mData: List<OrderQrBean>) :
    BaseQuickAdapter<OrderQrBean, BaseViewHolder>(res, mData) {


    override fun convert(helper: BaseViewHolder?, item: OrderQrBean) {
        ImageLoader.loadForDefault(
            item.QRCODE ?: "",
            helper?.getView<ImageView>(R.id.iv_order_detail_qr),
            R.drawable.ic_default
        )
        // setGone with false removes the link line from layout, and a non-empty URL shows it with
        // its prefix.
        if (item.APPOINTMENTURL.isNullOrEmpty()) {
            helper?.setGone(R.id.tv_order_qr_appoint, false)
        } else {
            helper?.setGone(R.id.tv_order_qr_appoint, true)
            helper?.setText(R.id.tv_order_qr_appoint, "预约网址：${item.APPOINTMENTURL}")
        }
        helper?.addOnClickListener(R.id.tv_order_qr_appoint)
        // layoutPosition is zero-based, so the third row of five reads 3/5.
        helper?.setText(R.id.tv_order_qr_index, "${helper.layoutPosition + 1}/${mData.size}")
        when (item.STATUS) {
            2 -> {//状态为2时展示 已使用 标志
                helper?.setVisible(R.id.iv_order_detail_qr_use, true)
            }
            else -> {
                helper?.setVisible(R.id.iv_order_detail_qr_use, false)
            }
        }


    }
}
