/*
 * Binds a mixed RecyclerView list in which each row is either a mall good or a voucher shop,
 * picking the layout by the bean's item type. convert dispatches each row to initGoodList or
 * initVoucherShopList. Shop rows show up to two vouchers through showVoucehrItem1 and
 * showVoucehrItem2, and a "more" bar when the count is above two. The two typefaces are created
 * lazily on the first bind that needs them and then reused by every row. Clicks are reported
 * through mOnItemChildListener with the row's layout position and a voucher slot index of 0 or 1.
 */
package com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher

import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvTagAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucheShopAndGoodBean
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherShopBean
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.getFormatPriceText2
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.getTextForKAndW
import com.gz.goodneighbor.utils.getUseLimit

/**
 * 描述： 代金券店铺与商品的混合列表
 */
class RvVoucherShopAndGoodAdapter (data: MutableList<VoucheShopAndGoodBean>) : BaseMultiItemQuickAdapter<VoucheShopAndGoodBean, BaseViewHolder>(data) {

    /**
     * Created lazily together with mFontFace1 the first time a good price or voucher price is
     * bound, then reused for every later row.
     */
    private var mFontFace: Typeface? = null
    private var mFontFace1: Typeface? = null
    /**
     * Read from the application's resources when the adapter is built, so MyApplication must
     * already be available at that point.
     */
    private val mColorRed = MyApplication.getApp().resources.getColor(R.color.colorMainSecondary)
    private val mColorBlack = MyApplication.getApp().resources.getColor(R.color.colorBlackTextSecondary)
    /**
     * Width in pixels of each tag image placed before a good's title, and also the unit used for
     * the title's first-line indent.
     */
    private val mTagImgWidth = SizeUtils.dp2px(40f)

    /**
     * Receives voucher and "more" clicks from shop rows; while it is null those taps do nothing.
     */
    var mOnItemChildListener:RvVoucherShopAdapter.OnItemChildListener? = null

    /**
     * Registers a layout for each item type; rows with any other itemType would have no layout in
     * this adapter.
     */
    init {
        addItemType(VoucheShopAndGoodBean.TYPE_GOOD, R.layout.item_mall_home)
        addItemType(VoucheShopAndGoodBean.TYPE_VOUCHER_SHOP, R.layout.item_voucher_shop_mixture_list)
    }


    /**
     * Views are recycled, so every branch below sets each view's text and visibility on every bind
     * instead of relying on defaults.
     */
    override fun convert(helper: BaseViewHolder, item: VoucheShopAndGoodBean) {
        when(item.itemType){
            VoucheShopAndGoodBean.TYPE_GOOD ->{
                // A good row whose mGoodBean is null is skipped and keeps whatever its recycled
                // views last showed.
                item.mGoodBean?.let { initGoodList(helper, it) }
            }
            VoucheShopAndGoodBean.TYPE_VOUCHER_SHOP ->{
                // Shop rows require mVoucherShopBean to be non-null; a null bean throws here.
                initVoucherShopList(helper, item.mVoucherShopBean!!)
            }
        }
    }


