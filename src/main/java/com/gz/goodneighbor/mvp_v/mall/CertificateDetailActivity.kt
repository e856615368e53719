/*
 * Shows the detail page for one mall coupon and lets the user share it or exchange for it. The
 * launching intent supplies good_id, is_has and has_id, and initData posts a goods-info request
 * with tag 47. Its reply is parsed in getGoodDetailResult into mCommodity, which fills the views
 * and loads the coupon's explain HTML into the web view. The share and exchange actions read
 * mCommodity, and the exchange button does nothing until it is set. A confirmed exchange posts tag
 * 48, whose reply arrives through onSuccess, while tags 47 and 172 arrive through requestSuccess.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetDialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.CommodityBean
import com.gz.goodneighbor.mvp_v.mall.mycoupon.ActivationDetailsActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.OnDataListener
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.NetWorkUtil
import com.gz.goodneighbor.utils.PixelUtil
import com.gz.goodneighbor.utils.TopTitleUtil
import com.gz.goodneighbor.widget.NoScrollWebView

import kotlinx.android.synthetic.main.activity_certificate_detail.*

import org.json.JSONObject

/**
 *优惠券详情
 */
@SuppressLint("SetJavaScriptEnabled")
class CertificateDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     *商品id
     */
    private var goodId: String? = ""
    /**
     *是否是我的证券
     */
     private var isHas = false
    /**
     *有这个商品的id
     */
    private var hasId:String? = null
    /**
     * The views are set up and given listeners before initData starts the request, so the web view
     * settings are already applied when the detail reply later loads HTML into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificate_detail)
        initView()
        initWebView()
        registerListener()
        initData()
    }

    override fun initView() {
        TopTitleUtil.setTitleBar(this,true,"票券详情","")
    }

    @SuppressLint("NewApi")
    private fun initWebView() {
        // Both branches read the same settings object and differ only in cache mode: the network
        // is tried first when it is reachable, and cached content is preferred when it is not.
        val settings: WebSettings
        //初始化Setting
        if (NetWorkUtil.isNetworkAvailable(this)) {
            settings = wv_commodity_detail.settings
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            settings = wv_commodity_detail.settings
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        // Both overrides only call through to the default behaviour, so page progress and
        // JavaScript alert() handling are unchanged.
        wv_commodity_detail.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }


            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }


        })

        //Setting设置成false则webView无法执行JavaScript脚本
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
    }

    override fun registerListener() {
        iv_commodity_share.setOnClickListener(this)
        btn_commodity_exchange.setOnClickListener(this)
    }

    override fun initData() {
        // has_id is passed on unchanged to the activation screen, and is_has decides whether the
        // main button activates or exchanges.
        goodId = intent.getStringExtra("good_id")
        isHas = intent.getBooleanExtra("is_has",false)
        hasId = intent.getStringExtra("has_id")
        // With a null or empty id no request is sent, and the page keeps its layout defaults apart
        // from the toast.
        if (!TextUtils.isEmpty(goodId)) {
            getcommodityDetail()
        } else {
            MToastUtils.showToast("商品id获取失败!")
        }
    }

    /**
     * 获取商品详情
     */
    private fun getcommodityDetail() {
        val map = HashMap<String, String>()
        // goodId is non-empty here because initData checked it, while userInfo!! throws if no user
        // is stored in the application.
        map.put("Id", goodId!!)
        map.put("userId", MyApplication.getApp().userInfo!!.userId)
        // Tag 47 is the value that requestSuccess maps to getGoodDetailResult.
        VolleyManager.sendVolleyPost(
                TAG, context, this@CertificateDetailActivity as OnDataListener,
                47, "goods/getGoodsinfo", map
        )
    }

    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        when (requestTag) {
            //兑换商品
            48 -> exChangeGoodResult(requestTag,jsonObject)

            else -> super.onSuccess(requestTag, jsonObject)
        }
    }

    /**
     * 购买商品
     */
    fun buyGood() {
        // Only reached from onClick after its mCommodity null check, so the !! holds there.
        showDialogAffirmDialog(mCommodity!!)
    }

    /**
     * 兑换商品
     */
    fun exChangeGoodResult(requestTag: Int, jsonObject: JSONObject?) {
        // A reply with no resultCode gives no feedback at all. Code "0" is success. Any other code
        // shows the server's message, or a fixed text when there is none.
        if(!jsonObject!!.isNull("resultCode")) {
            if("0" == jsonObject.getString("resultCode")) {
                showToast("兑换成功")
            }else {
                if(!jsonObject.isNull("message")) {
                    Log.e("----后台处理失败"+requestTag,"message--"+jsonObject.getString("message"))
                    showToast(jsonObject.getString("message"))
                }else {
                    Log.e("----"+requestTag,"resultCode返回异常且无message数据")
                    showToast("resultCode返回异常且无message数据")
                }
            }
        }
    }

    /**
     * Marked as callable from page script. Such calls do not arrive on the UI thread, so the
     * layout change is posted with runOnUiThread.
     */
    @JavascriptInterface
    fun resize(height: Float) {
        runOnUiThread {
            LogUtil.i("高度", height.toString() + " ")
            //将webView的高动态的设置为网页的实际高度
            val params: ViewGroup.LayoutParams
            params = wv_commodity_detail.layoutParams
            // The page height is in CSS pixels and is scaled by screen density, so 300 at density
            // 3 gives 900 px.
            params.height = (height * resources.displayMetrics.density).toInt()

            // The layout params built next replace the ones just edited. With 900 px and 45 dp at
            // density 3 (135 px), the new height is 1035 px.
            val height = (height * resources.displayMetrics.density).toInt() + PixelUtil.dp2px(context,45f)
            // A width of 0 means match constraints, so the web view spans from the start of
            // tv_commodity_date to the parent's end, below the discounts label.
            val pparam = ConstraintLayout.LayoutParams(0,height)
            pparam.marginEnd = PixelUtil.dp2px(context,10f)
            pparam.topMargin = PixelUtil.dp2px(context,10f)
            pparam.topToBottom = tv_commodity_discounts_label.id
            pparam.startToStart = tv_commodity_date.id
            pparam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            wv_commodity_detail.layoutParams = pparam

        }
    }

    /**
     * Wraps an HTML fragment in a full page with a device-width viewport and CSS that keeps images
     * within the screen width. For example, "<p>a</p>" becomes
     * "<html><head>…</head><body><p>a</p></body></html>".
     */
    private fun getHtmlData(bodyHTML: String): String {
        val style = "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
        val head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> $style</head>"
        return "<html>$head<body>$bodyHTML</body></html>"
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view. Until the detail reply has set mCommodity, the exchange
        // button is ignored.
        when (v!!.id) {
               //分享
            R.id.iv_commodity_share -> share()

                //立即兑换
            R.id.btn_commodity_exchange -> {
                if(mCommodity != null) {
                    if(isHas) {
                        toActivationDetailsActivity()
                    }else {
                        buyGood()
                    }
                }
            }
        }
    }

    private fun toActivationDetailsActivity() {
        val intent = Intent(context, ActivationDetailsActivity::class.java)
        // hasId may be null when the intent had no has_id extra.
        intent.putExtra("id", hasId)
        startActivity(intent)
    }

    /**
     *商品详情实体对象
     */
    private var mCommodity:CommodityBean? = null

    /**
     * 分享
     */
    private fun share() {
        // A missing share URL stops sharing, including before the detail reply arrives, because
        // mCommodity?.SHAREURL is then null.
        if(TextUtils.isEmpty(mCommodity?.SHAREURL)) {
            MToastUtils.showToast("无法分享!")
            return
        }
        val sp = Platform.ShareParams()
        // Title, text and image each fall back to a fixed value when the coupon field is empty.
        // The image falls back to the launcher icon decoded as a bitmap.
        sp.setTitle(if(TextUtils.isEmpty(mCommodity?.GOODS_NAME)) {"示例商城优惠券!"} else {mCommodity?.GOODS_NAME})
        sp.setText(if(TextUtils.isEmpty(mCommodity?.EXPLAIN)){"我通过示例商城分享了你一张优惠券快来领取吧!"} else {mCommodity?.EXPLAIN})
        if(TextUtils.isEmpty(mCommodity?.GOODS_PIC)) {
            sp.setImageData(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        }else {
            sp.setImageUrl(mCommodity?.GOODS_PIC)
        }
        sp.setUrl(mCommodity?.SHAREURL)
        // Shared as a web page link through the WeChat friends platform, so the URL set above is
        // the link target.
        sp.shareType = Platform.SHARE_WEBPAGE
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        wechat.setPlatformActionListener(object :PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                MToastUtils.showToast("分享成功")
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享","失败"+i)
                // Only the error callback posts its toast through runOnUiThread.
                runOnUiThread {
                    MToastUtils.showToast("分享失败")
                }
                throwable.printStackTrace()
            }

            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享","取消")
                MToastUtils.showToast("分享取消")
            }

        })
        wechat.share(sp)//执行图文分享
    }

    /**
     * 兑换确认
     */
    private fun showDialogAffirmDialog(commodityBean: CommodityBean) {
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ticket_affirm, null)
        val tv_ticket_name = view.findViewById<View>(R.id.tv_ticket_name) as TextView
        val tv_ticket_exchange_type = view.findViewById<View>(R.id.tv_ticket_exchange_type) as TextView
        val tv_ticket_order_integral = view.findViewById<View>(R.id.tv_ticket_order_integral) as TextView
        val tv_ticket_need_integral = view.findViewById<View>(R.id.tv_ticket_need_integral) as TextView
        val tv_ticket_tv_ticket_order_integral_label = view.findViewById<View>(R.id.tv_ticket_tv_ticket_order_integral_label) as TextView
        val tv_ticket_need_integral_label = view.findViewById<View>(R.id.tv_ticket_need_integral_label) as TextView


        val iv_ticket_cancel = view.findViewById<View>(R.id.iv_ticket_cancel) as ImageView
        val btn_ticket_exchange = view.findViewById<View>(R.id.btn_ticket_exchange) as Button
        // CONVERT 6 marks a privilege-priced coupon whose cost is CONVERT_COUNT. Any other value
        // is priced in points from INTEGRAL, so CONVERT 1 with INTEGRAL 200 shows "200" in both
        // amount fields.
        if(commodityBean.CONVERT != 6) {
            tv_ticket_exchange_type.text = "示例商城积分"
            tv_ticket_tv_ticket_order_integral_label.text = "订单积分"
            tv_ticket_need_integral_label.text = "需付积分"
            tv_ticket_order_integral.text = "${commodityBean.INTEGRAL}"
            tv_ticket_need_integral.text = "${commodityBean.INTEGRAL}"
        }else {
            tv_ticket_exchange_type.text = "示例商城特权"
            tv_ticket_tv_ticket_order_integral_label.text = "订单特权"
            tv_ticket_need_integral_label.text = "需付特权"
            tv_ticket_order_integral.text = "${commodityBean.CONVERT_COUNT}"
            tv_ticket_need_integral.text = "${commodityBean.CONVERT_COUNT}"
        }
        // The !! throws if the coupon has no name, before the dialog is shown.
        tv_ticket_name.text = "${commodityBean.GOODS_NAME!!}"
        iv_ticket_cancel.setOnClickListener {
            dialog.cancel()
        }
        btn_ticket_exchange.setOnClickListener {
            // The request is asynchronous, so the sheet closes at once and the outcome is shown
            // later by exChangeGoodResult as a toast.
            exchangeGood()
            dialog.cancel()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * 提交兑换
     */
    fun exchangeGood() {
        val map = HashMap<String, String>()
        map.put("goods_id", goodId!!)
        map.put("userId", MyApplication.getApp().userInfo!!.userId)
        // String templates turn a null field into the text "null" rather than failing. Only
        // mCommodity itself must be non-null here.
        map.put("orderinfo", "${mCommodity!!.GOODS_NAME}")
        map.put("convert", "${mCommodity!!.CONVERT}")
        map.put("order_integral", "${mCommodity!!.INTEGRAL}")
        map.put("coupon_count", "${mCommodity!!.CONVERT_COUNT}")
        // Tag 48 routes the reply to exChangeGoodResult through onSuccess.
        VolleyManager.sendVolleyPost(
                TAG, context, this@CertificateDetailActivity as OnDataListener,
                48, "goods/gotoExchange", map
        )
    }

    /**
     * Builds an order with a nested details map for this coupon, and several of its fields are
     * fixed literals. Its reply uses tag 172, which requestSuccess hands to createOrderResult.
     */
    private fun createOrder() {
        val map = HashMap<String, Any>()
        val details = HashMap<Any,Any>()
        map["userId"] = MyApplication.getApp().userInfo.userId
        // ID!! throws if the parsed coupon has no ID.
        map["goods_id"] = mCommodity!!.ID!!
        map["pickup_time"] = "2018-3-30"
        map["adtype"] = "1"
        details["price"] = "1"
        details["jifen"] = mCommodity!!.INTEGRAL
        details["uantity"] = "1"
        details["goods_id"] = mCommodity!!.ID!!
        details.put("convert","${mCommodity!!.CONVERT}")
        map["details"] = details
        map["add_id"] = "1"
        VolleyManager.sendVolleyPost(
                TAG, context, this@CertificateDetailActivity as OnDataListener,
                172, "shopOrder/createOrder", map
        )
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        // Tags other than 47 and 172 are ignored here, and jsonObject!! throws on a null body for
        // tag 47.
        when (requestTag) {
             //获取商品详情结果
            47 -> getGoodDetailResult(jsonObject!!)
            172 -> createOrderResult(jsonObject)
        }

    }

    fun getGoodDetailResult(jsonObject: JSONObject) {
        try {
            // A reply without "info" leaves mCommodity unchanged and the views untouched.
            if (!jsonObject.isNull("info")) {
                val info = jsonObject.getJSONObject("info")
                // Gson fills the bean from the "info" fields. Every view below is updated only
                // when its source field is present, so missing fields keep the layout defaults.
                mCommodity = Gson().fromJson(info.toString(), CommodityBean::class.java)!!
                if (!TextUtils.isEmpty(mCommodity?.GOODS_PIC)) {
                    ImageLoader.loadForDefault(
                            mCommodity!!.GOODS_PIC, iv_commodity_pic,
                            0, R.drawable.ic_default_2
                    )
                }
                if (!TextUtils.isEmpty(mCommodity?.GOODS_NAME)) {
                    tv_commodity_name.text = mCommodity?.GOODS_NAME
                }
                if (!TextUtils.isEmpty(mCommodity?.START_TIME) && !TextUtils.isEmpty(mCommodity?.END_TIME)) {
                    // The validity range is written to two views in the form "start至end".
                    tv_commodity_data_1.text = "${mCommodity?.START_TIME}至${mCommodity?.END_TIME}"
                    tv_commodity_date.text = "${mCommodity?.START_TIME}至${mCommodity?.END_TIME}"
                }
                if (!TextUtils.isEmpty("${mCommodity?.EMPLOY_COUNT}")) {
                    tv_commodity_sale.text = "已售${mCommodity?.EMPLOY_COUNT}张"
                }
                if(mCommodity!!.CONVERT != 6) {
                    tv_commodity_price.text = "${mCommodity?.INTEGRAL}"
                    tv_commodity_price1.text = "积分"
                }else {
                    tv_commodity_price.text = "${mCommodity?.CONVERT_COUNT}"
                    tv_commodity_price1.text = "特权"
                }

                // An owned coupon shows an activate label. Otherwise the button shows the price
                // and unit, so INTEGRAL 200 with CONVERT 1 reads "200积分兑换", and CONVERT_COUNT 3
                // with CONVERT 6 reads "3特权兑换".
                if(isHas) {
                    btn_commodity_exchange.text = "立即激活"
                }else {
                    if (mCommodity!!.CONVERT != 6) {
                        btn_commodity_exchange.text = "${mCommodity?.INTEGRAL}" + "积分兑换"
                    } else {
                        btn_commodity_exchange.text = "${mCommodity?.CONVERT_COUNT}" + "特权兑换"
                    }
                }


                if (!TextUtils.isEmpty("${mCommodity?.ORIGINAL_PRICE}")) {
                    // The original price is struck through and given a yuan suffix.
                    tv_commodity_old_price?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                    tv_commodity_old_price.text = "${mCommodity?.ORIGINAL_PRICE}" + "元"
                }
                if (!TextUtils.isEmpty(mCommodity?.EXPLAIN)) {
                    // The null base URL means relative links in the explain HTML have no base to
                    // resolve against.
                    wv_commodity_detail.loadDataWithBaseURL(
                            null, getHtmlData(mCommodity!!.EXPLAIN!!)
                            , "text/html", "UTF-8", null
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createOrderResult(jsonObject: JSONObject?) {
    }


}
