/*
 * Shows a share sheet that posts a web page built from separate intent extras (title, detail, url,
 * image url) to WeChat chat or Moments, and can also copy a piece of text. initVariables copies
 * the extras into fields, initWidget draws the copy row and wires the clicks, and onClick sends
 * each tap to share, to the copy toggle or to closing. share builds a ShareBean, hands it to
 * WechatShare, and closes the screen. Through its listener it copies the text if the shared
 * SpConstants.is_share_img_copy flag is on, and it records the share through AppPresneter.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.transition.Fade
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare

class ShareActivity : BaseActivity() {


    private var mShareTitle: String? = null

    private var mShareDetail: String? = null

    private var mShareUrl: String? = null

    private var mImgUrl: String? = null

    /**
     * Read with getIntExtra and a default of 0, so it is never null after initVariables. A missing
     * "type" extra is recorded as "0".
     */
    private var mType: Int? = null

    /**
     * Fade enter and exit transitions are set only on Lollipop and later, where Window transitions
     * exist. They pair with the scene-transition bundle that the companion openers pass.
     */
    override fun initBefore() {
        super.initBefore()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.enterTransition = Fade().setDuration(300)
            window.exitTransition = Fade().setDuration(300)
        }
    }

    override fun initStatusBar() {
        mImmersionBar = ImmersionBar.with(this)
        // Applies the immersive status bar with the root layout as the title bar view, and uses
        // dark status icons.
        mImmersionBar!!.statusBarDarkFont(true, 0.2f).titleBar(findViewById<ConstraintLayout>(R.id.cl_share_root)).keyboardEnable(true).init()
    }

    override fun initVariables() {
        super.initVariables()
        mShareTitle = intent.getStringExtra("share_title")
        mShareDetail = intent.getStringExtra("share_detail")
        mShareUrl = intent.getStringExtra("share_url")
        mImgUrl = intent.getStringExtra("img_url")
        mType = intent.getIntExtra("type", 0)
        mMessageId = intent.getStringExtra("message_id")
        mMessageType = intent.getStringExtra("message_type")
        mCopyText = intent.getStringExtra("copy_text")
    }


    override fun initWidget() {
        super.initWidget()
        showCopy()
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_share_share_wechat) as View, this)
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_share_share_friend), this)
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_share_text_copy), this)
        // Taps on the outer root and on cl_share both close the sheet via onBackPressed.
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_share_root), this)
        clickViewListener(findViewById<ConstraintLayout>(R.id.cl_share), this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.cl_share_share_wechat -> {
                share(Wechat.NAME)
            }
            R.id.cl_share_share_friend -> {
                share(WechatMoments.NAME)
            }
            R.id.cl_share_text_copy -> {
                // Flips the global copy flag, then redraws the checkbox. The flag is read again
                // only when a share starts, so toggling never copies by itself.
                SpConstants.is_share_img_copy = !SpConstants.is_share_img_copy
                showCopy()
            }
            R.id.cl_share_root, R.id.cl_share -> {
                onBackPressed()
            }
        }
    }

    /**
     * 复制相关属性
     */
    private var mCopyText: String? = null

    /**
     * 显示复制
     */
    fun showCopy() {
        // A null or empty copy text hides the whole copy row. Otherwise the text is shown, and the
        // check icon mirrors SpConstants.is_share_img_copy. This relies on initVariables having
        // filled mCopyText first.
        if (mCopyText.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.cl_share_text).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_share_text).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_share_more_text).text = mCopyText!!

            if (SpConstants.is_share_img_copy) {
                findViewById<ImageView>(R.id.iv_share_copy).setImageResource(R.mipmap.ic_check_on_white)
            } else {
                findViewById<ImageView>(R.id.iv_share_copy).setImageResource(R.mipmap.ic_check_off_white)
            }
        }
    }

    /**
     * 消息相关参数
     */

    /**
     * id
     */
    private var mMessageId: String? = null

    /**
     * 分享渠道 微信 朋友圈
     */
    private var mMessageShareType: String? = null

    private var mMessageType: String? = null

    /**
     * 分享
     */
    fun share(shareType: String) {

        // Only Wechat.NAME maps to SHARE_TYPE_WECHAT. Every other target, WechatMoments.NAME
        // included, is recorded as SHARE_TYPE_MOMENTS.
        mMessageShareType = if (shareType == Wechat.NAME) Constants.SHARE_TYPE_WECHAT else Constants.SHARE_TYPE_MOMENTS
        //网页分享参数
        val shareWebPager = ShareBean.ShareWebPager(mShareTitle
                ?: "中国好邻居", mShareDetail
                ?: "中国好邻居", mShareUrl
                ?: "", mImgUrl ?: "")

        val shareBean = ShareBean(shareWebPager = shareWebPager)

        // Without an image URL, the launcher icon is decoded as the thumbnail. For example, a
        // missing "img_url" extra leaves mImgUrl null, the pager gets "", isNullOrEmpty is true,
        // and imageData is set.
        if(shareBean.shareWebPager?.imageUrl.isNullOrEmpty()){
            shareBean.shareWebPager?.imageData = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        }

        val wechatShare = WechatShare(shareBean, shareType, object : SharePlatformActionListener() {
            override fun onBefore() {
                super.onBefore()
                // The text is copied to the clipboard only when the flag is on and there is text.
                // The share record is sent on every onBefore call.
                if (SpConstants.is_share_img_copy) {
                    if (!mCopyText.isNullOrEmpty()) {
                        mContext.copyText(mCopyText ?: "")
                    }
                }
                sendSaveMessage(mType ?: 0, mMessageId, mMessageShareType ?: "", mMessageType
                        ?: "")
            }
        })

        // The fixed value 4 is handed to WechatShare.share. ShareAllActivity takes this value from
        // the "share_type" extra, with the same default.
        wechatShare.share(4)

        // The sheet is closed straight after the share is handed off, so it does not wait for the
        // listener.
        onBackPressed()
    }

    /**
     * 保存分享消息
     */
    private fun sendSaveMessage(type: Int?, msgId: String?, shareType: String, msgType: String) {
        //无需回调
        AppPresneter.saveShareRecord(msgId ?: "", type.toString(), shareType, msgType)
    }

    override fun getMLayoutId(): Int = R.layout.activity_share




    companion object {
        /**
         * 打开
         */
        fun openShareActivity(activity: Activity, intent: Intent) {
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle())
        }

        /**
         * 打开
         */
        fun openShareActivity(fragment: Fragment, intent: Intent, activity: Activity) {
            // makeSceneTransitionAnimation needs an Activity, so the fragment variant takes the
            // host activity separately for the options bundle.
            fragment.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle())
        }
    }

}
