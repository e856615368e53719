/*
 * Binds shop rows in a RecyclerView, each showing a title, distance, image, a tag strip and up to
 * two voucher cards plus an optional "more" bar. convert fills a row and, depending on the voucher
 * count, calls showVoucehrItem1 and showVoucehrItem2 to fill the two card slots. Card and bar taps
 * go to mOnItemChildListener as a pair of shop position and voucher index, while taps on the tag
 * area go to the base adapter's item click listener. A distance font is loaded lazily and cached
 * for all rows, and both text colours are resolved once in init.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher

import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvTagAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.getUseLimit

class RvVoucherShopAdapter(res: Int, mOurData: List<VoucherShopBean>) : BaseQuickAdapter<VoucherShopBean, BaseViewHolder>(
    res, mOurData
) {
    /**
     * Created from assets on the first convert call and then reused for every later row's distance
     * text.
     */
    private var mFontFace1: Typeface? = null
    /**
     *  见 [RvVoucherShopAdapter.showVoucehrItem1] [RvVoucherShopAdapter.showVoucehrItem2]
     */
    var mOnItemChildListener: OnItemChildListener? = null
    /**
     * Used for the sold count when stock is not low; assigned in init from the application's
     * resources.
     */
    private val mColorBlack: Int
    /**
     * Used for the low-stock text, which is shown when fewer than 10 vouchers remain.
     */
    private val mColorRed: Int
    override fun convert(helper: BaseViewHolder, item: VoucherShopBean) {
        helper.setText(R.id.tv_voucher_shop_item_title, item.CNAME ?: "暂无")
            ?.setText(R.id.tv_voucher_shop_item_address, "")
        if (mFontFace1 == null) {
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }
        val distanceTv = helper.getView<TextView>(R.id.tv_voucher_shop_item_distance)
        if (item.DISTANCE == null) {
            distanceTv.visibility = View.GONE
        } else {
            distanceTv.visibility = View.VISIBLE
            // Values of 1 or more keep the raw value's text with "km", and smaller values are
            // scaled to metres, so 0.5 becomes 0.5 * 1000 = 500.0 and shows "500.0m".
            val distance = if ((item.DISTANCE?.toDouble() ?: 0.0) >= 1) item.DISTANCE.toString() + "km" else ((item.DISTANCE?.toDouble()
                ?: 0.0) * 1000).toString() + "m"
            helper.setText(R.id.tv_voucher_shop_item_distance, distance)
            distanceTv.typeface = mFontFace1
        }
        val img = helper.getView<ImageView>(R.id.iv_voucher_shop_item_img)
        if (img != null) {
            MyImageLoader.load(mContext, item.CLPIC, img,
                R.drawable.ic_default, R.drawable.ic_default)
        }

        //标签
        val tagRv = helper.getView<RecyclerView>(R.id.rv_voucher_shop_item_tag)
        // A comma-separated TAGS string becomes the tag list. When TAGS is null, or the cast on
        // the next line yields no MutableList, an empty ArrayList is passed and no tags appear.
        val tags = if (item.TAGS == null) null else item.TAGS?.split(",")
        val tagAdapter = RvTagAdapter(R.layout.layout_mall_item_tag, tags as? MutableList<String> ?: ArrayList())
        tagRv?.let { it.layoutManager = FlexboxLayoutManager(mContext) }
        tagRv?.let { it.adapter = tagAdapter }
        tagRv?.let { it.isEnabled = false }
        // This overlay forwards taps on the tag area to the row's item click, passing root_view as
        // the clicked view and the holder's current layout position.
        helper.getView<View>(R.id.view_voucher_shop_item_tag).setOnClickListener {
            onItemClickListener.onItemClick(this@RvVoucherShopAdapter, helper.getView(R.id.root_view), helper.layoutPosition)
        }
        val listMoreCl = helper.getView<ConstraintLayout>(R.id.cl_voucher_shop_item_list_more)
        // The count selects how many card slots are visible. SHOPVOUCHERLIST must hold at least 1
        // entry for count 1 and at least 2 for any other non-zero count, or the !! indexing
        // throws.
        when(item.VOUCHERCOU) {
            0 -> {
                listMoreCl?.visibility = View.GONE
                //无数据
                helper.setGone(R.id.cl_voucher_shop_voucher_1, false)
                helper.setGone(R.id.cl_voucher_shop_voucher_2, false)
            }
            1 -> {
                listMoreCl?.visibility = View.GONE
                //只展示第一个
                helper.setGone(R.id.cl_voucher_shop_voucher_1, true)
                helper.setGone(R.id.cl_voucher_shop_voucher_2, false)
                showVoucehrItem1(helper, item.SHOPVOUCHERLIST!![0])
            }
            2 -> {
                listMoreCl?.visibility = View.GONE
                //全部展示
                helper.setGone(R.id.cl_voucher_shop_voucher_1, true)
                helper.setGone(R.id.cl_voucher_shop_voucher_2, true)
                showVoucehrItem1(helper, item.SHOPVOUCHERLIST!![0])
                showVoucehrItem2(helper, item.SHOPVOUCHERLIST!![1])
            }
            else -> {
                //只展示前两个
                helper.setText(R.id.tv_voucher_shop_item_list_more, "更多${(item.VOUCHERCOU ?: 2) - 2}张代金券")
                listMoreCl?.visibility = View.VISIBLE
                helper.setGone(R.id.cl_voucher_shop_voucher_1, true)
                helper.setGone(R.id.cl_voucher_shop_voucher_2, true)
                showVoucehrItem1(helper, item.SHOPVOUCHERLIST!![0])
                showVoucehrItem2(helper, item.SHOPVOUCHERLIST!![1])
            }
        }
        // Taps on the "more" bar report voucher index 0, the same index used by the first card.
        listMoreCl.setOnClickListener { mOnItemChildListener?.onVoucherItemClick(helper.layoutPosition, 0) }
    }

    /**
     * shopPosition is the row's layout position, and voucherPosition is 0 for the first card slot
     * and 1 for the second.
     */
    interface OnItemChildListener {
        //pos 0/1
        fun onVoucherItemClick(shopPosition: Int, voucherPosition: Int)

        //pos 0/1
        fun onVoucherItemBuyClick(shopPosition: Int, voucherPosition: Int)
    }

    /**
     * Fills the first card slot. Discount text is the formatted value with "折" appended, and a
     * missing name falls back to "暂无".
     */
    private fun showVoucehrItem1(helper: BaseViewHolder, item: GoodInfo) {
        helper.setText(R.id.tv_voucher_item_title, item.GOODS_NAME ?: "暂无")
            ?.setText(R.id.tv_voucher_item_tip, getUseLimit(item.USELIMIT ?: 0))
            ?.setText(R.id.rtv_voucher_item_discount, getPriceText(item.DISCOUNT ?: 0.0, false, true) + "折")

        val saleNumTv = helper.getView<TextView>(R.id.tv_voucher_item_sold_out)
        // Low-stock rule: a remaining count of 3 shows "仅剩3张" in red. At 10 or more, the sold
        // count is shown in the secondary black instead.
        if (item.RESIDUE_COUNT < 10) {
            saleNumTv?.text = "仅剩" + item.RESIDUE_COUNT + "张"
            saleNumTv?.setTextColor(mColorRed)
        } else {
            saleNumTv?.text = "已售" + item.SELLNUM
            saleNumTv?.setTextColor(mColorBlack)
        }

        helper.setText(R.id.tv_voucher_item_good_price,
            getFormatPriceText2(item.REDUCED_PRICE ?: 0.0,
                "", 15, 15, 12, false))


        //购买
        helper.getView<View>(R.id.rtv_voucher_item_buy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Listeners are set again on every bind. They read layoutPosition when tapped, so
                // a recycled holder reports the row it currently shows.
                mOnItemChildListener?.onVoucherItemBuyClick(helper.layoutPosition, 0)
            }
        })
        helper.getView<View>(R.id.cl_voucher_shop_voucher_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mOnItemChildListener?.onVoucherItemClick(helper.layoutPosition, 0)
            }
        })
    }

    /**
     * Mirrors showVoucehrItem1 for the second slot, using the view IDs with a "2" suffix, and
     * reports voucher index 1 to the listener.
     */
    private fun showVoucehrItem2(helper: BaseViewHolder, item: GoodInfo) {
        helper.setText(R.id.tv_voucher_item_title2, item.GOODS_NAME ?: "暂无")
            ?.setText(R.id.tv_voucher_item_tip2, getUseLimit(item.USELIMIT ?: 0))
            ?.setText(R.id.rtv_voucher_item_discount2, getPriceText(item.DISCOUNT ?: 0.0, false, true) + "折")
        val saleNumTv = helper.getView<TextView>(R.id.tv_voucher_item_sold_out2)
        if (item.RESIDUE_COUNT < 10) {
            saleNumTv?.text = "仅剩" + item.RESIDUE_COUNT + "张"
            saleNumTv?.setTextColor(mColorRed)
        } else {
            saleNumTv?.text = "已售" + item.SELLNUM
            saleNumTv?.setTextColor(mColorBlack)
        }
        helper.setText(R.id.tv_voucher_item_good_price2,
            getFormatPriceText2(item.REDUCED_PRICE ?: 0.0,
                "", 15, 15, 12, false))

        //购买
        helper.getView<View>(R.id.rtv_voucher_item_buy2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mOnItemChildListener?.onVoucherItemBuyClick(helper.layoutPosition, 1)
            }
        })
        helper.getView<View>(R.id.cl_voucher_shop_voucher_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mOnItemChildListener?.onVoucherItemClick(helper.layoutPosition, 1)
            }
        })
    }

    /**
     * Both colours are read once per adapter from the application context rather than being looked
     * up on each bind.
     */
    init {
        mColorBlack = MyApplication.getApp().resources.getColor(R.color.colorBlackTextSecondary)
        mColorRed = MyApplication.getApp().resources.getColor(R.color.colorMainSecondary)
    }
}
