/*
 * Shows the details of one partner order that arrives as an OrderBean parcelable under the
 * "order_bean" extra. initView stores the bean in mOrderBean, and initData then fills each label
 * from it, so initData depends on initView having run first. Missing fields are shown with
 * fallback text or left blank rather than causing a failure. registerListener makes the phone
 * label open a call dialog for the customer's number.
 */
package com.gz.goodneighbor.mvp_v.mine.partner

import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.pertner.OrderBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.widget.dialog.CallDialog

/**
 * 合伙人订单详情
 */
class PartnerOrderDetailActivity : MyBaseActivity() {

    /**
     * Null until initView reads the extra, and stays null if the extra is absent, in which case
     * every label below shows its fallback.
     */
    var mOrderBean: OrderBean? = null

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "订单详情")
        // Reads the same key the launching screen must use; a different key leaves mOrderBean
        // null.
        mOrderBean = intent.getParcelableExtra("order_bean")
    }

    override fun initData() {
        // A null payment date shows an empty label.
        findViewById<TextView>(R.id.tv_order_record_detail_date).text = mOrderBean?.PAYDATE ?: ""

        findViewById<TextView>(R.id.tv_order_record_detial_back_integral).text =
                "返元宝：${mOrderBean?.BACK_INTEGRAL}"

        ImageLoader.loadForDefault(
                mOrderBean?.GOODS_PIC ?: "",
                findViewById(R.id.iv_order_record_img),
                R.drawable.ic_default
        )

        findViewById<TextView>(R.id.cl_partner_order_detail_good_title).text =
                mOrderBean?.GOODS_NAME ?: ""

        // The spec label appears only when ATTR_NAME is non-null, so an order with no spec gets no
        // empty "规格：" prefix.
        findViewById<TextView>(R.id.tv_order_record_spec).text =
                if (mOrderBean?.ATTR_NAME == null) "" else "规格：${mOrderBean?.ATTR_NAME}"

        findViewById<TextView>(R.id.tv_order_record_good_count).text = "×${mOrderBean?.QUANTITY}"
        // A null ACTUAL_PAYMENT is passed as 0.0, so the total shows a zero price rather than
        // failing.
        findViewById<TextView>(R.id.tv_order_record_total_price).text =
                "合计：${getPriceText(mOrderBean?.ACTUAL_PAYMENT ?: 0.0, true)}"

        findViewById<TextView>(R.id.cl_partner_order_detail_user_title).text =
                "姓名：${mOrderBean?.NAME ?: "暂无"}"
        findViewById<TextView>(R.id.cl_partner_order_detail_phone).text =
                "电话：${mOrderBean?.MOBILE ?: "暂无电话"}"

        // Unknown or missing status falls back to "paid"
        findViewById<TextView>(R.id.cl_partner_order_detail_order_state).text =
                "订单状态：${when (mOrderBean?.STATUS) {
                    3 -> "已完成"
                    2 -> "已支付"
                    4 -> "已发货"
                    else -> "已支付"
                }}"

        findViewById<TextView>(R.id.cl_partner_order_detail_business).text =
                "所属商圈：${mOrderBean?.BUSINESSCIRCLE ?: "未知"}"
        val address = mOrderBean?.ADDRESS
        // Hides the address row when ADDRESS is null or empty, so orders without an address take
        // no space.
        findViewById<TextView>(R.id.cl_partner_order_detail_address).apply {
            if (address.isNullOrEmpty()) visibility = View.GONE
            else visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.cl_partner_order_detail_address).text =
                "地址：${mOrderBean?.ADDRESS ?: "未知"}"


        findViewById<TextView>(R.id.cl_partner_order_detail_order_code).text =
                "订单编号：${mOrderBean?.ORDERCODE ?: "未知"}"

    }

    override fun registerListener() {
        findViewById<TextView>(R.id.cl_partner_order_detail_phone).setOnClickListener {
            // A null mobile number is passed to the dialog as an empty string.
            val phone = mOrderBean?.MOBILE ?: ""
            CallDialog(phone, context).showDialog("客户电话")
        }
    }

    override fun getLayoutRes() = R.layout.activity_partner_order_detail

}
