package com.gz.goodneighbor.mvp_v.mine.partner

import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.app.ActivityOptionsCompat

import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.my.pertner.ShareBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.imageloader.ImageLoader
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.image.ImageUtil
import kotlinx.android.synthetic.main.activity_my_partner.*

import org.json.JSONException
import org.json.JSONObject

/**
 * detail: 我的合伙人后台
 */

class MyPartnerActivity : MyBaseActivity() {

    private var mParnerCenterInfo: PartnerCenterInfo? = null
    var mQrDownSuccess = false

    var mShareBean: ShareBean? = null
    var mQrRetryTime = 0
    var QR_RETRY_MAX_TIME = 3

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "合伙人后台")

    }

    override fun initData() {
        ImageLoader.loadCircle(
            context,
            MyApplication.getApp().userInfo!!.cupic,
            iv_partner_user_img,
            R.mipmap.ic_launcheraaaa_round
        )
        tv_partner_user_name.text = MyApplication.getApp().userInfo!!.cuname

        getInfo()
        getPost()

    }

    override fun registerListener() {

    }

    /**
     * 查看订单
     */
    private fun toOrderActivity() {
        val intent = Intent(context, PerformanceActivity::class.java)
        intent.putExtra("page_type", PerformanceActivity.PAGE_TYPE_ORDER)
        startActivity(intent)
    }

    /**
     * 查看我的客户
     */
    private fun toMyPersonActivity() {
        val intent = Intent(context, PertnerPersonActivity::class.java)
        intent.putExtra("type", PertnerPersonActivity.TYPE_MY)
        startActivity(intent)
    }

    private fun toOtherPersonActivity() {
        val intent = Intent(context, PertnerPersonActivity::class.java)
        intent.putExtra("type", PertnerPersonActivity.TYPE_OUTHER)
        startActivity(intent)
    }

    /**
     * 查看业绩
     */
    fun toPerformanceActivity() {
        val intent = Intent(context, PerformanceActivity::class.java)
        intent.putExtra("page_type", PerformanceActivity.PAGE_TYPE_PERFORMANCE)
        startActivity(intent)
    }


    fun getInfo() {
        val params = HashMap<String, String>()
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        params.put("userId", userId)
        VolleyManager.sendVolleyPost(TAG, context, this, 196, "partner/partnerPersonalCenter", params)
    }

    fun getPost() {
        val params = HashMap<String, String>()
        val userId = MyApplication.getApp().userInfo?.userId ?: ""
        params.put("userId", userId)
        VolleyManager.sendVolleyPost(TAG, context, this, 202, "partner/getPartnerShare", params)
    }


    @Throws(Exception::class)
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            196 -> {
                getPartnerPersonalCenterResult(jsonObject)
            }
            202 -> {
                getPartnerShareResult(jsonObject)
            }


        }
    }

    /**
     * 合伙人信息回调
     */
    @Throws(JSONException::class)
    private fun getPartnerPersonalCenterResult(jsonObject: JSONObject?) {

        jsonObject?.let {
            if (!it.isNull("map")) {
                val jsonObject = it.getJSONObject("map")
                mParnerCenterInfo = Gson().fromJson(jsonObject.toString(), PartnerCenterInfo::class.java)
                showInfo()
            }

        }
    }


    /**
     * 获取分享文案和二维码
     */
    @Throws(JSONException::class)
    private fun getPartnerShareResult(jsonObject: JSONObject?) {

        jsonObject?.let {
            if (!it.isNull("map")) {
                val jsonObject = it.getJSONObject("map")
                mShareBean = Gson().fromJson(jsonObject.toString(), ShareBean::class.java)
                downQrCode()

                tv_partner_post_text.text = mShareBean?.SLOGAN ?: ""
            }

        }
    }


    private fun downQrCode() {
        MyImageLoader.loadForCallback(context, mShareBean?.FXQRCODEIMG ?: "", object : MyImageLoader.CallBack {
            override fun onSuccess(resource: Bitmap, content: Any?) {
                LogUtils.d("logo down success ")

                mQrDownSuccess = true

                iv_partner_post_qr.setImageBitmap(resource)
            }

            override fun onError(message: String) {
                LogUtils.d("onLoadFailed")
                mQrRetryTime++
                if (mQrRetryTime > QR_RETRY_MAX_TIME) {
                    showToast("二维码下载失败")
                } else {
                    downQrCode()
                }
            }
        })
    }


    fun sharePoster() {

        if (mShareBean == null || !mQrDownSuccess) {
            showToast("请等待页面加载完成")
            return
        }
        mBottomBitmap = ImageUtil.view2Bitmap(cl_partner_qr_content)
        val intent = Intent(context, GoodPosterActivity::class.java)
        val bean = PostBean()
        bean.type = GoodPosterActivity.TYPE_PARTNER
        bean.msgId = mShareBean?.USERID
        bean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        bean.imageUrl = mShareBean?.PIC
        bean.title = MyApplication.getApp().userInfo?.cuname + "提醒您"
        bean.text = "长按二维码购买/激活"
        bean.qrType = GoodPosterActivity.QR_TYPE_URL
        bean.qrUrl = mShareBean?.FXQRCODEIMG
        bean.isShowCopyText = true
        bean.copyText = mShareBean?.SHARE_TXT ?: ""
        bean.isShowBottom = false

        intent.putExtra("post_bean", bean)
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())

    }

    private fun showInfo() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_partner
    }

    override fun onDestroy() {
        mBottomBitmap = null
        super.onDestroy()

    }

    companion object {
        var mBottomBitmap: Bitmap? = null
    }


}
