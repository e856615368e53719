/*
 * Binds each saved recharge history record to a row, showing its phone number formatted by
 * getFormatMobile and its address.
 */
package com.gz.goodneighbor.mvp_m.adapter.integral

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.db.IntegralConversionPhoneHistory
import com.gz.goodneighbor.utils.getFormatMobile

/**
 * 充值记录列表
 */

class RvIntegralConversionHistoryAdapter( res: Int, mOurData: MutableList<IntegralConversionPhoneHistory>) :
        BaseQuickAdapter<IntegralConversionPhoneHistory, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: IntegralConversionPhoneHistory?) {
        // A null phone is passed as an empty string, so getFormatMobile always receives a non-null
        // value. The address is passed through unchanged and may be null.
        helper?.setText(R.id.tv_integral_conversion_history_item_phone, getFormatMobile(item?.phone ?: ""))
                ?.setText(R.id.tv_integral_conversion_history_item_address,item?.address)
    }
}
