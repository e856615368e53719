/*
 * Shows one mall item and lets the user buy it, share it as a link or a poster, or open its shops
 * on a map. initView reads the intent extras and binds the tag and spec adapters to empty lists,
 * and initData posts request 47. Its response reaches requestSuccess and getGoodDetailResult,
 * which parse the "info", "attrlist" and "addresslist" sections in that order, so mGoodDetailInfo
 * is set before the spec code reads its CONVERT, FLAG and GOODSREMARK. Picking a spec sets mSpec
 * and redraws the price and buy button through showGoodInfoForSpec, which shares getPriceText with
 * parseGoodInfo. A second request, 154, is answered in onSuccess and fills mShortUrl, which
 * sharePoster prefers for the QR code.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.PosterConstants
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.app.video.VideoActivity
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.DisplayUtil
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.toCall
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.youth.banner.Transformer
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_good_details.*

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * 商品详情页
 * good_id  string：商品id
 * shop_id  string：商户首页传入，指定商户
 * is_activity 是否是活动，如果是活动，按钮显示立即报名
 */

class GoodDetailsActivity :MyBaseActivity(){

    /**
     * Holds the two web fragments built by initViewPager. MyVpAdapter reads them by index,
     * together with mTitles.
     */
    var mFragments:MutableList<Fragment> = ArrayList()
    /**
     * Filled in initView with one title per fragment. Their order must match mFragments: the
     * EXPLAIN page comes first, then the INTRODUCE page.
     */
    var mTitles :MutableList<String> = ArrayList()
    /**
     * Backing list for mTagAdapter, filled from the comma-split TAGS field; for example, "new,hot"
     * gives two tags.
     */
    var mTags :MutableList<String> = ArrayList()
    /**
     * Backing list for mSpecTagAdapter, replaced on every attrlist parse. A tag's position in
     * tfl_good_details_spec is its index here.
     */
    var mSpecs :MutableList<GoodDetailInfo.Spec> = ArrayList()
    /**
     * Shop addresses from "addresslist". The same list object is handed to ShopAddressDialog.
     */
    var mAddress: MutableList<GoodDetailInfo.Address> = ArrayList()

    /**
     * Banner URLs from GOODS_BIGPIC, appended on each parse and shown by setBanner.
     */
    var mBannerImages :MutableList<String> = ArrayList()

    var mAdapter:MyVpAdapter?= null
    var mTagAdapter:GoodDetailsActivity.MyTagAdapter?= null
    var mSpecTagAdapter: SpecTagAdapter? = null
    /**
     * Currently selected spec. It stays null until a non-empty attrlist arrives. It drives the
     * price, sold count and buy button, and it is sent to the order screen.
     */
    var mSpec: GoodDetailInfo.Spec? = null

    /**
     * Set from the intent extras in initView. mShopId chooses which shop address is shown first.
     */
    var mGoodId:String? = null
    var mShopId:String? = null
    var mIsActivity:Boolean = false

    var mGoodPic:String? = null
    /**
     * Parsed "info" object, null until request 47 returns. Click handlers therefore use safe calls
     * with empty-string fallbacks.
     */
    var mGoodDetailInfo: GoodDetailInfo?= null
    /**
     * Parsed "card" object. When it is present, the voucher section is shown and opens the order
     * screen with its attr as the spec.
     */
    var mCardDetailInfo: GoodDetailInfo?= null

