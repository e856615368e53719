/*
 * Builds a partner share poster from data the server returns and hands it to GoodPosterActivity.
 * initData posts the user id to "partner/getPartnerShare" with tag 202. requestSuccess routes that
 * tag to getPartnerShareResult, which parses the "map" object into mShareBean and fills the QR
 * image, slogan and poster image. sharePoster snapshots the QR content layout into the
 * companion-held mBottomBitmap and then launches GoodPosterActivity with a PostBean built from
 * mShareBean. The bitmap outlives the activity instance until onDestroy clears it.
 */
package com.gz.goodneighbor.mvp_v.mine.partner

import android.content.Intent
import android.graphics.Bitmap
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityOptionsCompat
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.image.ImageUtil
import org.json.JSONObject

/**
 * 发送海报
 */
class PartnerPostActivity : MyBaseActivity() {

    /**
     * The companion makes mBottomBitmap shared across all instances, so destroying any instance of
     * this activity clears it.
     */
    companion object {
        var mBottomBitmap: Bitmap? = null
    }

    /**
     * Stays null until a successful response with a "map" object; sharing before that builds a
     * PostBean with null ids and URLs.
     */
    var mShareBean: ShareBean? = null

    override fun initData() {
        getPost()
    }

    override fun registerListener() {
        findViewById<ImageView>(R.id.toptitle_iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.btn_partner_poster).setOnClickListener {
            sharePoster()
        }
    }

    fun getPost() {
        val map = HashMap<String, String>()
        // With no logged-in user info the request is still sent, with an empty userId.
        val userId =
                MyApplication.getApp().userInfo?.userId ?: ""
        map["userId"] = userId
        // Tag 202 must match the branch in requestSuccess, otherwise the response is dropped.
        VolleyManager.sendVolleyPost(
                TAG, context, this, 202, "partner/getPartnerShare", map)
    }


    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        // Tags other than 202 are ignored here after the base class has handled the response.
        when (requestTag) {
            202 -> getPartnerShareResult(jsonObject)
        }
    }

    private fun getPartnerShareResult(jsonObject: JSONObject?) {
        // A null response, or a missing or null "map", leaves the views on their layout defaults
        // and mShareBean null.
        if (jsonObject != null) {
            if (!jsonObject.isNull("map")) {
                val jsonItem = jsonObject.getJSONObject("map")
                mShareBean = Gson().fromJson(jsonItem.toString(), ShareBean::class.java)
                ImageLoader.loadForDefault(
                        mShareBean?.FXQRCODEIMG ?: "",
                        findViewById(R.id.iv_partner_post_qr),
                        R.drawable.ic_default
                )
                findViewById<TextView>(R.id.tv_partner_post_text).text = mShareBean?.SLOGAN ?: ""
                ImageLoader.loadForDefault(
                        mShareBean?.PIC ?: "",
                        findViewById(R.id.iv_partner_poster),
                        R.drawable.ic_default
                )
            }
        }
    }

    fun sharePoster() {
        findViewById<ConstraintLayout>(R.id.cl_partner_qr_content).let {
            // Captures the QR area as it is drawn at the moment of tapping and stores it in the
            // shared static field before the next activity starts.
            mBottomBitmap = ImageUtil.view2Bitmap(it)
        }
        startActivity(
                Intent(context, GoodPosterActivity::class.java)
                        .putExtra("post_bean", PostBean().apply {
                            type = GoodPosterActivity.TYPE_PARTNER
                            msgId = mShareBean?.USERID
                            imageType = GoodPosterActivity.IMAGE_TYPE_URL
                            imageUrl = mShareBean?.PIC
                            // The title is the user's CUNAME followed by a fixed reminder suffix.
                            title = "${MyApplication.getApp().userInfo?.CUNAME}提醒您"
                            text = "长按二维码购买/激活"
                            qrType = GoodPosterActivity.QR_TYPE_URL
                            qrUrl = mShareBean?.FXQRCODEIMG
                            isShowCopyText = true
                            // A missing share text becomes an empty copy text.
                            copyText = mShareBean?.SHARE_TXT ?: ""
                            isShowBottom = false
                        }),
                ActivityOptionsCompat.makeSceneTransitionAnimation(this@PartnerPostActivity).toBundle()
        )
    }

    /**
     * Window focus can change many times, for example on every return to this screen.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        findViewById<ImageView>(R.id.toptitle_iv_back).layoutParams.let {
                val layoutParams = it as ConstraintLayout.LayoutParams
                // The zero-margin check applies the status-bar offset only once, so repeated focus
                // changes do not stack the offset. It pushes the back button below the status bar
                // with a 4dp left inset.
                if (layoutParams.topMargin == 0) layoutParams.setMargins(
                        SizeUtils.dp2px(4f), BarUtils.getStatusBarHeight(), 0, 0)
                // Reassigning the params makes the view lay out again with the new margins.
                findViewById<ImageView>(R.id.toptitle_iv_back).layoutParams = layoutParams
        }
    }

    override fun onDestroy() {
        // Clears the static bitmap so the captured image does not outlive the screen that made it.
        mBottomBitmap = null
        super.onDestroy()
    }

    override fun initView() {
    }

    override fun getLayoutRes() = R.layout.activity_partner_post
}
