/*
 * Binds one customer browsing-history row: the name falls back to "暂无", the creation date falls
 * back to an empty string, and the round avatar uses the same round default drawable for both
 * fallback slots. The mobile field is hidden on every bind.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.customer

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.customer.CustomerBrowsingHistoryBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader

/**
 * Description: 客户浏览历史adapter
 */
class RvCustomerBrowningHistoryAdapter : BaseQuickAdapter<CustomerBrowsingHistoryBean, BaseViewHolder> {

    constructor(res: Int, mOurData: List<CustomerBrowsingHistoryBean>) : super(res, mOurData)

    override fun convert(helper: BaseViewHolder?, item: CustomerBrowsingHistoryBean?) {
        helper?.setText(R.id.tv_cbhl_name, item?.NAME ?: "暂无")
            ?.setText(R.id.tv_cbhl_date, item?.CREATE_DATE ?: "")
        MyImageLoader.loadCirclePic(mContext, item?.CUPIC
            ?: "", helper?.getView<ImageView>(R.id.iv_cbhl_head_img)!!, R.drawable.ic_default_round, R.drawable.ic_default_round)
        // In BaseQuickAdapter, setGone with false sets the view to GONE, so the mobile text never
        // shows in this list.
        helper?.setGone(R.id.tv_cbhl_mobile,false)
    }
}
