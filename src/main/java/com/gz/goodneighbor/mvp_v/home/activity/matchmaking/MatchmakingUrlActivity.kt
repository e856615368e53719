/*
 * Shows the web page named by the "url" extra in a MyWebView and lets the user share the
 * matchmaking activity passed in the "bean" extra. initView reads the extras, loads the page and
 * keeps the toolbar title in step with the page's own title. The cl_share panel is opened by the
 * share-link button and closed by tapping it, by pressing back or by starting a share. A share
 * first posts a record to "message/send", then hands a webpage ShareParams to the ShareSDK WeChat
 * or Moments platform. The poster button instead opens GoodPosterActivity with a PostBean built
 * from the same bean.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Parcelable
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
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingActivityBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.FileUtil
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.widget.webview2.MyWebView

import kotlinx.android.synthetic.main.activity_matchmaking_url.*

class MatchmakingUrlActivity : MyBaseActivity() {
    private var mUrl: String? = null
    private var mTitle: String? = null
    private var mIsLoaded: Boolean = false
    // Read from the "bean" extra at the end of initView; while it is null every share field falls
    // back to its default, and share() stops at its empty-URL check.
    private var mMatchmakingActivityBean:MatchmakingActivityBean? =null
    private var mMsgId:String? = null
    private lateinit var fileUtil: FileUtil

    override fun initBeforSetContent() {
        super.initBeforSetContent()
    }

    override fun initView() {
        mUrl = intent.getStringExtra("url")
        mTitle = intent.getStringExtra("title")
        // A missing "title" extra gives an empty toolbar title until the page reports its own.
        initToolbar(TOOLBAR_TYPE_NATIVE, true, mTitle?:"")
        LogUtils.d(mUrl)
        mwv_matchmaking_url.setShowProgressBar(true)
        mwv_matchmaking_url.loadForUrl(mUrl ?: "")
        // onPageFinish only sets mIsLoaded; onPageLoadTitle replaces the toolbar title with the
        // loaded page's title.
        mwv_matchmaking_url.setListener(object : MyWebView.OnWebviewListener() {
            override fun onPageFinish(view: WebView?) {
                super.onPageFinish(view)
                mIsLoaded = true
            }

            override fun onPageLoadTitle(view: WebView?, title: String) {
                super.onPageLoadTitle(view, title)
                setTitle(title)
            }
        })
        mMatchmakingActivityBean = intent.getParcelableExtra("bean")
    }

    override fun initData() {
        // Built in initData with the activity context, so it is set only after that step runs.
        fileUtil = FileUtil(context)
    }

    override fun registerListener() {
        cl_share.setOnClickListener { hideShareDialog() }

        cl_matchmaking_share_wechat.setOnClickListener { share(Wechat.NAME) }

        cl_matchmaking_share_friend.setOnClickListener { share(WechatMoments.NAME) }

        tv_matchmaking_detail_share_poster.setOnClickListener {
            // The poster screen opens only while the share panel is hidden, so it cannot be
            // launched on top of the open panel.
            if (cl_share.visibility == View.GONE){
                toSharePosterActivity()
            }
        }

        tv_matchmaking_detail_share_url.setOnClickListener {
            showShareDialog()
        }
    }

    /***
     * 显示分享dialog
     */
    fun showShareDialog() {
        cl_share.visibility = View.VISIBLE
    }

    /***
     * 取消分享
     */
    fun hideShareDialog() {
        cl_share.visibility = View.GONE
    }
    override fun onDestroy() {
        // The web view is recycled before the base class finishes destruction.
        mwv_matchmaking_url.recycle()
        super.onDestroy()
    }

    /***
     * 发送分享留存消息
     */
    private fun sendSaveMessage(type: Int?, msgId: String?) {
        val param = HashMap<String, String>()
        // Kotlin's toString on a null String? yields the text "null", so a null msgId or type is
        // sent as "null".
        param["msgId"] = msgId.toString()
        param["userId"] = MyApplication.getApp().userInfo.userId
        param["type"] = type.toString()
        // Sent under request tag 143 with no loading dialog, with this activity as the callback
        // target.
        VolleyManager.sendPostNoDialog(TAG, context, this, 143, "message/send", param)
    }

    /***
     * 跳转至分享海报页面
     */
    private fun toSharePosterActivity() {
        val intent = Intent(context, GoodPosterActivity::class.java)
        val postBean = PostBean()
        postBean.type = GoodPosterActivity.TYPE_MATCHMAKING
        // A null bean gives an empty msgId, while imageUrl, qrCodeLong and copyText stay null.
        postBean.msgId = mMatchmakingActivityBean?.ID ?: ""
        postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        postBean.imageUrl = mMatchmakingActivityBean?.SHAREPIC
        postBean.title = "你的专属红娘${MyApplication.getApp().userInfo.CUNAME}"
        postBean.text = "你与TA就差一场邂逅"
        postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
        postBean.qrCodeLong = mMatchmakingActivityBean?.EWMURL
        postBean.showCopyText = false
        postBean.copyText = mMatchmakingActivityBean?.SHARE_TXT
        // The cast picks the Parcelable overload of putExtra; GoodPosterActivity reads it back
        // under "post_bean".
        intent.putExtra("post_bean", postBean as Parcelable)
        startActivity(intent, ActivityOptionsCompat
                .makeSceneTransitionAnimation(this as Activity).toBundle())
    }

    private fun share(type: String) {
        // TextUtils.isEmpty is true for null, so a null bean or a missing SHAREURL ends here with
        // a toast, before any record is sent.
        if (TextUtils.isEmpty(mMatchmakingActivityBean?.SHAREURL)){
            MToastUtils.showToast("无法分享!")
            return
        }
        // The save record is sent before the platform share is even attempted, so it is posted
        // whether the share later succeeds, fails or is cancelled.
        sendSaveMessage(GoodPosterActivity.TYPE_MATCHMAKING, if (mMatchmakingActivityBean == null || mMatchmakingActivityBean?.ID == null){ "" }else{ mMatchmakingActivityBean?.ID})
        val sp = Platform.ShareParams()
        sp.title = mMatchmakingActivityBean?.SHARETITLE?: "中国好邻居--相亲会"
        sp.text = mMatchmakingActivityBean?.SHARECONTENT?: "中国好邻居--相亲会"
        // With no SHAREPIC the app's launcher icon is decoded and sent as raw image data instead
        // of a URL.
        if (mMatchmakingActivityBean?.SHAREPIC == null) {
            sp.imageData = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        } else {
            sp.setImageUrl(mMatchmakingActivityBean?.SHAREPIC)
            sp.setImageUrl(mMatchmakingActivityBean?.SHAREPIC)
        }
        sp.url = mMatchmakingActivityBean?.SHAREURL
        sp.shareType = Platform.SHARE_WEBPAGE
        // type is Wechat.NAME or WechatMoments.NAME, as passed by the two click listeners.
        val platform = ShareSDK.getPlatform(type)
        platform.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                MToastUtils.showToast("分享成功")
                hideShareDialog()
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败$i")
                // Only onError wraps its toast in runOnUiThread; onComplete and onCancel show
                // theirs directly.
                runOnUiThread { MToastUtils.showToast("分享失败") }
                throwable.printStackTrace()
            }

            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享", "取消")
                MToastUtils.showToast("分享取消")
            }
        }
        MToastUtils.showToast("分享中...")
        // The panel is hidden before sharing starts; onComplete hides it again, which does nothing
        // more if it is already gone.
        hideShareDialog()
        platform.share(sp)
    }

    override fun onBackPressed() {
        // Back first closes an open share panel and leaves the activity only when the panel is
        // already hidden.
        if (cl_share.visibility == View.VISIBLE){
            cl_share.visibility = View.GONE
        } else{
            super.onBackPressed()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_matchmaking_url
    }
}
