/*
 * Shows the same share sheet as ShareActivity, but shares a prebuilt ShareBean taken from the
 * intent as a Parcelable, together with a share mode that the caller picks. The flow is
 * initVariables to read the extras, then initWidget to draw the copy row and wire the clicks, then
 * onClick to share, toggle copying or close. share wraps the bean in WechatShare, and when the
 * listener's onBefore fires it copies text if the global SpConstants.is_share_img_copy flag is on
 * and records the share through AppPresneter. No fallback title or thumbnail is added.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.app.Activity
import android.content.Intent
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

/**
 * @package: com.gz.goodneighbor.mvp_v.mall
 * @description: 分享所有类型
 */
class ShareAllActivity : BaseActivity() {

    /**
     * Null when the "share_bean" extra is absent. In that case share returns without doing
     * anything and the sheet stays open.
     */
    private var mShareBean: ShareBean? = null

    /**
     * The mode passed to WechatShare.share. It keeps 4 when the "share_type" extra is missing.
     */
    private var mShareType = 4

    private var mType: Int? = null

    override fun initBefore() {
        super.initBefore()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.enterTransition = Fade().setDuration(300)
            window.exitTransition = Fade().setDuration(300)
        }
    }

    override fun initStatusBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar!!.statusBarDarkFont(true, 0.2f).titleBar(findViewById<ConstraintLayout>(R.id.cl_share_root)).keyboardEnable(true).init()
    }

    override fun initVariables() {
        super.initVariables()
        mShareBean = intent.getParcelableExtra("share_bean")
        mShareType = intent.getIntExtra("share_type", mShareType)
        // The default of 0 means mType is non-null after this point, and it is recorded as "0"
        // when the extra is absent.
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
                // Toggles the copy flag shared with ShareActivity and refreshes the check icon.
                // Nothing is copied until a share starts.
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
        // Hides the copy row for null or empty text. Otherwise it shows the text and sets the
        // check icon from the flag. This depends on mCopyText from initVariables.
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
     * 平台
     */
    fun share(target: String) {
        // Guards against a missing bean. No record is sent and the screen is not closed unless a
        // bean arrived.
        if (mShareBean != null) {
            // Wechat.NAME maps to SHARE_TYPE_WECHAT, and any other target maps to
            // SHARE_TYPE_MOMENTS.
            mMessageShareType = if (target == Wechat.NAME) Constants.SHARE_TYPE_WECHAT else Constants.SHARE_TYPE_MOMENTS

            val wechatShare = WechatShare(mShareBean!!, target, object : SharePlatformActionListener() {
                override fun onBefore() {
                    super.onBefore()
                    // Copies only when the flag is on and the text is non-empty. The share record
                    // is sent regardless.
                    if (SpConstants.is_share_img_copy) {
                        if (!mCopyText.isNullOrEmpty()) {
                            mContext.copyText(mCopyText ?: "")
                        }
                    }
                    sendSaveMessage(mType ?: 0, mMessageId, mMessageShareType ?: "", mMessageType
                            ?: "")
                }
            })

            // Uses the caller-chosen mode; for example, an intent with no "share_type" extra
            // passes 4.
            wechatShare.share(mShareType)

            // Closes the sheet right after handing off the share, without waiting for the
            // listener.
            onBackPressed()
        }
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
            // The fragment starts the activity, but the transition bundle is built from the given
            // activity, because makeSceneTransitionAnimation requires one.
            fragment.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle())
        }
    }

}
