/*
 * Shows one coupon's activation details and shares it to WeChat. onCreate runs initView,
 * registerListener and initData in order. initData reads the "id" extra and posts a request tagged
 * 52. requestSuccess parses the reply into mCommodity, fills the views, draws a QR code and keeps
 * its source string in shareUrl. share depends on both fields, so it only works after that reply
 * arrives, and it posts a counting request tagged 0x8f before handing the parameters to ShareSDK.
 */
package com.gz.goodneighbor.mvp_v.mall.mycoupon

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.google.gson.Gson
import com.google.zxing.CodeCreator
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.CommodityBean
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.TopTitleUtil

import org.json.JSONObject

class ActivationDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Coupon id from the launching intent, sent as the "Id" parameter and forwarded to the record
     * screen.
     */
    private var id: String? = ""
    /**
     * Filled from the whole info object of the tag-52 reply and null before it arrives, in which
     * case share uses its default title, text and launcher icon.
     */
    private var mCommodity: CommodityBean? = null
    /**
     * QRCODE string from the reply, used both as the QR image content and as the shared page URL.
     * While it is null or empty, share stops early.
     */
    private var shareUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation_details)
        initView()
        registerListener()
        initData()
    }

    override fun initView() {
        TopTitleUtil.setTitleBar(this, true, "激活详情", "")

    }

    override fun registerListener() {
        findViewById<TextView>(R.id.tv_activation_history).setOnClickListener(this)
        findViewById<Button>(R.id.btn_share).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Forwards the same coupon id under the same extra key, which the record screen reads
            // for its own query.
            R.id.tv_activation_history -> {
                //激活记录
                startActivity(Intent(context, ActivationRecordActivity::class.java).putExtra("id", id))
            }
            R.id.btn_share -> {
                //分享
                share()
            }
        }
    }

    override fun initData() {
        // Must be set before getUserCouponinfo runs, because that method asserts id is non-null
        // when it builds the request.
        id = intent.getStringExtra("id")
        getUserCouponinfo()
    }

    private fun getUserCouponinfo() {
        val map = HashMap<String, String>()
        map.put("Id", id!!)

        map.put("userId", MyApplication.getApp().userInfo.userId)
        // Tag 52 routes the reply to the matching branch in requestSuccess. userId comes from the
        // app-wide user info.
        VolleyManager.sendVolleyPost(TAG, context, this@ActivationDetailsActivity, 52, "goods/getUserCouponinfo", map)
    }

    /**
     * Only tag 52 is handled here, so the reply to the 0x8f counting request is ignored. Any JSON
     * error, such as a non-integer STATUS, is caught and printed, and views already filled keep
     * their text.
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        if (requestTag == 52) {
            try {
                if (!jsonObject!!.isNull("info")) {
                    val info = jsonObject.getJSONObject("info")
                    // Parsed before the STATUS check, so share can use the goods fields even when
                    // STATUS is null.
                    mCommodity = Gson().fromJson(info.toString(), CommodityBean::class.java)
                    // Each field below is written only when it is present and non-null, so absent
                    // fields keep the layout's text.
                    if (!info.isNull("STATUS")) {
                        //商品名称
                        if (!info.isNull("ORDERINFO"))
                            findViewById<TextView>(R.id.tv_commodity_name).text = info.getString("ORDERINFO")
                        //订单积分
                        if (!info.isNull("ORDER_INTEGRAL"))
                            findViewById<TextView>(R.id.tv_order_integral).text = info.getString("ORDER_INTEGRAL")
                        //卡券id
                        if (!info.isNull("COUPON_ID"))
                            findViewById<TextView>(R.id.tv_certificate_id).text = "卡券 ID: " + info.getString("COUPON_ID")
                        //激活码
                        if (!info.isNull("CODE"))
                            findViewById<TextView>(R.id.tv_activation_code).text = info.getString("CODE")
                        //二维码
                        if (!info.isNull("QRCODE")) {
                            shareUrl = info.getString("QRCODE")
                            // Builds a 400 by 400 bitmap and passes the launcher icon as the logo
                            // argument.
                            val qrCode = CodeCreator.createQRCode(info.getString("QRCODE"), 400, 400, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                            findViewById<ImageView>(R.id.iv_activation_qrcode).setImageBitmap(qrCode)
                        }
                        //使用次数
                        if (!info.isNull("USE_NUM"))
                            findViewById<TextView>(R.id.tv_certificate_usenum).text = "使用次数: " + info.getString("USE_NUM") + "次"
                        //0：未激活 1：已激活 2：已消费 3：已作废
                        when (info.getInt("STATUS")) {
                            0 -> {
                                findViewById<Button>(R.id.btn_share).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_certificate_status0or3).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_certificate_status0or3).text = "未激活"
                            }
                            1 -> {
                                findViewById<Group>(R.id.group_status1or2).visibility = View.VISIBLE
                                findViewById<Group>(R.id.group_usenum_status1).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_certificate_status1or2).text = "已激活"
                                //激活时间
                                if (!info.isNull("CREATE_TIME"))
                                    findViewById<TextView>(R.id.tv_certificate_starttime).text = "激活时间: " + info.getString("CREATE_TIME")
                            }
                            2 -> {
                                findViewById<Group>(R.id.group_status1or2).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_certificate_status1or2).text = "已消费"
                                //激活时间
                                if (!info.isNull("CREATE_TIME"))
                                    findViewById<TextView>(R.id.tv_certificate_starttime).text = "激活时间: " + info.getString("CREATE_TIME")
                            }
                            3 -> {
                                findViewById<TextView>(R.id.tv_certificate_status0or3).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_certificate_status0or3).text = "已作废"
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun share() {
        // A webpage share needs a URL, so a missing reply or QRCODE field ends the method here
        // with a toast.
        if (TextUtils.isEmpty(shareUrl)) {
            MToastUtils.showToast("无法分享!")
            return
        }

        // The count is posted before sharing starts, so cancelled or failed shares are counted
        // too. An empty id is sent when mCommodity is null.
        val infoId = mCommodity?.GOODS_ID ?: ""
        shardChangeCounts(infoId)
        val sp = Platform.ShareParams()
        sp.title = if (TextUtils.isEmpty(mCommodity?.GOODS_NAME)) "中国好邻居优惠券!" else mCommodity?.GOODS_NAME
        sp.text = if (TextUtils.isEmpty(mCommodity?.EXPLAIN)) "我通过中国好邻居分享了你一张优惠券快来领取吧!" else mCommodity?.EXPLAIN
        // With no picture URL, the launcher icon bitmap is sent as image data instead.
        if (TextUtils.isEmpty(mCommodity?.GOODS_PIC)) {
            sp.imageData = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        } else {
            sp.imageUrl = mCommodity?.GOODS_PIC
        }
        sp.url = shareUrl
        sp.shareType = Platform.SHARE_WEBPAGE//网页分享
        val wechat = ShareSDK.getPlatform(Wechat.NAME)//微信分享
        // Each outcome shows a toast. onError also logs the code i and prints the stack trace.
        wechat.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                MToastUtils.showToast("分享成功")
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败$i")
                runOnUiThread { MToastUtils.showToast("分享失败") }
                throwable.printStackTrace()
            }

            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享", "取消")
                MToastUtils.showToast("分享取消")
            }
        }
        wechat.share(sp)
    }

    /**
     * 统计次数
     */
    private fun shardChangeCounts(informationId: String) {
        // Records the goods id as a message of type GoodPosterActivity.TYPE_GOOD.
        sendSaveMessage(GoodPosterActivity.TYPE_GOOD, informationId)
    }

    /**
     * 分享
     */
    private fun sendSaveMessage(type: Int, msgId: String) {
        val map = HashMap<String, String>()
        map.put("msgId", msgId)
        map.put("userId", MyApplication.getApp().userInfo.userId)
        map.put("type", "" + type)
        // Posted without a loading dialog under tag 0x8f, which requestSuccess does not handle.
        VolleyManager.sendPostNoDialog(TAG, context, this, 0x8f, "message/send", map)
    }
}
