/*
 * Binds recharge options to list rows, showing price with unit and the required amount of 元宝, then
 * enables or disables the row root, title and text together. Whether a row is enabled comes from
 * adapter-wide fields that the caller sets: mState set to STATE_DISBALE disables every row, while
 * in STATE_NORMAL the isCheckIntegral flag decides whether each item's INTEGRAL is compared with
 * mIntegral. These fields are read only inside convert, so rows already on screen keep their old
 * enabled state until they are bound again.
 */
package com.gz.goodneighbor.mvp_m.adapter.integral

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.integral.IntegralConversionItemBean
import com.gz.goodneighbor.widget.radius.RadiusFrameLayout

class RvIntegralConversionAdapter( res: Int, mOurData: MutableList<IntegralConversionItemBean>) :
        BaseQuickAdapter<IntegralConversionItemBean, BaseViewHolder>(res, mOurData) {
    override fun convert(helper: BaseViewHolder?, item: IntegralConversionItemBean?) {
        val rflRoot: RadiusFrameLayout? = helper?.getView(R.id.rfl_integral_conversion_telephone_item_root)
        val title: TextView? = helper?.getView(R.id.rtv_integral_conversion_telephone_item_title)
        val tvIntegral: TextView? = helper?.getView(R.id.rtv_integral_conversion_telephone_item_text)
        title?.text = "${item?.PRICE}${item?.UNIT}"
        tvIntegral?.text = "需${item?.INTEGRAL}元宝"

        // A value of mState other than the two constants matches no branch, so a recycled holder
        // keeps whatever enabled state it had from its last binding.
        when(mState){
            STATE_NORMAL -> {
                if (isCheckIntegral){
                    // A null INTEGRAL counts as 0, so that row is always affordable. For example,
                    // with mIntegral 500 a cost of 600 disables the row, while a cost of exactly
                    // 500 stays enabled because the check is strictly greater.
                    val needIntegral = item?.INTEGRAL?:0
                    if (needIntegral > mIntegral){
                        rflRoot?.setEnabled(false)
                        title?.setEnabled(false)
                        tvIntegral?.setEnabled(false)
                    }else{
                        rflRoot?.setEnabled(true)
                        title?.setEnabled(true)
                        tvIntegral?.setEnabled(true)
                    }
                }else{
                    rflRoot?.setEnabled(true)
                    title?.setEnabled(true)
                    tvIntegral?.setEnabled(true)
                }

            }
            STATE_DISBALE -> {
                rflRoot?.setEnabled(false)
                title?.setEnabled(false)
                tvIntegral?.setEnabled(false)
            }
        }

    }
    companion object {
        val STATE_NORMAL = 1
        val STATE_DISBALE = 2
    }

    var mSelectPosition = -1
    var mState:Int = STATE_NORMAL
    /**
     * The balance compared against each item's INTEGRAL. It is only consulted when isCheckIntegral
     * is true and mState is STATE_NORMAL.
     */
    var mIntegral = 0

    var isCheckIntegral:Boolean = false

}
