/*
 * Binds each voucher card with its name, use limit, discount, stock or sales line, reduced price
 * and the two coin-return amounts, and registers the buy button for the adapter's child click
 * listener. mIsShowBackIntentral decides at bind time whether the return block is shown, so
 * toggling it needs the rows rebound.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.getUseLimit

/*
   func:代金券列表适配器
*/
class RvVoucherListAdapter(res: Int, mOurData: MutableList<GoodInfo>) :
    BaseQuickAdapter<GoodInfo, BaseViewHolder>(res, mOurData) {

    //是否显示返元宝信息
    var mIsShowBackIntentral = false

    /**
     * Created lazily on the first bind from the app assets and then reused for every later row.
     */
    private var mFontFace1: Typeface? = null
    /**
     * Both colors are resolved once when the adapter is built, from the application resources
     * rather than the adapter context.
     */
    private val mColorBlack =
        MyApplication.getApp()
            .resources.getColor(R.color.colorBlackTextSecondary)//黑色
    private val mColorRed = MyApplication.getApp()
        .resources.getColor(R.color.colorMainSecondary)//红色

    override fun convert(helper: BaseViewHolder, item: GoodInfo) {
        helper.setText(R.id.tv_voucher_item_title, item.GOODS_NAME ?: "暂无")
            ?.setText(
                R.id.tv_voucher_item_tip,
                getUseLimit(item.USELIMIT ?: 0)
            )
            ?.setText(
                R.id.rtv_voucher_item_discount,
                "${getPriceText(item.DISCOUNT ?: 0.0, false, true)}折"
            )


        if (mFontFace1 == null) {
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }
        //已售 售罄
        val tvSoldOut = helper.getView<TextView>(R.id.tv_voucher_item_sold_out)
        // Fewer than 10 remaining switches to a red stock warning, so 7 left reads 仅剩7张, while 10
        // or more shows the sold count in black.
        if (item.RESIDUE_COUNT < 10) {
            tvSoldOut?.text = "仅剩${item.RESIDUE_COUNT}张"
            tvSoldOut?.setTextColor(mColorRed)
        } else {
            tvSoldOut?.text = "已售${item.SELLNUM}"
            tvSoldOut?.setTextColor(mColorBlack)
        }


        //现价

        helper.setText(
            R.id.tv_voucher_item_good_price,
            getFormatPriceText2(
                item.REDUCED_PRICE ?: 0.0,
                "", 15, 15, 12, false
            )
        )

        //返元宝
        helper.setText(
            R.id.tv_voucher_item_recommend_return,
            "推荐返${item.BACK_INTEGRAL_ONLY ?: 0}元宝"
        )
            .setText(
                R.id.tv_voucher_item_oneself_return,
                "自买返${item.BACK_INTEGRAL}元宝"
            )
        helper.addOnClickListener(R.id.rtv_voucher_item_buy)
        //是否显示元宝数
        if (mIsShowBackIntentral) {
            // setGone shows the return block when true, and when false removes it from layout
            // rather than just hiding it.
            helper.setGone(R.id.cl_voucher_item_return, true)
        } else {
            helper.setGone(R.id.cl_voucher_item_return, false)
        }
    }


}
