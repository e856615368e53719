/*
 * Binds one customer-activity row: the visitor name and content title fall back to "暂无", the round
 * visitor avatar and content picture are loaded with their default drawables, and a visit-count
 * line is built as a coloured span. Taps on the content area go to whoever listens for item-child
 * clicks on this adapter.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.customer

import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerDynamicBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * Description:客户动态adapter
 */
class RvCustomerDynamicAdapter : BaseQuickAdapter<CustomerDynamicBean, BaseViewHolder> {

    constructor(res: Int, mOurData: List<CustomerDynamicBean>) : super(res, mOurData)

    override fun convert(helper: BaseViewHolder?, item: CustomerDynamicBean?) {
        // The visit-count text reads 第N次访问 with only N in the main colour. A null NUM becomes "0",
        // so NUM 3 gives 第3次访问 and null gives 第0次访问.
        helper?.setText(R.id.tv_ct_item_name, item?.NAME ?: "暂无")
            ?.setText(R.id.tv_ct_item_content_title, item?.MSGNAME ?: "暂无")
            ?.setText(R.id.tv_ct_item_times, SpanUtils().append("第").append((item?.NUM ?: "0").toString()).setForegroundColor(mContext.resources.getColor(R.color.main)).append("次访问").create())
            ?.setText(R.id.tv_ct_item_date, item?.CREATE_DATE ?: "")
        MyImageLoader.loadCirclePic(mContext, item?.CUPIC ?: "", helper?.getView<ImageView>(R.id.iv_ct_item_head_img)!!, R.drawable.ic_default_round, R.drawable.ic_default_round)
        MyImageLoader.load(mContext, item?.MSGPIC ?: "", helper?.getView<ImageView>(R.id.iv_ct_item_content_img)!!, R.drawable.ic_default, R.drawable.ic_default)
        // This registers the content area as a child-click view, so the adapter's item-child click
        // listener gets the tap, not the row click listener.
        helper?.addOnClickListener(R.id.view_ct_item_content_to)
    }
}
