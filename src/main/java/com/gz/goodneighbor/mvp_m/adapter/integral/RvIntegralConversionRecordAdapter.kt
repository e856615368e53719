/*
 * Binds exchange record rows, always filling the time, using 暂无 when it is missing, and the mobile
 * number, then letting mType decide what the count and title show. In TYPE_NORMAL the count is the
 * raw INTEGRAL and the title is NAME. In TYPE_PARTNER_WITHDRAW the count is PRICE styled by
 * getPriceText with the yuan string as prefix, and the title adds the INTEGRAL amount in brackets
 * after NAME. mType is read at bind time, so the caller sets it before the list is shown or
 * refreshed. Any other mType leaves those two views untouched.
 */
package com.gz.goodneighbor.mvp_m.adapter.integral

import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionRecordBean
import com.gz.goodneighbor.mvp_v.mine.integral.IntegralConversionRecordActivity
import java.text.DecimalFormat

/**
 * 积分兑换记录
 */

class RvIntegralConversionRecordAdapter(res: Int, mOurData: MutableList<IntegralConversionRecordBean>) :
        BaseQuickAdapter<IntegralConversionRecordBean, BaseViewHolder>(res, mOurData) {

    override fun convert(helper: BaseViewHolder?, item: IntegralConversionRecordBean?) {
        helper?.setText(R.id.tv_integral_conversion_record_time, item?.CREATE_DATE ?: "暂无")
                ?.setText(R.id.tv_integral_conversion_record_phone, item?.MOBILE ?: "")
        when (mType) {
            IntegralConversionRecordActivity.TYPE_NORMAL -> {
                helper?.setText(R.id.tv_integral_conversion_record_count, item?.INTEGRAL)
                helper?.setText(R.id.tv_integral_conversion_record_title, item?.NAME ?: "暂无")
            }
            IntegralConversionRecordActivity.TYPE_PARTNER_WITHDRAW -> {

                helper?.setText(R.id.tv_integral_conversion_record_count,
                        getPriceText(mContext.resources.getString(R.string.yuan),item?.PRICE))
                helper?.setText(R.id.tv_integral_conversion_record_title, "${item?.NAME}(${item?.INTEGRAL}元宝)")
            }
        }
    }


    /**
     * Formats the price to two decimals, splits it at the dot and builds a span of three parts:
     * the unit plus a space at 12sp, the integer part bold at 16sp, and the dot with the fraction
     * bold at 14sp. For example, 1234.5 becomes "1234.50", which splits into "1234" and "50". If
     * the locale's decimal separator is not a dot, the split yields one piece and the whole number
     * takes the 16sp style.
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
