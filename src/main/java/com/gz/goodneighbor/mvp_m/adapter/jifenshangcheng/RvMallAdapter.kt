/*
 * Binds GoodInfo rows into one of two item layouts, chosen by the constructor's type. TYPE_HOME
 * fills the home-grid views and TYPE_LIST fills the richer list views; any other value binds
 * nothing. Both paths share two asset typefaces that are created on the first bind and reused for
 * every later row. Holders are recycled, so each branch sets visibility both ways. Share clicks
 * are registered as child clicks, to be handled by the adapter's item-child click listener.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng

import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.getTextForKAndW
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * 首页商品适配器
 */
class RvMallAdapter(var type: Int, layoutResId: Int, data: MutableList<GoodInfo>) : BaseQuickAdapter<GoodInfo, BaseViewHolder>(layoutResId, data) {

    /**
     * Created lazily and kept for the adapter's lifetime. mFontFace styles prices, and mFontFace1
     * styles the list distance.
     */
    private var mFontFace: Typeface? = null
    private var mFontFace1: Typeface? = null

    /**
     * type is a public var, so changing it affects only rows bound after the change.
     */
    override fun convert(helper: BaseViewHolder, item: GoodInfo) {
        if (type == TYPE_HOME) {
            initForHome(helper, item)
        } else if (type == TYPE_LIST) {
            initForList(helper, item)
        }
    }

    private fun initForHome(helper: BaseViewHolder, item: GoodInfo) {
        //商品名称
        helper.setText(R.id.tv_mhgl_title, item.GOODS_NAME ?: "无")
        //商品图片
        MyImageLoader.load(mContext, item.GOODS_PIC, helper.getView<ImageView>(R.id.iv_mhgl_img), R.drawable.ic_default, R.drawable.ic_default)

        //距离
        val tvDistance = helper.getView<TextView>(R.id.tv_mhgl_distance)
        // A null distance clears the text instead of hiding the view, so the grid cell keeps its
        // slot.
        if (item.DISTANCE == null) {
            tvDistance.text = ""
        } else {
            // Distance is treated as kilometres. A value of 1.0 or more is formatted by
            // getPriceText with a km suffix; a smaller value is scaled to metres and truncated,
            // e.g. 0.4567 becomes 456m.
            tvDistance.text = if (item.DISTANCE?:0.0>=1) "${getPriceText(item.DISTANCE?:0.0, false, false)}km" else "${((item.DISTANCE?:0.0)*1000).toInt()}m"
        }
        //已售
        helper.setText(R.id.tv_mhgl_sold_out, "已售${getTextForKAndW(item.SELLNUM?:0)}")
        //分享与状态
        val ivShare = helper.getView<ImageView>(R.id.iv_mhgl_share)
        val ivState = helper.getView<ImageView>(R.id.iv_mhgl_status)
        // Under FLAG 1, a RESIDUE_COUNT of zero or below hides share and shows the yishouqing
        // badge, while remaining stock shows only share. FLAG 2 and every other value show the
        // yixiajia badge.
        when (item.FLAG) {
            1 -> {
                if (item.RESIDUE_COUNT <= 0) {
                    ivShare.visibility = View.GONE
                    ivState.visibility = View.VISIBLE
                    ivState.setImageResource(R.drawable.shangchneg_yishouqing)
                } else {
                    ivShare.visibility = View.VISIBLE
                    ivState.visibility = View.GONE
                }
            }
            2 -> {
                ivShare.visibility = View.GONE
                ivState.visibility = View.VISIBLE
                ivState.setImageResource(R.drawable.shangcheng_yixiajia)
            }
            else -> {
                ivShare.visibility = View.GONE
                ivState.visibility = View.VISIBLE
                ivState.setImageResource(R.drawable.shangcheng_yixiajia)
            }
        }

        //现价
        val tvPrice = helper.getView<TextView>(R.id.tv_mhgl_price)
        // Both typefaces are created together, so checking mFontFace alone also guards mFontFace1.
        if (mFontFace == null) {
            mFontFace = Typeface.createFromAsset(mContext.assets, "fonts/quicksans_accurateI_cg_fill.otf")
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }
        tvPrice.typeface=mFontFace

        // The home price passes explicit span sizes, while the list path relies on
        // getFormatPriceText2's defaults.
        tvPrice.text= getFormatPriceText2(item.REDUCED_PRICE?:0.0, size1 = 11, size2 = 15, size3 = 12, isBoolean = false)

        // Only ROLELLEVEL 4 shows the vip price label. It is set both ways because a reused holder
        // may still show it.
        if (item.ROLELLEVEL==4){
            helper.setVisible(R.id.tv_jifenshangcheng_vip_price,true)
        }else{
            helper.setVisible(R.id.tv_jifenshangcheng_vip_price,false)
        }

        // The listener is registered even when the share icon is hidden; a GONE view receives no
        // taps.
        helper.addOnClickListener(R.id.iv_mhgl_share)

    }

