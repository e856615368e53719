/*
 * Fills one row of an order list for each OrderBean, through the convert callback that
 * BaseQuickAdapter calls with a row's view holder. Text fields are set first in one chained call,
 * and null strings fall back to an empty string or "暂无". The address label and value are then
 * shown or hidden together, depending on whether the address has any non-blank text. After that
 * the goods picture is loaded through ImageLoader, and the phone text gets a click listener that
 * opens a CallDialog for this row's mobile.
 */
package com.gz.goodneighbor.mvp_m.adapter.my.pertner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.widget.dialog.CallDialog

/**
 *
 * 订单列表
 */
class RvOrderAdapter(res: Int, mOurData: List<OrderBean>) : BaseQuickAdapter<OrderBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder, item: OrderBean) {

        // The spec line gets the "规格：" prefix only when ATTR_NAME is non-null and is blank
        // otherwise. For example, QUANTITY 2 shows "×2" and ORDERCODE null shows "订单编号：暂无".
        helper.setText(R.id.tv_order_record_title, item.GOODS_NAME ?: "")
                .setText(R.id.tv_spu_hot_sell, "合计：${item.ACTUAL_PAYMENT}元")
                .setText(R.id.tv_order_record_detail_name, item.NAME ?: "")
                .setText(R.id.tv_order_record_detail_phone, item.MOBILE ?: "")
                .setText(R.id.tv_order_record_detail_order, "订单编号：${item.ORDERCODE ?: "暂无"}")
                //时间
                .setText(R.id.tv_order_record_detail_time, "${item.PAYDATE ?: "暂无"}")
                .setText(R.id.tv_order_record_detail_back_payment, "×${item.QUANTITY}")
                .setText(R.id.tv_order_record_back_integral, "返元宝：${item.BACK_INTEGRAL}")
                .setText(R.id.tv_order_record_detail_attr_name, if (item.ATTR_NAME!=null) "规格：${item.ATTR_NAME}" else "")
                .setText(R.id.tv_order_record_detail_back_payment, "×${item.QUANTITY}")

        val mTv_address_title = helper.getView<TextView>(R.id.tv_order_record_detail_address)
        val mTv_address_data = helper.getView<TextView>(R.id.tv_order_record_detail_address_data)
        // Whitespace counts as empty: an ADDRESS of "   " trims to "", so both address views are
        // hidden.
        if (item.ADDRESS.isNullOrEmpty() || item.ADDRESS?.trim().isNullOrEmpty()) {
            mTv_address_title.visibility = View.GONE
            mTv_address_data.visibility = View.GONE
        } else {
            // Both views are set back to VISIBLE here, so a holder that last showed an item with
            // no address appears again.
            mTv_address_title.visibility = View.VISIBLE
            mTv_address_data.visibility = View.VISIBLE
            mTv_address_data.text = item.ADDRESS
        }
        val mTv_attr = helper.getView<TextView>(R.id.tv_order_record_detail_attr_name)
        // The spec view is always made visible, and it simply shows empty text when ATTR_NAME was
        // null.
        mTv_attr.visibility = View.VISIBLE
        //图片
        ImageLoader.loadForDefault(item.GOODS_PIC, helper.getView<ImageView>(R.id.iv_order_record_img), 4, R.drawable.ic_default)
        //点击拨打电话
        helper.getView<TextView>(R.id.tv_order_record_detail_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The listener is replaced on every bind and captures this item, so the dialog
                // uses the mobile of the row as last bound. A null mobile is passed as an empty
                // string.
                CallDialog(item.MOBILE ?: "", mContext).showDialog("客户电话")
            }

        })

    }


}
