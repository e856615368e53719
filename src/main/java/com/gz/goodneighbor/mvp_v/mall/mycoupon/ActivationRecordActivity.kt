/*
 * Shows the activation record for one coupon. initData reads the same "id" extra that
 * ActivationDetailsActivity passes in and posts it with the current user id under tag 53.
 * requestSuccess fills the record's text views from the reply's info object. No listeners are
 * registered, so the screen only displays data.
 */
package com.gz.goodneighbor.mvp_v.mall.mycoupon

import android.os.Bundle
import android.widget.TextView

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.TopTitleUtil

import org.json.JSONObject

class ActivationRecordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation_record)
        initView()
        registerListener()
        initData()
    }

    override fun initView() {
        TopTitleUtil.setTitleBar(this, true, "激活记录", "")
    }

    override fun registerListener() {

    }

    override fun initData() {
        getUserCouponinfo()
    }

    private fun getUserCouponinfo() {
        val map = HashMap<String, String>()
        // The extra must be present, because the non-null assertion below throws before any
        // request is sent.
        val id = intent.getStringExtra("id")
        map.put("Id", id!!)

        map.put("userId", MyApplication.getApp().userInfo.userId)
        // Tag 53 routes the reply to requestSuccess. The parameters match the details screen's,
        // but the endpoint differs.
        VolleyManager.sendVolleyPost(TAG, context, this@ActivationRecordActivity, 53, "goods/getUserCouponActivateinfo", map)
    }

    /**
     * Nothing is shown unless info exists and has a non-null STATUS. Each field is then filled
     * only when it is present. JSON errors are caught and printed, and texts already set are kept.
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        if (requestTag == 53) {
            try {
                if (!jsonObject!!.isNull("info")) {
                    val info = jsonObject.getJSONObject("info")
                    if (!info.isNull("STATUS")) {
                        //商品名称
                        if (!info.isNull("ORDERINFO"))
                            findViewById<TextView>(R.id.tv_item_commodity_name).text = info.getString("ORDERINFO")
                        //卡券id
                        if (!info.isNull("COUPON_ID"))
                            findViewById<TextView>(R.id.tv_item_certificate_id).text = "卡券 ID: " + info.getString("COUPON_ID")
                        //激活时间
                        if (!info.isNull("ACTIVATE_TIME"))
                            // ACTIVATE_TIME is shown exactly as received, with no reformatting.
                            findViewById<TextView>(R.id.tv_item_activationtime).text = info.getString("ACTIVATE_TIME")
                        //姓名
                        if (!info.isNull("NAME"))
                            findViewById<TextView>(R.id.tv_item_name).text = info.getString("NAME")
                        //电话
                        if (!info.isNull("MOBILE"))
                            findViewById<TextView>(R.id.tv_item_phone).text = info.getString("MOBILE")
                        //推荐人
                        if (!info.isNull("REFERRER"))
                            findViewById<TextView>(R.id.tv_item_referee).text = info.getString("REFERRER")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