    /**
     * Fills a good row: price, send-code info, image, sales, distance, shop name, tag images
     * before the title, and reward texts.
     */
    private fun initGoodList(helper: BaseViewHolder, item: GoodInfo) {
        val tvPrice = helper.getView<TextView>(R.id.tv_mall_item_good_price)
        if (mFontFace == null) {
            mFontFace = Typeface.createFromAsset(mContext.assets, "fonts/quicksans_accurateI_cg_fill.otf")
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }
        tvPrice.typeface = mFontFace
        helper.setText(R.id.tv_mall_item_good_price, getFormatPriceText2(item.REDUCED_PRICE ?: 0.0))
        val cl_mall_item_send_code = helper.getView<ConstraintLayout>(R.id.cl_mall_item_send_code)
        val type = item.GOODS_TYPE
        // Types 1, 2 and 4 show the send-code row; type 3, any other value and null hide it.
        if (type !=null) {
            when(type){
                1, 2, 4 -> {
                    cl_mall_item_send_code.visibility = View.VISIBLE
                    // SENDPRAESCRIPTIO "1" chooses the instant-code text; any other value,
                    // including null, chooses the 24-hour text.
                    if (item.SENDPRAESCRIPTIO == "1") {
                        helper.setText(R.id.tv_mall_item_detail_send_scale_time, "即买即发码")
                    } else {
                        helper.setText(R.id.tv_mall_item_detail_send_scale_time, "24h内发码")
                    }
                    // Only APPOINTMENT "0" counts as no booking needed; every other value shows
                    // the booking-required text.
                    if (item.APPOINTMENT == "0") {
                        helper.setText(R.id.tv_mall_item_detail_appoint, "免预约")
                    } else {
                        helper.setText(R.id.tv_mall_item_detail_appoint, "需预约")
                    }

                }
                3 ->  cl_mall_item_send_code.visibility = View.GONE
                else ->cl_mall_item_send_code.visibility = View.GONE
            }
        }else{
            cl_mall_item_send_code.visibility = View.GONE
        }

        val imageView = helper.getView<ImageView>(R.id.iv_mall_item_good_img)

        val view = helper.getView<View>(R.id.view_mall_item_left_margin)
        val param = view.layoutParams as ConstraintLayout.LayoutParams
        // The left spacer is forced to 15dp on every bind, whatever width the layout gives it.
        param.width = SizeUtils.dp2px(15f)
        view.layoutParams = param

        MyImageLoader.loadRoundImage(mContext, item.GOODS_PIC, imageView, 2, R.drawable.ic_default, R.drawable.ic_default)
        helper.setText(R.id.tv_mall_item_good_sale_num, "已售" + getTextForKAndW(item.SELLNUM ?: 0))
        val tvShare = helper.getView<TextView>(R.id.tv_mall_item_share)
        // The share label is always hidden in this list.
        tvShare?.visibility = View.GONE
        val tvDistance = helper.getView<TextView>(R.id.tv_mall_item_distance)
        if (item.DISTANCE == null) {
            tvDistance.visibility = View.GONE
        } else {
            tvDistance.visibility = View.VISIBLE
            // Elvis binds tighter than >=, so a missing distance counts as 0.0; 2.5 gives "2.5km"
            // and 0.5 gives "500.0m", since the Double product keeps its decimal.
            val distanceText: String = if (item.DISTANCE ?: 0.0>=1) "${item.DISTANCE}km" else "${(item.DISTANCE ?: 0.0) * 1000}m"
            helper.setText(R.id.tv_mall_item_distance, distanceText)
            tvDistance.typeface = mFontFace1
        }
        val llTag = helper.getView<LinearLayout>(R.id.ll_mall_item_good_tag)
        val tvShopName = helper.getView<TextView>(R.id.tv_mall_item_good_shop_name)
        // INVISIBLE instead of GONE keeps the tag row's space in the layout.
        llTag.visibility = View.INVISIBLE
        if (item.SHOPNAME !== null && item.SHOPNAME !!.isNotEmpty()) {
            tvShopName.visibility = View.VISIBLE
            tvShopName.text = item.SHOPNAME
        } else {
            tvShopName.visibility = View.INVISIBLE
        }
        val llImg = helper.getView<LinearLayout>(R.id.ll_mall_item_good_name_img)
        //先移除子view 否则 错乱
        llImg.removeAllViews()
        //商品标题
        val tvGoodName = helper.getView<TextView>(R.id.tv_mall_item_good_name)
        // Without PICS the title is plain text; otherwise each comma-separated URL becomes an
        // image in llImg.
        if (item.PICS == null || item.PICS!!.isEmpty()) {
            tvGoodName.text = item.GOODS_NAME ?: ""
        } else {
            //用逗号分割
            val pics = item.PICS !!.split(",")
            // Image height equals the title's text size in pixels so the images line up with the
            // title's first line.
            val imgParam = LinearLayout.LayoutParams(mTagImgWidth, tvGoodName.textSize.toInt())
            for (imgUrl in pics) {
                val iv = ImageView(mContext)
                iv.layoutParams = imgParam
                MyImageLoader.load(mContext, imgUrl, iv)
                llImg.addView(iv)
            }
            //标题首行留出标签图片的位置
            tvGoodName.text = SpanUtils()
                    .append(item.GOODS_NAME ?: "")
                    .setLeadingMargin(mTagImgWidth* (pics.size)+ SizeUtils.dp2px(4f), 0)
                    .create()

        }

        // A null BACK_INTEGRAL_ONLY is shown as 0.
        helper.setText(R.id.tv_mall_item_good_tag_introduce, "推荐返" + (item.BACK_INTEGRAL_ONLY?: 0) + "元宝")
                .setText(R.id.tv_mall_item_good_tag_buy, "自买返" + item.BACK_INTEGRAL + "元宝")
        val itemIsNew = helper.getView<ImageView>(R.id.iv_mall_item_good_is_new)
        MyImageLoader.load(mContext, item.NEW_GOODS_PIC ?: "", itemIsNew)
    }


