/*
 * Binds one order record into a list row. It picks a unit suffix from PAYTYPE and a price form,
 * fills the buyer, order code, time, quantity and bonus text, then shows or hides the address and
 * spec views. Tapping the phone text opens a CallDialog for the buyer's number.
 */
package com.gz.goodneighbor.mvp_m.adapter.myStore

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.OrderBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog
import java.text.DecimalFormat

class RvOrderAdapter(res: Int, mData: List<OrderBean>) : BaseQuickAdapter<OrderBean, BaseViewHolder>(res, mData) {

    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        val df = DecimalFormat("0.00")
        //价格单位
        val priceUnit = when (item.PAYTYPE) {
            1 -> {
                "元宝"
            }
            2 -> {
                "元"
            }
            else -> {
                ""
            }
        }
        // PAYTYPE 1 shows the integer TOTALINTEGRAL as is. Any other type formats TOTAL to two
        // decimals, so TOTAL 12.5 with PAYTYPE 2 reads "合计：12.50元". A null value falls back to 0,
        // and an unknown PAYTYPE gets no unit.
        val price = (if (item.PAYTYPE == 1) {
            item.TOTALINTEGRAL ?: 0
        } else {
            df.format(item.TOTAL ?: 0)
        }).toString()

        helper.setText(R.id.tv_order_record_title, item.GOODS_NAME ?: "")
        //合计价格
                .setText(R.id.tv_order_record_set_price, "合计：$price$priceUnit")
        //购买人，电话
                .setText(R.id.tv_order_record_detail_name, item.NAME.toString())
                .setText(R.id.tv_order_record_detail_phone, item.MOBILE.toString())
        //订单编号
                .setText(R.id.tv_order_record_detail_order, "订单编号：${item.ORDERCODE}")
        //购买时间
                .setText(R.id.tv_order_record_buy_time, item.PAYDATE.toString())
        //购买数量
                .setText(R.id.tv_order_record_set_count, "×${item.QUANTITY}")
        //返元宝
                .setText(R.id.tv_order_record_back_integral, "返元宝：${item.BACK_INTEGRAL}")

        val textAddress = helper.getView<TextView>(R.id.tv_order_record_detail_address)
        val detailAddress = helper.getView<TextView>(R.id.tv_order_record_detail_address_data)

        //地址为空时隐藏
        if (item.ADDRESS.isNullOrEmpty() || item.ADDRESS?.trim().isNullOrEmpty()) {
            // Hidden when ADDRESS is null, empty or only whitespace. The else branch makes them
            // visible again because a recycled holder may still carry GONE from an earlier row.
            textAddress.visibility = View.GONE
            detailAddress.visibility = View.GONE
        } else {
            textAddress.visibility = View.VISIBLE
            detailAddress.visibility = View.VISIBLE
            detailAddress.text = item.ADDRESS
        }

        //属性名
        val textAttrName = helper.getView<TextView>(R.id.tv_order_record_detail_attr_name)
        if (item.ATTR_NAME.isNullOrEmpty()) {
            // INVISIBLE keeps the space the spec line takes, so rows without a spec keep the same
            // layout.
            textAttrName.visibility = View.INVISIBLE
        } else {
            textAttrName.visibility = View.VISIBLE
            textAttrName.text = "规格：${item.ATTR_NAME}"
        }

        //设置图片
        ImageLoader.loadForDefault(item.GOODS_PIC, helper.getView<ImageView>(R.id.iv_order_record_set_pic), 4, R.drawable.ic_default_2)

        // A listener is set on every bind and replaces the previous holder's one, so the dialog
        // gets the current item's MOBILE, or "" when it is null.
        helper.getView<TextView>(R.id.tv_order_record_detail_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CallDialog(item.MOBILE ?: "", mContext).showDialog("客户电话")
            }
        })

    }

}
