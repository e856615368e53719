/*
 * Shows the read-only name and ID number of each ID card attached to an order detail; a null item
 * or null field is shown as empty text.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.OrderDetailBean

/**
 * 订单详情-身份证
 */
class RvOrderDeatilidCardAdapter(
    res: Int,
    mOurData:MutableList<OrderDetailBean.IdCard>
) : BaseQuickAdapter<OrderDetailBean.IdCard, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: OrderDetailBean.IdCard?) {
        helper?.setText(R.id.tv_order_detail_idcard_item_name, item?.IDNAME?:"")
            ?.setText(R.id.tv_order_detail_idcard_item_idcard, item?.IDNUMBER?:"")
    }
}
