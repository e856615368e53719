/*
 * Binds GoodInfo rows for a product list: name, picture, sold count, a sale-state badge, and a
 * price drawn in a font loaded from assets. The typefaces are created lazily on the first bind and
 * reused by every later bind of the same adapter instance. A tap on the share icon is reported
 * through the base adapter's child-click callback. The nested MyTagAdapter feeds plain tag strings
 * to a FlowLayout by inflating one TextView per tag, independently of the outer adapter.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.commercial

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getTextForKAndW
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class RvCommercialGoodAdapter(layoutResId: Int, data: MutableList<GoodInfo>) :
        BaseQuickAdapter<GoodInfo, BaseViewHolder>(layoutResId, data) {

    /**
     * Null until the first convert call, which creates it from mContext's assets.
     */
    private var mFontFace: Typeface? = null
    private var mFontFace1: Typeface? = null
    private val mTagImgWidth = SizeUtils.dp2px(40F)
    override fun convert(helper: BaseViewHolder, item: GoodInfo) {
        helper.setText(R.id.tv_mhgl_title, item.GOODS_NAME ?: "无")

        val ivImg = helper.getView<ImageView>(R.id.iv_mhgl_img)
        MyImageLoader.load(mContext, item.GOODS_PIC,
                ivImg,
                R.drawable.ic_default,
                R.drawable.ic_default)

        // A null SELLNUM counts as 0 before getTextForKAndW formats it.
        helper.setText(R.id.tv_mhgl_sold_out, "已售" + getTextForKAndW(item.SELLNUM ?: 0))

        val ivStatus = helper.getView<ImageView>(R.id.iv_mhgl_status)
        // FLAG 1 shows a badge only when RESIDUE_COUNT is 0 or below. Any other FLAG value always
        // shows the other badge, so FLAG 2 with RESIDUE_COUNT 10 still shows it.
        when (item.FLAG) {
            1 -> {
                if (item.RESIDUE_COUNT <= 0) {
                    ivStatus.visibility = View.VISIBLE
                    ivStatus.setImageResource(R.drawable.shangchneg_yishouqing)
                } else {
                    ivStatus.visibility = View.GONE
                }
            }
            else -> {
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.drawable.shangcheng_yixiajia)
            }
        }


        val tvPrice = helper.getView<TextView>(R.id.tv_mhgl_price)

        // Both fonts are created together, so checking mFontFace alone is enough to know both
        // exist.
        if (mFontFace == null) {
            mFontFace = Typeface.createFromAsset(mContext.assets, "fonts/quicksans_accurateI_cg_fill.otf")
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }

        // A null REDUCED_PRICE is formatted as 0.0.
        tvPrice.typeface = mFontFace
        // the second parameter keeps its default value
        tvPrice.text = getFormatPriceText2(item.REDUCED_PRICE ?: 0.0,
                size1 = 11, size2 = 15, size3 = 12, isBoolean = false)

        // Registers the share icon as a child click for the host to handle.
        helper.addOnClickListener(R.id.iv_mhgl_share)

    }

    /**
     * Used by a FlowLayout, which asks getView for one tag view per string in mData.
     */
    class MyTagAdapter(var mInFlater: LayoutInflater,
                       mData: MutableList<String>) : TagAdapter<String>(mData) {

        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            // Passing parent with attachToRoot false lets the layout params resolve while leaving
            // FlowLayout to add the view itself. A null tag shows as empty text.
            val tvItem = mInFlater.inflate(R.layout.layout_mall_item_tag, parent, false) as TextView
            tvItem.text = t ?: ""
            return tvItem
        }

    }
}
