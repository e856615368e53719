/*
 * Shows a matchmaking event page in a web view and lets the user share it as a link to WeChat
 * chats or Moments, or open a poster screen for it. initView reads the url, title and event bean
 * from the intent, loads the page, and enables the two share buttons only when the bean's STAUTS
 * is "1". The overlay cl_share is state shared by all share paths: the link button shows it, the
 * poster button acts only while it is hidden, a share or the back key hides it. Every share path
 * first passes the same VipLevelHelper check for the matchmaking-invite module.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v4.app.ActivityOptionsCompat
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.blankj.utilcode.util.LogUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.utils.FileUtil
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.helper.VipLevelHelper
import com.gz.goodneighbor.widget.webview2.MyWebView

import kotlinx.android.synthetic.main.activity_matchmaking_url.*

import java.util.HashMap

class MatchmakingUrlActivity : MyBaseActivity() {

    private var mUrl: String? = null

    private var mTitle: String? = null

    private var mIsLoaded = false


    /**
     * Event bean from the "bean" intent extra; it supplies the ID, share texts, picture and URLs
     * for both share paths and stays null if the extra is absent.
     */
    private var mMatchmakingActivityBean: MatchmakingActivityBean? =null

    /**
     * 消息id
     */
    private var mMsgId: String? = null
    private var fileUtil: FileUtil? =null    /**
     * 获取布局id
     * @return
     */
    override fun getLayoutRes(): Int = R.layout.activity_matchmaking_url


    override fun initBeforSetContent() {
        super.initBeforSetContent()
    }

    /**
     * 初始化view
     */
    override fun initView() {
        mUrl = intent.getStringExtra("url")
        mTitle = intent.getStringExtra("title")
        initToolbar(TOOLBAR_TYPE_NATIVE, true,"")
        LogUtils.d(mUrl)
        mwv_matchmaking_url.setShowProgressBar(true)
        // A missing url extra is loaded as an empty string.
        mwv_matchmaking_url.loadForUrl(mUrl?:"")
        mwv_matchmaking_url.setListener(object :MyWebView.OnWebviewListener(){
            override fun onPageFinish(view: WebView?) {
                super.onPageFinish(view)
                mIsLoaded = true
            }

            override fun onPageLoadTitle(view: WebView?, title: String) {
                super.onPageLoadTitle(view, title)
                // The page's own title replaces the empty toolbar title set by initToolbar.
                this@MatchmakingUrlActivity.setTitle(title)
            }
        })
        mMatchmakingActivityBean=intent.getParcelableExtra("bean")
        // A missing bean yields null here, which is not "1", so both share buttons end up
        // disabled.
        if ( mMatchmakingActivityBean?.STAUTS=="1") {
            tv_matchmaking_detail_share_poster.isEnabled = true
            tv_matchmaking_detail_share_url.isEnabled = true
        }
        else{
            tv_matchmaking_detail_share_poster.isEnabled = false
            tv_matchmaking_detail_share_url.isEnabled = false
        }
    }



    override fun initData() {
        fileUtil= FileUtil(context)
    }

    override fun registerListener() {
        // Tapping the overlay itself dismisses it.
        cl_share.setOnClickListener { hideShareDialog() }
        cl_matchmaking_share_wechat.setOnClickListener { share(Wechat.NAME) }
        cl_matchmaking_share_friend.setOnClickListener { share(WechatMoments.NAME) }
        tv_matchmaking_detail_share_poster.setOnClickListener {
            //海报分享
            if (cl_share.visibility == View.GONE) {
                toSharePosterActivity()
            }
        }
        tv_matchmaking_detail_share_url.setOnClickListener { showShareDialog() }
    }

    /**
     * 显示分享弹框
     */
    fun showShareDialog() {
        val vipLevelHelper = VipLevelHelper("相亲会邀约功能", "使用", VipLevelHelper.MODULE_LEVEL_MATCHMAKING_INVITE, VipLevelHelper.CODE_MATCHMAKING_INVITE_JOIN)
        // The overlay appears only when the helper's level check passes.
        if (vipLevelHelper.isAccordLevel(true,this)) {
            cl_share.visibility = View.VISIBLE
        }
    }

    fun hideShareDialog() {
        cl_share.visibility = View.GONE
    }

    override fun onDestroy() {
        // The web view is recycled before the base class tears the activity down.
        mwv_matchmaking_url.recycle()
        super.onDestroy()
    }

    /**
     * 保存消息记录
     * @param sendType
     * @param msgId
     * @param shareType
     */
    private fun sendSaveMessage(sendType: Int?, msgId: String?, shareType: String, msgType: String) {
        // A null msgId is sent as ""; a null sendType becomes the string "null" through
        // toString().
        AppPresneter.saveShareRecord(msgId ?: "", sendType.toString(), shareType, msgType)
    }

    /**
     * 跳转海报页面,分享海报
     */
    private fun toSharePosterActivity() {
        val vipLevelHelper = VipLevelHelper("相亲会邀约功能", "使用", VipLevelHelper.MODULE_LEVEL_MATCHMAKING_INVITE, VipLevelHelper.CODE_MATCHMAKING_INVITE_JOIN)
        // Same level check as the link share; on failure nothing opens.
        if (vipLevelHelper.isAccordLevel(true,this)) {
            val intent = Intent(context, GoodPosterActivity::class.java)
            val postBean = PostBean()
            postBean.type = GoodPosterActivity.TYPE_MATCHMAKING
            // Without a bean or ID the poster gets an empty message id.
            val msgId = mMatchmakingActivityBean?.ID ?: ""
            postBean.msgId = msgId
            postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
            postBean.imageUrl = mMatchmakingActivityBean?.SHAREPIC
            postBean.title = "你的专属红娘" + MyApplication.getApp().getUserInfo()?.getCUNAME()
            postBean.text = "你与TA就差一场邂逅"
            postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
            postBean.qrCodeLong = mMatchmakingActivityBean?.EWMURL
            postBean.isShowCopyText = false
            postBean.copyText = mMatchmakingActivityBean?.SHARE_TXT ?: null
            // The scene-transition bundle is passed to startActivity so the poster screen opens
            // with that animation.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
            intent.putExtra("post_bean", postBean)
            startActivity(intent, options.toBundle())
        }
    }

    /**
     * 分享到微信
     */
    private fun share(type: String) {
        val vipLevelHelper = VipLevelHelper("相亲会邀约功能", "使用", VipLevelHelper.MODULE_LEVEL_MATCHMAKING_INVITE, VipLevelHelper.CODE_MATCHMAKING_INVITE_JOIN)
        if (vipLevelHelper.isAccordLevel(true,this)) {
            // Without a share URL the user gets a toast and nothing is recorded or shared.
            if (TextUtils.isEmpty(mMatchmakingActivityBean?.SHAREURL)) {
                MToastUtils.showToast("无法分享!")
                return
            }
            // Any type other than Wechat.NAME is treated as Moments, e.g. WechatMoments.NAME gives
            // SHARE_TYPE_MOMENTS.
            val shareType = if (type == Wechat.NAME) Constants.SHARE_TYPE_WECHAT else Constants.SHARE_TYPE_MOMENTS
            val msgId = mMatchmakingActivityBean?.ID ?: ""
            // The share record is saved before the platform share runs, so it is stored even if
            // the share later fails or is cancelled.
            sendSaveMessage(GoodPosterActivity.TYPE_MATCHMAKING, msgId,
                    shareType,  Constants.MSG_TYPE_URL)
            val sp = Platform.ShareParams()
            // Missing title or content fall back to the same fixed app text.
            sp.title = mMatchmakingActivityBean?.SHARETITLE
                    ?: "中国好邻居--相亲会"

            sp.text =mMatchmakingActivityBean?.SHARECONTENT
                    ?: "中国好邻居--相亲会"

            // With no share picture, the launcher icon bitmap is sent as image data instead of a
            // URL.
            if (mMatchmakingActivityBean?.SHAREPIC == null) {
                sp.imageData = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            } else {
                sp.imageUrl= mMatchmakingActivityBean?.SHAREPIC

                sp.setImageUrl(mMatchmakingActivityBean?.SHAREPIC)
            }
            sp.setUrl(mMatchmakingActivityBean?.SHAREURL ?: null)
            sp.shareType = Platform.SHARE_WEBPAGE
            val platform = ShareSDK.getPlatform(type)
            // onError posts its toast with runOnUiThread, while onCancel shows its toast directly
            // on whatever thread calls it.
            platform.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    hideShareDialog()
                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    LogUtil.i("----分享", "失败$i")
                    this@MatchmakingUrlActivity.runOnUiThread { MToastUtils.showToast("分享失败") }
                    throwable.printStackTrace()
                }

                override fun onCancel(platform: Platform, i: Int) {
                    LogUtil.i("----分享", "取消")
                    MToastUtils.showToast("分享取消")
                }
            }
            MToastUtils.showToast("分享中...")
            // The overlay is closed before sharing starts, so onComplete hiding it again has no
            // further effect.
            hideShareDialog()
            platform.share(sp)
        }
    }

    override fun onBackPressed() {
        // Back first closes an open share overlay and only leaves the screen when the overlay is
        // not visible.
        if (cl_share.visibility === View.VISIBLE) {
            cl_share.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

}