    /**
     * 40dp converted to pixels once. It serves as each tag image's width and as the unit of the
     * title's indent.
     */
    private val mTagImgWidth=SizeUtils.dp2px(40f)
    private fun initForList(helper: BaseViewHolder, item: GoodInfo) {
        //产品价格单位
        val tvPriceUnit = helper.getView<TextView>(R.id.tv_mall_item_good_price_unit)
        //产品价格
        val tvPrice = helper.getView<TextView>(R.id.tv_mall_item_good_price)
        if (mFontFace == null) {
            mFontFace = Typeface.createFromAsset(mContext.assets, "fonts/quicksans_accurateI_cg_fill.otf")
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }
        tvPrice.typeface=mFontFace
        helper.setText(R.id.tv_mall_item_good_price, getFormatPriceText2(item.REDUCED_PRICE?:0.0))

        // GOODS_TYPE 1, 2 and 4 show the code-delivery row; 3 and all other values hide it.
        // SENDPRAESCRIPTIO "1" picks the instant text, and APPOINTMENT "0" picks the
        // no-appointment text; any other value, null included, takes the else text.
        val layoutSend = helper.getView<ConstraintLayout>(R.id.cl_mall_item_send_code)
        when (item.GOODS_TYPE) {
            1, 2, 4 -> {
                layoutSend.visibility = View.VISIBLE
                if (item.SENDPRAESCRIPTIO == "1") {
                    helper.setText(R.id.tv_mall_item_buy_up_send_code, "即买即发码")
                } else {
                    helper.setText(R.id.tv_mall_item_buy_up_send_code, "24h内发码")
                }
                if (item.APPOINTMENT == "0") {
                    helper.setText(R.id.tv_mall_item_preconception_type, "免预约")
                } else {
                    helper.setText(R.id.tv_mall_item_preconception_type, "需预约")
                }
            }
            3 -> {
                layoutSend.visibility = View.GONE
            }
            else -> {
                layoutSend.visibility = View.GONE
            }
        }

        //商品图片
        val ivImg = helper.getView<ImageView>(R.id.iv_mall_item_good_img)
        MyImageLoader.loadRoundImage(mContext, item.GOODS_PIC, ivImg, 2, R.drawable.ic_default, R.drawable.ic_default)

        //销售数量
        helper.setText(R.id.tv_mall_item_good_sale_num, "已售${getTextForKAndW(item.SELLNUM ?: 0)}")
        //分享
        val tvShare = helper.getView<TextView>(R.id.tv_mall_item_share)
        // Both drawables are fetched on every bind and given explicit bounds.
        // setCompoundDrawables, unlike the IntrinsicBounds variant, draws nothing without bounds.
        val drawable = mContext.resources.getDrawable(R.drawable.mall_product_share)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val down = mContext.resources.getDrawable(R.drawable.mall_product_shelves)
        down.setBounds(0, 0, down.minimumWidth, down.minimumHeight)
        // FLAG splits as in the home path, and here it also colours the price. Only FLAG 1 gets
        // the main colours, even when sold out.
        when (item.FLAG) {
            1 -> {
                if (item.RESIDUE_COUNT <= 0) {
                    tvShare.text = "已售罄"
                    tvShare.setCompoundDrawables(down, null, null, null)
                } else {
                    tvShare.text = "分享海报"
                    tvShare.setCompoundDrawables(drawable, null, null, null)
                }
                tvPrice.setTextColor(mContext.resources.getColor(R.color.main))
                tvPriceUnit.setTextColor(mContext.resources.getColor(R.color.colorBlackTextDeepen))
            }
            2 -> {
                tvShare.text = "已下架"
                tvShare.setCompoundDrawables(down, null, null, null)
                tvPrice.setTextColor(mContext.resources.getColor(R.color.colorBlackTextDisabled))
                tvPriceUnit.setTextColor(mContext.resources.getColor(R.color.colorBlackTextDisabled))
            }
            else -> {
                tvShare.text = "已下架"
                tvShare.setCompoundDrawables(down, null, null, null)
                tvPrice.setTextColor(mContext.resources.getColor(R.color.colorBlackTextDisabled))
                tvPriceUnit.setTextColor(mContext.resources.getColor(R.color.colorBlackTextDisabled))
            }
        }

        //距离
        val tvDistance = helper.getView<TextView>(R.id.tv_mall_item_distance)
        // Unlike the home path, a null distance hides the view entirely.
        if (item.DISTANCE == null) {
            tvDistance.visibility = View.GONE
        } else {
            tvDistance.visibility = View.VISIBLE
            tvDistance.text = if (item.DISTANCE?:0.0 >=1) "${getPriceText(item.DISTANCE?:0.0, false, false)}km" else "${((item.DISTANCE?:0.0)*1000).toInt()}m"
            tvDistance.typeface=mFontFace1
        }
        //商品标签
        val llTags = helper.getView<LinearLayout>(R.id.ll_mall_item_good_tag)
        val tvTage = helper.getView<TextView>(R.id.tv_mall_item_good_shop_name)
        // The tag row is always INVISIBLE here. The shop name is hidden when null or empty, and
        // INVISIBLE keeps its space in the layout.
        llTags.visibility = View.INVISIBLE
        if (item.SHOPNAME == null || item.SHOPNAME?.length == 0) {
            tvTage.visibility = View.INVISIBLE
        } else {
            tvTage.visibility = View.VISIBLE
            tvTage.text = item.SHOPNAME
        }

        //商品标签
        val llTags1 = helper.getView<LinearLayout>(R.id.ll_mall_item_good_name_img)
        // Cleared on every bind; otherwise a recycled holder would keep piling up images from
        // earlier rows.
        llTags1.removeAllViews()
        val mTagTextView=helper.getView<TextView>(R.id.tv_mall_item_good_name)
        if (item.PICS == null || item.PICS?.length == 0) {
            mTagTextView.text=item.GOODS_NAME?:""
        } else {
            // PICS is split on commas, giving one ImageView per entry. Each is mTagImgWidth wide
            // and as tall as the title's text size in pixels, and all share one LayoutParams.
            val ls=item.PICS?.split(",")
            val imParam = LinearLayout.LayoutParams(mTagImgWidth, mTagTextView.textSize.toInt())

            ls?.forEach {
                val imageView = ImageView(mContext)
                imageView.layoutParams=imParam
                MyImageLoader.load(mContext,it,imageView)
                llTags1.addView(imageView)
            }


            val builder= SpanUtils()

            // The first-line leading margin pushes the title past the images: 4dp plus one image
            // width per entry. For example, two images at density 2 give 8+160=168px; later lines
            // get no indent.
            mTagTextView.text = builder.append(item.GOODS_NAME?:"")
                    .setLeadingMargin(SizeUtils.dp2px(4F)+(mTagImgWidth*ls!!.size), 0)
                    .create()
        }

        // BACK_INTEGRAL_ONLY falls back to 0, while BACK_INTEGRAL is interpolated as it stands.
        helper.setText(R.id.tv_mall_item_return_value_one,"推荐返${item.BACK_INTEGRAL_ONLY ?: 0}元宝")
        helper.setText(R.id.tv_mall_item_return_value_buy,"自买返${item.BACK_INTEGRAL}元宝")

        val ivIsNew = helper.getView<ImageView>(R.id.iv_mall_item_good_is_new)
        // A null NEW_GOODS_PIC is passed as an empty string rather than null.
        MyImageLoader.load(mContext, item.NEW_GOODS_PIC ?: "", ivIsNew)

        // The vip label is reset both ways, as in the home path.
        if (item.ROLELLEVEL==4){
            helper.setVisible(R.id.tv_jifenshangcheng_vip_price,true)
        }else{
            helper.setVisible(R.id.tv_jifenshangcheng_vip_price,false)
        }

        // In the list layout the share text is the click target. It is registered whatever the
        // FLAG, including the sold-out and delisted states.
        helper.addOnClickListener(R.id.tv_mall_item_share)

    }

    /**
     * Inflates layout_mall_item_tag as a TextView for each tag, without attaching it to the
     * parent. A null tag shows empty text.
     */
    class MyTagAdapter(var mInFlater: LayoutInflater, mData: MutableList<String>) : TagAdapter<String>(mData) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val tagTextView = mInFlater.inflate(R.layout.layout_mall_item_tag, parent, false) as TextView
            tagTextView.text = t ?: ""
            return tagTextView
        }

    }

    /**
     * Values compared against type in convert to choose the binding path.
     */
    companion object {
        val TYPE_HOME=1
        val TYPE_LIST=2
    }

}