    /**
     * Fills a shop row: name, distance, image, tags and its voucher slots.
     */
    private fun initVoucherShopList(helper: BaseViewHolder, item:VoucherShopBean){
        // The address line is always set to an empty string.
        helper.setText(R.id.tv_voucher_shop_item_title,item.CNAME ?: "暂无")
                ?.setText(R.id.tv_voucher_shop_item_address,"")

        val tvDistance = helper.getView<TextView>(R.id.tv_voucher_shop_item_distance)
        if (item.DISTANCE == null) {
            tvDistance.visibility = View.GONE
        } else {
            tvDistance.visibility = View.VISIBLE
            // Same distance rule as for goods: values of 1 or more are shown in km, smaller ones
            // are multiplied by 1000 and shown in m.
            val distance = if ( item.DISTANCE ?: 0.0>=1) "${item.DISTANCE}km" else "${(item.DISTANCE ?: 0.0) * 1000}m"
            helper.setText(R.id.tv_voucher_shop_item_distance, distance)
            // mFontFace1 is only assigned in the lazy typeface blocks, so here it is still null
            // until a good or voucher price has been bound.
            tvDistance.typeface = mFontFace1
        }

        val imageView = helper.getView<ImageView>(R.id.iv_voucher_shop_item_img)
        MyImageLoader.load(mContext, item.CLPIC, imageView, R.drawable.ic_default, R.drawable.ic_default)
        val rvTag = helper.getView<RecyclerView>(R.id.rv_voucher_shop_item_tag)
        // TAGS is split on commas; when TAGS is null, or the cast below fails, the tag adapter
        // gets an empty list.
        val list = if (item.TAGS == null) null else item.TAGS?.split(",")
        val tagAdapter = RvTagAdapter(R.layout.layout_mall_item_tag, (list as? MutableList<String>) ?: ArrayList())
        rvTag.layoutManager = FlexboxLayoutManager(mContext)
        rvTag.adapter = tagAdapter
        // A new tag adapter and layout manager are attached on every bind; the list itself is
        // disabled.
        rvTag.isEnabled = false

        helper.getView<View>(R.id.view_voucher_shop_item_tag)
                .setOnClickListener {
                    // Taps on the view over the tags are forwarded to the adapter's item click
                    // listener as if the row's root view was clicked.
                    onItemClickListener?.onItemClick(this, helper.getView(R.id.root_view), helper.layoutPosition)
                }
        val clMore = helper.getView<ConstraintLayout>(R.id.cl_voucher_shop_item_list_more)
        // A count of 0, 1 or 2 shows that many voucher slots; any other value, null included, goes
        // to the else branch, which needs at least two entries in SHOPVOUCHERLIST.
        when(item.VOUCHERCOU){
            0->{
                clMore?.visibility = View.GONE
                helper.setGone(R.id.cl_voucher_shop_voucher_1,false)
                        .setGone(R.id.cl_voucher_shop_voucher_2,false)
            }
            1->{
                clMore?.visibility = View.GONE
                helper.setGone(R.id.cl_voucher_shop_voucher_1,true)
                        .setGone(R.id.cl_voucher_shop_voucher_2,false)
                showVoucehrItem1(helper, item.SHOPVOUCHERLIST!![0])

            }
            2->{
                clMore?.visibility = View.GONE
                helper.setGone(R.id.cl_voucher_shop_voucher_1,true)
                        .setGone(R.id.cl_voucher_shop_voucher_2,true)
                showVoucehrItem1(helper, item.SHOPVOUCHERLIST!![0])
                showVoucehrItem2(helper, item.SHOPVOUCHERLIST!![1])
            }else->{
                //大于2展示更多
                clMore?.visibility = View.VISIBLE
                // The hidden count is VOUCHERCOU minus the two shown, so 5 gives "更多3张代金券"; a null
                // count gives 0.
                helper.setText(R.id.tv_voucher_shop_item_list_more, "更多${(item.VOUCHERCOU ?: 2) -2 }张代金券")
                        .setGone(R.id.cl_voucher_shop_voucher_1,true)
                        .setGone(R.id.cl_voucher_shop_voucher_2,true)
                showVoucehrItem1(helper, item.SHOPVOUCHERLIST!![0])
                showVoucehrItem2(helper, item.SHOPVOUCHERLIST!![1])

            }
        }
        clMore.setOnClickListener {
            // The "more" bar always reports slot index 0.
            mOnItemChildListener?.onVoucherItemClick(helper.layoutPosition,0)
        }
    }

