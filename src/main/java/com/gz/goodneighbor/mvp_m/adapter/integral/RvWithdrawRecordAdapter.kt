/*
 * Binds partner withdrawal records to rows, showing the creation date, the withdrawn amount and a
 * status label. The amount goes through getPriceText, which uses the same two-decimal split and
 * font sizes as the record adapter, with the yuan string as prefix. The status is an integer code
 * mapped to a fixed Chinese label. mType is kept alongside but none of this binding reads it.
 */
package com.gz.goodneighbor.mvp_m.adapter.integral

import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.integral.PartnerWithdrawRecordBean
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionRecordActivity
import java.text.DecimalFormat

/**
 * 合伙人提现记录
 */

class RvWithdrawRecordAdapter(res: Int, mOurData: MutableList<PartnerWithdrawRecordBean>) :
        BaseQuickAdapter<PartnerWithdrawRecordBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: PartnerWithdrawRecordBean?) {

        helper?.setText(R.id.tv_integral_conversion_record_time, item?.CREATEDATE ?: "暂无")
        // A null MONEY becomes 0.0, so the row shows the unit followed by "0" and ".00" rather
        // than an empty amount.
        helper?.setText(R.id.tv_integral_conversion_record_count, getPriceText(mContext.resources.getString(R.string.yuan), item?.MONEY ?: 0.0))
        helper?.setText(
                R.id.tv_integral_conversion_record_title,
                when (item?.STATUS) {
                    1 -> "处理中"
                    2 -> "已提现"
                    3 -> "提现失败"
                    4 -> "人工处理中"
                    5 -> "提现成功"
                    else -> "未知"
                }


        )
    }

    /**
     * For example, 0.0 formats as "0.00" and splits into "0", styled bold at 16sp, and ".00",
     * styled bold at 14sp, after the 12sp unit.
     */
    fun getPriceText(unit: String, price: Double?): SpannableStringBuilder {
        var df = DecimalFormat("0.00")
        var list: MutableList<String>
        list = df.format(price).split(".").toMutableList()
        return SpanUtils()
                .append(unit + " ")
                .setFontSize(12, true)
                .append(if (list.size >= 1) list[0] else "").setFontSize(16, true).setBold()
                .append(if (list.size >= 2) "." + list[1] else "").setFontSize(14, true)
                .setBold().create()
    }

    var mType: Int = IntegralConversionRecordActivity.TYPE_NORMAL

}