    /**
     * Cached price typeface. Whichever of parseGoodInfo or showGoodInfoForSpec runs first loads
     * its font asset, and later calls reuse that font.
     */
    var mFontFace: Typeface? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_good_details
    }

    override fun initView() {
        // Appends this instance's string form to TAG, which is then passed as the tag of both
        // Volley requests.
        TAG += this
        tv_toolbar_title.visibility = View.GONE
        toptitle_iv_back.setPadding(SizeUtils.dp2px(8f),SizeUtils.dp2px(8f),SizeUtils.dp2px(8f),SizeUtils.dp2px(4f))
        toptitle_iv_back.setImageResource(R.drawable.iv_back_circle)
        window.setFormat(PixelFormat.TRANSLUCENT )
        mGoodId = intent.getStringExtra("good_id")
        mGoodPic = intent.getStringExtra("good_pic")
        mShopId = intent.getStringExtra("shop_id")
        mIsActivity = intent.getBooleanExtra("is_activity",false)

        // Relabels the buy button for activities. The FLAG handling in parseGoodInfo later
        // rewrites this text once the detail arrives.
        if(mIsActivity){
            btn_good_details_share_buy.text = "立即报名"
        }

        initToolbar(TOOLBAR_TYPE_NATIVE, true, "商品详情")
        // Both tag adapters are bound to the still-empty lists. The parse methods fill those lists
        // and call notifyDataChanged.
        mTagAdapter = MyTagAdapter(LayoutInflater.from(context),mTags)
        tfl_mall_good_details_tag.adapter = mTagAdapter

        mSpecTagAdapter = SpecTagAdapter(LayoutInflater.from(context),mSpecs)
        tfl_good_details_spec.adapter = mSpecTagAdapter

        // Only configures the banner. Images are supplied later by setBanner.
        initBanner()
        mTitles.add("产品详情")
        mTitles.add("规格参数")

        // Shows the toolbar title through setTitleStyle(false) when the bar is collapsed and hides
        // it when idle. The expanded state leaves it unchanged.
        abl_store.addOnOffsetChangedListener(object : AppBarStateChangeListener(0.9f) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.COLLAPSED -> {
                        setTitleStyle(false)
                    }
                    State.EXPANDED -> {

                    }
                    State.IDLE -> {
                        setTitleStyle(true)
                    }
                    else -> {
                    }
                }
            }
        })


        clickViewListener(cl_good_detail_to_video, View.OnClickListener { toPlayVideo() })
    }

    /**
     * Opens the video player with VIDEO, or an empty string if absent. parseGoodInfo hides the
     * entry view when VIDEO is empty.
     */
    fun toPlayVideo(){
        val intent = Intent(context, VideoActivity::class.java)
        intent.putExtra("url", mGoodDetailInfo?.VIDEO ?: "")
        intent.putExtra("title", "")
        startActivity(intent)
    }

    override fun initData() {
        getcommodityDetail()
    }

    override fun registerListener() {
        // A long press on the name opens a popup for copying the item name. Returning true
        // consumes the press.
        tv_good_details_name.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                showPopup()
                return true
            }
        })

        clickViewListener(btn_good_details_share_url,object : View.OnClickListener{
            override fun onClick(v: View?) {
                shareUrl()
            }
        },1000L)

        clickViewListener(btn_good_details_share_post,object : View.OnClickListener{
            override fun onClick(v: View?) {
                sharePoster()
            }
        },1000L)

        // Goes through toAffirmActivity so that VIP items are checked before the order screen
        // opens.
        btn_good_details_share_buy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                toAffirmActivity()
            }
        })

        // Acts only when exactly one position is selected. An empty set, from deselecting, keeps
        // the previous mSpec and the price shown.
        tfl_good_details_spec.setOnSelectListener(object : TagFlowLayout.OnSelectListener{
            override fun onSelected(selectPosSet: Set<Int>) {
                if(selectPosSet.size == 1){
                    val position = selectPosSet.iterator().next()
                    mSpec = mSpecs[position]
                    showGoodInfoForSpec()
                }
            }
        })

        // If the selection is empty when the tap is reported, the tapped spec is selected again,
        // so one spec always stays chosen.
        tfl_good_details_spec.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                if(tfl_good_details_spec.selectedList.size == 0){
                    mSpecTagAdapter?.setSelectedList(position)
                }
                return true
            }
        })

        iv_good_detail_question.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                QuestionActivity.openQuestion(QuestionConstants.QUESTION_GOOD_DETAIL,this@GoodDetailsActivity)
            }
        })

    }


    /**
     * 分享设置
     */
    private fun shareUrl(){
        // Every text extra falls back to an empty string, so ShareActivity receives values even
        // before the detail has loaded. message_id may still be null.
        val intent = Intent(this@GoodDetailsActivity, ShareActivity::class.java)
        intent.putExtra("share_title", mGoodDetailInfo?.SHARETITLE ?: "")
        intent.putExtra("share_detail", mGoodDetailInfo?.SHAREDETAIL ?: "")
        intent.putExtra("share_url", mGoodDetailInfo?.SHAREURL ?: "")
        intent.putExtra("img_url", mGoodDetailInfo?.SHAREPIC ?: "")
        intent.putExtra("type", GoodPosterActivity.TYPE_GOOD)
        intent.putExtra("message_id", mGoodDetailInfo?.ID)
        intent.putExtra("message_type", Constants.MSG_TYPE_URL)
        intent.putExtra("copy_text", mGoodDetailInfo?.SHARE_TXT ?: "")
        ShareActivity.openShareActivity(this, intent)
    }

    private fun toAffirmActivity(){
        // ROLELLEVEL 4 is the same value that shows iv_vip_tag. Only these items go through
        // VipLevelHelper, and the order opens only when isAccordLevel returns true.
        if(mGoodDetailInfo?.ROLELLEVEL == 4){
            //需要权限验证
            val vipLevelHelper = VipLevelHelper("vip商品","购买",VipLevelHelper.MODULE_LEVEL_LIVE_CODE,VipLevelHelper.CODE_LIVE_CODE)
            if(vipLevelHelper.isAccordLevel(true,this)){
                toAffirmOrder()
            }
        }else{
            toAffirmOrder()
        }
    }

    private fun toAffirmOrder(){
        val intent = Intent(context, AffirmOrderActivity::class.java)
        // EXPLAIN and INTRODUCE are cleared on the object returned by copy() before it is put into
        // the extra, so the order screen gets the item without those texts.
        val copyInfo = mGoodDetailInfo?.copy()
        //去除介绍和说明
        copyInfo?.EXPLAIN = null
        copyInfo?.INTRODUCE = null
        intent.putExtra("good_detail",copyInfo)
        // The spec extra is added only when a spec has been selected.
        mSpec?.let {
            intent.putExtra("spec",it)
        }
        startActivity(intent)
    }

    private fun toAffirmCardActivity(){
        // The voucher path sends the whole card object as the item and its attr field as the spec.
        val intent = Intent(context, AffirmOrderActivity::class.java)
        intent.putExtra("good_detail",mCardDetailInfo)
        intent.putExtra("spec",mCardDetailInfo?.attr)
        startActivity(intent)
    }

    private fun showPopup(){
        val popupWindow = PopupWindow(context)
        var view = LayoutInflater.from(context).inflate(R.layout.layout_popup_good_name, null, false)
        view.findViewById<TextView>(R.id.tv_copy_title).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                copyText(context,mGoodDetailInfo?.GOODS_NAME?:"")
                showToast("已复制")
                popupWindow.dismiss()
            }
        })

        popupWindow.contentView = view
        popupWindow.isTouchable = true

        // A background drawable together with isOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorBlackAlpha54)))
        popupWindow.isOutsideTouchable = true
        val location = IntArray(2)
        tv_good_details_name.getLocationOnScreen(location)
        LogUtils.d(location[1])
        LogUtils.d(view.measuredWidth)
        val titleHeight = SizeUtils.dp2px(36f)
        val margin = SizeUtils.dp2px(16f)
        // Places the popup below the name when the name's top is within 96dp + 36dp of the screen
        // top, and above it otherwise. At density 1, a name at y=100 (under 132) gets y = 100 +
        // height + 16; a name at y=300 gets 300 - 36 - 16 = 248.
        if(location[1] < SizeUtils.dp2px(96f) + titleHeight){
            popupWindow.showAtLocation(tv_good_details_name,Gravity.TOP or Gravity.CENTER_HORIZONTAL,0,location[1] + tv_good_details_name.height + margin)
        }else{
            popupWindow.showAtLocation(tv_good_details_name,Gravity.TOP or Gravity.CENTER_HORIZONTAL,0,location[1] - titleHeight - margin)
        }
    }

    /**
     * Any field may be null. The map click handler calls this only when both coordinates are
     * present.
     */
    private fun toMapActivity(shopAddress: GoodDetailInfo.Address?){
        val intent = Intent(context, MapActivity::class.java)
        intent.putExtra("longitude",shopAddress?.LONGITUDE)
        intent.putExtra("latitude",shopAddress?.LATITUDE)
        intent.putExtra("shopPhone",shopAddress?.MOBILE)
        intent.putExtra("shopName",shopAddress?.NAME)
        intent.putExtra("shopAddress",shopAddress?.ADDRESS)
        intent.putExtra("shop_img",shopAddress?.PIC)
        startActivity(intent)
    }


    /**
     * Records the style in mIsDarkStylle. Both branches apply the same text colour and status-bar
     * settings; only the title's visibility differs.
     */
    fun setTitleStyle(isDark:Boolean){
        mIsDarkStylle = isDark

        if(isDark){
            tv_toolbar_title.visibility = View.GONE
            tv_toolbar_title.setTextColor(resources.getColor(R.color.colorBlackAlpha87))
            mImmersionBar?.statusBarDarkFont(true,0.2f)?.titleBar(toolbar)?.init()
        }else{
            tv_toolbar_title.visibility = View.VISIBLE
            tv_toolbar_title.setTextColor(resources.getColor(R.color.colorBlackAlpha87))
            mImmersionBar?.statusBarDarkFont(true,0.2f)?.titleBar(toolbar)?.init()
        }
    }

    private fun initBanner(){
        // Auto-plays the banner, switching images every 2500 ms.
        banner_good_details.setBannerStyle(1)
        banner_good_details.setImageLoader(DisplayUtil())
        banner_good_details.setBannerAnimation(Transformer.Default)
        banner_good_details.isAutoPlay(true)
        banner_good_details.setDelayTime(2500)
        banner_good_details.setIndicatorGravity(7)
    }

    private fun setBanner(){
        // Called after mBannerImages is filled so the banner starts with the parsed images.
        banner_good_details.setImages(mBannerImages as List<*>?)
        banner_good_details.start()
    }


    /**
     * 分享海报
     */
    fun sharePoster(){
        var intent = Intent(context,GoodPosterActivity::class.java)
        // Builds the poster request from the current detail. Every field is nullable until request
        // 47 has returned.
        var bean = PostBean().apply {
            type = GoodPosterActivity.TYPE_GOOD
            msgId = mGoodDetailInfo?.ID
            imageType = GoodPosterActivity.IMAGE_TYPE_URL
            imageUrl = mGoodDetailInfo?.POSTERPIC

            val userInfo = MyApplication.getApp().getUserInfo()
            title = userInfo?.CUNAME + "  提醒您"
            text = PosterConstants.TIP_GOODS

            // Both branches use QR_TYPE_SHORT. They differ only in the source: shareUrlShort while
            // no short link is known, mShortUrl once longUrlToShort or request 154 has set it.
            if(mShortUrl == null){
                qrType = GoodPosterActivity.QR_TYPE_SHORT
                qrCodeShort = mGoodDetailInfo?.shareUrlShort
            }else{
                qrType = GoodPosterActivity.QR_TYPE_SHORT
                qrCodeShort = mShortUrl
            }
            qrCodeLong = mGoodDetailInfo?.SHAREURL
            isShowCopyText = true
            copyText = mGoodDetailInfo?.SHARE_TXT ?: null
        }
        intent.putExtra("post_bean",bean)
        startActivity(intent,ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
    }


    /**
     * 获取商品详情
     */
    private fun getcommodityDetail(){
        val map = HashMap<String,Any?>()
        map.put("Id",mGoodId?:"")
        val userInfo = MyApplication.getApp().getUserInfo()
        // With no stored user this throws, so the request is never sent.
        if(userInfo != null){
            map.put("userId",userInfo.userId)
        }else{
            throw NullPointerException()
        }

        // Users whose ROLELLEVEL is 2 or lower also send UNIONID. A missing level counts as 0.
        if((MyApplication.getApp().getUserInfo()?.ROLELLEVEL?:0)<= 2){
            map.put("unionid",MyApplication.getApp().getUserInfo()?.UNIONID?:"")
        }
        // Tag 47 links this request to the branch in requestSuccess.
        VolleyManager.sendVolleyPost(TAG,context,this, 47, "goods/getGoodsinfo",map)
    }

    /**
     * 获取商品详情数据
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // Only tag 47 is handled here, and a null body throws.
        if(requestTag == 47){
            if(jsonObject == null){
                throw  NullPointerException()
            }
            getGoodDetailResult(jsonObject)
        }
    }

    fun getGoodDetailResult(jsonObject:JSONObject){
        // A single try covers all three sections. An exception partway through leaves the earlier
        // sections rendered and skips the rest.
        try {
            if(!jsonObject.isNull("info")){
                parseGoodInfo(jsonObject)
            }
            if(!jsonObject.isNull("attrlist")){
                parseAttrInfo(jsonObject)
            }else{
                // Without attrlist, the whole remark-and-spec block is hidden when there is no
                // remark. Otherwise only the spec part is hidden.
                if(mGoodDetailInfo?.GOODSREMARK.isNullOrEmpty()){
                    cl_good_detail_remark_and_spec.visibility = View.GONE
                }else{
                    cl_good_detail_spec.visibility = View.GONE
                }
            }
            if(!jsonObject.isNull("addresslist")){
                var jArray = jsonObject.getJSONArray("addresslist")
                val addressList:MutableList<GoodDetailInfo.Address> = Gson().fromJson(jArray.toString(), object : TypeToken<MutableList<GoodDetailInfo.Address>>() {}.type)
                mAddress.clear()
                mAddress.addAll(addressList)

                if(mAddress.size > 0){

                    // Defaults to the first shop, then takes the first address whose ID equals
                    // mShopId. If mShopId is null, an address with a null ID would also match.
                    var clickAddress = mAddress[0]
                    //跳转进本页面时，获取从哪家店进入
                    for(address in mAddress){
                        if(mShopId == address.ID){
                            clickAddress = address
                            break;
                        }
                    }

                        // clickAddress is captured by the map and call listeners below, so they
                        // act on the shop shown here.
                        findViewById<ConstraintLayout>(R.id.cl_good_detail_shop_info)?.visibility = View.VISIBLE
                        tv_good_detail_shop_name.text = clickAddress?.NAME ?: "暂无商户信息"
                        tv_good_detail_shop_address.text = clickAddress?.ADDRESS ?: "暂无商户地址信息"
                        view_good_details_to_map.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // The map opens only when both LONGITUDE and LATITUDE are present.
                                if(clickAddress.LONGITUDE != null && clickAddress.LATITUDE != null){
                                    toMapActivity(clickAddress)
                                }else{
                                    showToast("暂无该商户地址信息")
                                }
                            }
                        })

                        iv_good_detail_shop_call.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                if(clickAddress.MOBILE != null){
                                    toCall(clickAddress.MOBILE!!,context)
                                }else{
                                    showToast("暂无商户联系方式")
                                }
                            }
                        })
                }else{
                    findViewById<ConstraintLayout>(R.id.cl_good_detail_shop_info)?.visibility = View.GONE
                }

                // With two or more shops, a link opens ShopAddressDialog over the full mAddress
                // list.
                if (mAddress.size > 1) {
                    tv_good_detail_show_more_shop.text = "其他店铺查看"
                    tv_good_detail_show_more_shop.visibility = View.VISIBLE
                    tv_good_detail_show_more_shop.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View) {
                            showAddressDialog()
                        }
                    })
                } else {
                    tv_good_detail_show_more_shop.visibility = View.GONE
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private  fun parseAttrInfo(jsonObject :JSONObject){
        var jAttrArray = jsonObject.getJSONArray("attrlist")
        // A null result from Gson becomes an empty list before it replaces mSpecs.
        val specList:MutableList<GoodDetailInfo.Spec>? =Gson().fromJson(jAttrArray.toString(), object : TypeToken<MutableList<GoodDetailInfo.Spec>>() {}.type)
        mSpecs.clear()
        mSpecs.addAll(specList?: arrayListOf())
        mSpecTagAdapter?.notifyDataChanged()
        // Preselects tag 0 and sets mSpec to the first spec, so the price and button show that
        // spec until the user picks another.
        if(mSpecs.size > 0){
            cl_good_detail_remark_and_spec.visibility = View.VISIBLE
            cl_good_detail_remark_and_spec.visibility = View.VISIBLE
            mSpecTagAdapter?.setSelectedList(0)
            mSpec = mSpecs[0]

            showGoodInfoForSpec()
        }else{
            if(mGoodDetailInfo?.GOODSREMARK.isNullOrEmpty()){
                cl_good_detail_remark_and_spec.visibility = View.GONE
            }else{
                cl_good_detail_spec.visibility = View.GONE
            }
        }
    }

    private fun parseGoodInfo(jsonObject :JSONObject){
        val jInfo = jsonObject.getJSONObject("info")

        // A null parse result throws, and getGoodDetailResult catches it before any view is
        // filled.
        mGoodDetailInfo = Gson().fromJson(jInfo.toString(),
                GoodDetailInfo::class.java)?:throw NullPointerException()

        if(!jsonObject.isNull("card")){
            val jCardInfo = jsonObject.getJSONObject("card")
            mCardDetailInfo = Gson().fromJson(jCardInfo.toString(),
                    GoodDetailInfo::class.java)
        }

        // A short share URL starts longUrlToShort, which either stores it directly or asks the
        // server for a shorter one.
        if(mGoodDetailInfo?.shareUrlShort != null){
            longUrlToShort(mGoodDetailInfo?.shareUrlShort!!)
        }

        // GOODS_TYPE 3 hides the send-code row. Otherwise SENDPRAESCRIPTIO "1" selects the
        // instant-code text and any other value the 24-hour text, and APPOINTMENT "0" selects the
        // no-booking text.
        if(mGoodDetailInfo?.GOODS_TYPE !=null && mGoodDetailInfo?.GOODS_TYPE == 3){
            cl_good_detail_send_code.visibility = View.GONE
        }else{
            if(mGoodDetailInfo?.SENDPRAESCRIPTIO == "1"){
                tv_mall_item_send_code.text = "即买即发码"
            }else{
                tv_mall_item_send_code.text = "24h内发码"
            }

            if (mGoodDetailInfo?.APPOINTMENT== "0") {
                tv_mall_item_subscribe.text = "免预约"
            } else {
                tv_mall_item_subscribe.text = "需预约"
            }
        }

        if(mGoodDetailInfo?.ROLELLEVEL == 4){
            iv_vip_tag.visibility = View.VISIBLE
        }else{
            iv_vip_tag.visibility = View.GONE
        }

        // Splits the comma-separated list, so "a.jpg,b.jpg" gives two banner pages.
        if(!TextUtils.isEmpty(mGoodDetailInfo?.GOODS_BIGPIC)){
            var iamges = mGoodDetailInfo?.GOODS_BIGPIC?.split(",")
            if(iamges != null){
                mBannerImages.addAll(iamges)
            }
            setBanner()
        }

        /**
         * 显示价格部分 排版
         */
        if(!TextUtils.isEmpty(mGoodDetailInfo?.SELLNUM.toString())){
            tv_mall_good_details_sale_num.text = "已售：" + mGoodDetailInfo?.SELLNUM.toString()
        }
        // The font is loaded only once and kept in mFontFace.
        if(mFontFace == null){
            mFontFace = Typeface.createFromAsset(assets,"fonts/quicksans_accurateI_cg_fill.otf")
        }
        tv_mall_good_details_price.typeface = mFontFace

        // CONVERT picks the price layout. 1 shows INTEGRAL only; 3 shows cash only; 4 shows cash +
        // INTEGRAL; 5 shows cash + CONVERT_COUNT; 6 shows CONVERT_COUNT only; 0 shows cash /
        // INTEGRAL. 2 and unlisted values leave the text as it was.
        when(mGoodDetailInfo?.CONVERT){
            1->{
                tv_mall_good_details_price.text = getPriceText(null,null,mGoodDetailInfo?.INTEGRAL,null)
            }
            2->{

            }
            3->{
                tv_mall_good_details_price.text = getPriceText("¥",mGoodDetailInfo?.REDUCED_PRICE,null,null)
            }
            4->{
                tv_mall_good_details_price.text = getPriceText("¥",mGoodDetailInfo?.REDUCED_PRICE,mGoodDetailInfo?.INTEGRAL,"+")
            }
            5->{
                tv_mall_good_details_price.text = getPriceText("¥",mGoodDetailInfo?.REDUCED_PRICE,mGoodDetailInfo?.CONVERT_COUNT,"+")
            }
            6 ->{
                tv_mall_good_details_price.text = getPriceText(null,null,mGoodDetailInfo?.CONVERT_COUNT,null)
            }
            0 ->{
                tv_mall_good_details_price.text = getPriceText("¥",mGoodDetailInfo?.REDUCED_PRICE,mGoodDetailInfo?.INTEGRAL,"/")
            }
        }
        showGoodName()

        // Adds the two web fragments built from EXPLAIN and INTRODUCE and attaches the tab layout.
        initViewPager()

       if(mGoodDetailInfo != null && mGoodDetailInfo!!.TAGS != null){
            val tags = mGoodDetailInfo!!.TAGS!!.split(",")
            mTags.addAll(tags)
            mTagAdapter?.notifyDataChanged()
        } 
        
        if(mGoodDetailInfo?.GOODSREMARK.isNullOrEmpty()){
            tv_good_detail_remark.visibility = View.GONE
        }else{
            tv_good_detail_remark.visibility = View.VISIBLE
            tv_good_detail_remark.text = "备注：" + mGoodDetailInfo?.GOODSREMARK
        }
        /*************** 购买按钮设置 flag状态判断 ***************/


        when(mGoodDetailInfo?.FLAG){
            // FLAG 1 allows buying unless RESIDUE_COUNT is 0, which shows sold out. FLAG 2 and
            // every other value disable the button as delisted.
            2 ->{
                btn_good_details_share_buy.text = "已下架"
                btn_good_details_share_buy.isEnabled = false
            }
            1 ->{
                //抢购次数为0时,显示已售罄
                if (mGoodDetailInfo != null && mGoodDetailInfo!!.RESIDUE_COUNT == 0) {
                    btn_good_details_share_buy.text = "已售罄"
                    btn_good_details_share_buy.isEnabled = false
                } else {
                    btn_good_details_share_buy.text = "立即购买"
                    btn_good_details_share_buy.isEnabled = true
                }
            }
            else ->{
                btn_good_details_share_buy.text = "已下架"
                btn_good_details_share_buy.isEnabled = false
            }
        }

        // Missing return amounts are shown as 0.
        tv_mall_item_recommend_return.text = "推荐返"+(mGoodDetailInfo?.BACK_INTEGRAL_ONLY ?:0)+"元宝"
        tv_mall_item_oneself_return.text = "自买返" + (mGoodDetailInfo?.BACK_INTEGRAL ?:0) +"元宝"

        // A "card" object shows the voucher banner loaded from its PIC. A tap opens the order
        // screen for the card.
        if(mCardDetailInfo != null){
            cl_good_detail_voucher.visibility = View.VISIBLE
            MyImageLoader.load(context,mCardDetailInfo?.PIC,findViewById<ImageView>(R.id.iv_good_detail_voucher_bg), R.drawable.ic_default_2, R.drawable.ic_default_2)
            cl_good_detail_voucher.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    toAffirmCardActivity()
                }
            })
        }else{
            cl_good_detail_voucher.visibility = View.GONE
        }

        if(mGoodDetailInfo?.VIDEO.isNullOrEmpty()){
            cl_good_detail_to_video.visibility = View.GONE
        }else{
            cl_good_detail_to_video.visibility = View.VISIBLE
        }

        // The referrer block appears only when PUSHNAME is set. Its link lists goods filtered by
        // PUSHUSERID.
        if(mGoodDetailInfo?.PUSHNAME.isNullOrEmpty()){
            cl_good_detail_referrer.visibility = View.GONE
        }else{
            cl_good_detail_referrer.visibility = View.VISIBLE
            tv_good_detail_referrer_name.text = "商品推荐邻居：" + mGoodDetailInfo?.PUSHNAME
            tv_good_detail_referrer_address.text = mGoodDetailInfo?.PUSHADDRESS ?: "暂无"
            tv_good_detail_referrer_to_more.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    toMallListActivity()
                }
            })
        }

    }

    /**
     * Opens the goods list filtered by the referrer's PUSHUSERID, or by an empty string when it is
     * absent.
     */
    private fun toMallListActivity(){
        var intent = Intent(context, GoodsListActivity::class.java)
        intent.putExtra("title","推荐商品")
        intent.putExtra("leave","1")
        intent.putExtra("menu_id","1")
        intent.putExtra("type_title","全部")
        intent.putExtra("type",GoodsListActivity.TYPE_BIG_MENU)
        intent.putExtra("push_user_id",mGoodDetailInfo?.PUSHUSERID ?:"")
        startActivity(intent)
    }

    /**
     * Clears earlier icons, adds one ImageView per comma-separated PICS entry, and indents the
     * name's first line past them. Two icons at density 2 give 84 * 2 + 16 = 184 px of indent.
     */
    private fun showGoodName(){
        ll_good_details_good_name_img.removeAllViews()
        if(mGoodDetailInfo?.PICS != null){
            val pics = mGoodDetailInfo!!.PICS!!.split(",")
            val imgWidht =  mTagImgWidht
            // Each icon is mTagImgWidht wide and as tall as the name's text size, so it lines up
            // with the first text line.
            val layoutParams = android.widget.LinearLayout.LayoutParams(imgWidht ,tv_good_details_name.getTextSize().toInt());
            for( imgUrl in pics){
                val iv = ImageView(context)
                iv.setLayoutParams(layoutParams);
                MyImageLoader.load(context,imgUrl,iv)
                ll_good_details_good_name_img.addView(iv)
            }
            val goodName = SpanUtils().append(mGoodDetailInfo?.GOODS_NAME.orEmpty()).setLeadingMargin((imgWidht * pics.size + SizeUtils.dp2px(8f)),0).create()
            tv_good_details_name.text = goodName
        }else{
            tv_good_details_name.text = mGoodDetailInfo?.GOODS_NAME.orEmpty()
        }
    }

    /**
     * 获取HTML编写的数据，选择性设置WebView属性
     */
    fun getHtmlData(bodyHTML: String): String {
        // Wraps an HTML body with a viewport meta tag and a style that limits images to 100% of
        // the width, so content fits the screen.
        val head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>"
        return "<html>$head<body>$bodyHTML</body></html>"
    }

    private fun showAddressDialog(){
        // The dialog receives the same mAddress list and the item's GOODS_PIC.
        var dialog = ShopAddressDialog()
        dialog.mData = mAddress
        dialog.mShopPic = mGoodDetailInfo?.GOODS_PIC
        dialog.show(supportFragmentManager,"")
    }

    /**
     * 切换sping刷新商品详情
     */
    private fun showGoodInfoForSpec(){
        // Spec values supply the numbers, while CONVERT and FLAG still come from mGoodDetailInfo,
        // so the item must be parsed first.
        tv_mall_good_details_sale_num.text = "已售：" +mSpec?.SOLD_COUNT.toString()
        //设置价格字体
        if(mFontFace == null){
            mFontFace = Typeface.createFromAsset(assets,"fonts/geometr_415_blk_bt_black.ttf")
            tv_mall_good_details_price.typeface = mFontFace
        }
        tv_mall_item_recommend_return.text = "推荐返"+(mSpec?.BACK_INTEGRAL_ONLY ?:0)+"元宝"
        tv_mall_item_oneself_return.text = "自买返" + (mSpec?.BACK_INTEGRAL ?:0) +"元宝"

        when(mGoodDetailInfo?.CONVERT){
            1->{
                tv_mall_good_details_price.text = getPriceText(null,null,mSpec?.INTEGRAL,null)
            }
            2->{

            }
            3->{
                tv_mall_good_details_price.text = getPriceText("¥",mSpec?.REDUCED_PRICE,null,null)
            }
            4->{
                tv_mall_good_details_price.text = getPriceText("¥",mSpec?.REDUCED_PRICE,mSpec?.INTEGRAL,"+")
            }
            5->{
                tv_mall_good_details_price.text = getPriceText("¥",mSpec?.REDUCED_PRICE,mSpec?.CONVERT_COUNT,"+")
            }
            6 ->{
                tv_mall_good_details_price.text = getPriceText(null,null,mSpec?.CONVERT_COUNT,null)
            }
            0 ->{
                tv_mall_good_details_price.text = getPriceText("¥",mSpec?.REDUCED_PRICE,mSpec?.INTEGRAL,"/")
            }
        }

        when(mGoodDetailInfo?.FLAG){
            2 ->{
                btn_good_details_share_buy.text = "已下架"
                btn_good_details_share_buy.isEnabled = false
            }
            1 ->{
                //抢购次数为0时,显示已售罄
                if (mSpec != null && mSpec!!.RESIDUE_COUNT == 0) {
                    btn_good_details_share_buy.text = "已售罄"
                    btn_good_details_share_buy.isEnabled = false
                } else {
                    btn_good_details_share_buy.text = "立即购买"
                    btn_good_details_share_buy.isEnabled = true
                }
            }
            else ->{
                btn_good_details_share_buy.text = "已下架"
                btn_good_details_share_buy.isEnabled = false
            }
        }
    }

    /**
     * Builds styled price text with sizes in sp. 12.5 is formatted as "12.50" and split into "12"
     * (size 25, bold) and ".50" (size 20). connect and the integral follow in the hint colour,
     * then " 元宝" when an integral is given, for example "¥12.50+300 元宝".
     */
    private fun getPriceText(unit: String?,price:Double?,integral:Int?,connect:String?): SpannableStringBuilder{
        val decimalFormat = DecimalFormat("0.00")

        var prices: List<String> = arrayListOf()
        var isInteger = false
        if(price != null){
            prices = decimalFormat.format(price).split(".")
        }else{
            isInteger = true
        }

        // When price is null the integral and its suffix grow to 25 and 21. The trailing setBold
        // then applies to the last appended piece.
        val spec = SpanUtils()
            .append(unit?:"").setFontSize(15,true)
            .append(if(prices.size >= 1) prices[0] else "").setFontSize(25,true).setBold()
            .append(if(prices.size >= 2) ".${prices[1]}" else "").setFontSize(20,true)
            .append(connect?:"").setForegroundColor(context.resources.getColor(R.color.colorBlackTextHint)).setFontSize(18,true)
            .append(integral?.toString()?:"").setForegroundColor(context.resources.getColor(R.color.colorBlackTextHint)).setFontSize(if(price == null) 25 else 20,true)
            .append(if(integral != null) " 元宝" else "").setForegroundColor(context.resources.getColor(R.color.colorBlackTextHint)).setFontSize(if(price == null) 21 else 16,true)
        if(isInteger){
            spec.setBold()
        }
        return spec.create()
    }



    /**
     * The first tab shows EXPLAIN and the second INTRODUCE, matching the titles added in initView.
     */
    private fun initViewPager(){
        val fragment1 = GoodDetailsWebFragment.newInstance(mGoodDetailInfo?.EXPLAIN?:"")
        val fragment2 = GoodDetailsWebFragment.newInstance(mGoodDetailInfo?.INTRODUCE?:"")
        mFragments.add(fragment1)
        mFragments.add(fragment2)
        mAdapter = MyVpAdapter(supportFragmentManager,mFragments,mTitles)
        vp_good_details.adapter = mAdapter
        tl_good_details.setupWithViewPager(vp_good_details)
    }

    /**
     * Serves fragments and titles by position. mTitles must have at least as many entries as
     * mFragments.
     */
    class MyVpAdapter(var fm: FragmentManager,var mFragments: List<Fragment>,var mTitles:List<String>) : FragmentPagerAdapter(fm){
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }

    /**
     * Stores the last style passed to setTitleStyle.
     */
    var mIsDarkStylle = true

    /**
     * Stays null until longUrlToShort stores the URL directly or response 154 supplies a shorter
     * one.
     */
    var  mShortUrl:String? =null
    /**
     * 长连接转短链接
     * @param url
     */
    fun longUrlToShort(url:String?) {
        // Because Elvis binds tighter than the comparison, a missing URL counts as length 0. A
        // 60-character URL is sent for shortening; a 30-character one is stored as is.
        if(mGoodDetailInfo?.shareUrlShort?.length?:0 > 40){
            if (url != null) {
                val map = HashMap<String, String>()
                map.put("longUrl", url)
                // Sends the user's group id, or an empty string when there is no user.
                val groupId = MyApplication.getApp().getUserInfo()?.getGrpupId() ?: ""
                map.put("groupId", groupId)
                VolleyManager.sendPostNoDialog(TAG, context, this,154, "message/longToShort",map)
            }
        }else{
            mShortUrl = (mGoodDetailInfo?.shareUrlShort)?:""
        }
    }

    /**
     * Tag 154 sets mShortUrl when resultCode is "0" and returnObject exists. Other result codes
     * show the server message or a fixed toast. All other tags go to the base class.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        when(requestTag){
            154->{
                try{
                    if(!jsonObject.isNull("resultCode")){
                        if("0" == jsonObject.getString("resultCode")){
                            if(!jsonObject.isNull("returnObject")){
                                mShortUrl = jsonObject.getString("returnObject")
                            }else{
                                Log.e("----requestTag$requestTag","无returnObject--")
                            }
                        }else{
                            if(!jsonObject.isNull("message")){
                                Log.e("----后台处理失败message$requestTag","message--"+ jsonObject.getString("message"))
                                showToast(jsonObject.getString("message")+"")
                            }else{
                                Log.e("----$requestTag","resultCode返回异常且无message数据")
                                showToast("resultCode返回异常且无message数据")
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            else->{
                super.onSuccess(requestTag, jsonObject)
            }
        }
    }

    // 不保存页面状态
    protected override fun onSaveInstanceState(outState: Bundle) {

    }


    /**
     * Inflates one TextView per spec showing its ATTR text. The adapter's positions index into
     * mSpecs.
     */
    class SpecTagAdapter(var mInFlater:LayoutInflater, mData:MutableList<GoodDetailInfo.Spec>): TagAdapter<GoodDetailInfo.Spec>(mData){
        override fun getView(parent: FlowLayout?, position: Int, t: GoodDetailInfo.Spec): View {
            val tag = mInFlater.inflate(R.layout.item_good_detail_spec,parent,false) as TextView
            tag.text = t.ATTR ?: ""
            return tag
        }
    }

    /**
     * Inflates one TextView per string in mTags, showing an empty string for null.
     */
    class MyTagAdapter(var mInFlater:LayoutInflater, mData:MutableList<String>): TagAdapter<String>(mData){
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val tag = mInFlater.inflate(R.layout.layout_mall_item_tag,parent,false) as TextView
            tag.text = t ?: ""
            return tag
        }
    }

    /**
     * Icon width of 42dp, converted to pixels, used both for the icon views and for the name
     * indent in showGoodName.
     */
    val mTagImgWidht:Int = SizeUtils.dp2px(42f)
}