    /**
     * Fills the first voucher slot and reports its clicks with slot index 0.
     */
    private fun showVoucehrItem1(helper: BaseViewHolder, item: GoodInfo){
        helper.setText(R.id.tv_voucher_item_title,item.GOODS_NAME ?: "暂无")
                ?.setText(R.id.tv_voucher_item_tip,getUseLimit(item.USELIMIT ?: 0))?.setText(R.id.rtv_voucher_item_discount,"${getPriceText(item.DISCOUNT ?: 0.0, false, true)}折")
        val soldOut = helper.getView<TextView>(R.id.tv_voucher_item_sold_out)
        // Fewer than 10 remaining shows a red remaining count, so 3 gives "仅剩3张"; otherwise the
        // sold count is shown in black.
        if (item.RESIDUE_COUNT <10) {
            soldOut.text = "仅剩" + item.RESIDUE_COUNT + "张"
            soldOut.setTextColor(mColorRed)
        } else {
            soldOut.text = "已售" + item.SELLNUM
            soldOut.setTextColor(mColorBlack)
        }
        val tvPrice = helper.getView<TextView>(R.id.tv_voucher_item_good_price)
        // Same lazy typeface creation as in initGoodList, so a list that holds only shop rows
        // still gets its fonts.
        if (mFontFace == null) {
            mFontFace = Typeface.createFromAsset(mContext.assets, "fonts/quicksans_accurateI_cg_fill.otf")
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }
        tvPrice.typeface = mFontFace
        helper.setText(R.id.tv_voucher_item_good_price, getFormatPriceText2(item.REDUCED_PRICE ?: 0.0))

        helper.getView<View>(R.id.rtv_voucher_item_buy).setOnClickListener {
            mOnItemChildListener?.onVoucherItemBuyClick(helper.layoutPosition,0)
        }
        helper.getView<View>(R.id.cl_voucher_shop_voucher_1).setOnClickListener {
            mOnItemChildListener?.onVoucherItemClick(helper.layoutPosition,0)
        }
    }

    /**
     * Same binding as the first slot, but uses the views ending in 2 and reports clicks with slot
     * index 1.
     */
    private fun showVoucehrItem2(helper: BaseViewHolder, item: GoodInfo){
        helper.setText(R.id.tv_voucher_item_title2,item.GOODS_NAME ?: "暂无")
                ?.setText(R.id.tv_voucher_item_tip2,getUseLimit(item.USELIMIT ?: 0))?.setText(R.id.rtv_voucher_item_discount2,"${getPriceText(item.DISCOUNT ?: 0.0, false, true)}折")
        val soldOut = helper.getView<TextView>(R.id.tv_voucher_item_sold_out2)
        if (item.RESIDUE_COUNT <10) {
            soldOut.text = "仅剩" + item.RESIDUE_COUNT + "张"
            soldOut.setTextColor(mColorRed)
        } else {
            soldOut.text = "已售" + item.SELLNUM
            soldOut.setTextColor(mColorBlack)
        }
        val tvPrice = helper.getView<TextView>(R.id.tv_voucher_item_good_price2)
        if (mFontFace == null) {
            mFontFace = Typeface.createFromAsset(mContext.assets, "fonts/quicksans_accurateI_cg_fill.otf")
            mFontFace1 = Typeface.createFromAsset(mContext.assets, "fonts/dinma__.ttf")
        }
        tvPrice.typeface = mFontFace
        helper.setText(R.id.tv_voucher_item_good_price2, getFormatPriceText2(item.REDUCED_PRICE ?: 0.0))

        helper.getView<View>(R.id.rtv_voucher_item_buy2).setOnClickListener {
            mOnItemChildListener?.onVoucherItemBuyClick(helper.layoutPosition,1)
        }
        helper.getView<View>(R.id.cl_voucher_shop_voucher_2).setOnClickListener {
            mOnItemChildListener?.onVoucherItemClick(helper.layoutPosition,1)
        }
    }
}
