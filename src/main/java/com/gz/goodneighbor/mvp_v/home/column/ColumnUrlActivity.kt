/*
 * Shows a column article in a web view and lets the user share it to WeChat friends or Moments. On
 * start, initView reads the intent extras and sets up the web view and share buttons, and initData
 * calls getDetails. That request's response, with tag 132, goes through requestSuccess to
 * getDetailResult, which parses the column detail, and showDetail then loads its URL. Each share
 * click goes to a poster screen, a full-page screenshot share or a text share, depending on the
 * detail's SHARETYPE. An image share sets mNeedSaveTaskRecord, which onStop turns into a single
 * task-completion event.
 */
package com.gz.goodneighbor.mvp_v.home.column

import android.Manifest
import android.content.Intent
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.bigkoo.svprogresshud.SVProgressHUD
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.ColumnPostInfo
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnDetailBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationPosterShareBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DailyOperationTaskActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.FileUtil
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.webview2.MyWebView
import kotlinx.android.synthetic.main.activity_column_url.*
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.HashMap

class ColumnUrlActivity : MyBaseActivity() {

    /**
     * Set from the detail's URL field; when the source is SOURCE_DO, showDetail rewrites a
     * placeholder in it before loading.
     */
    private var mUrl: String? = null

    /**
     * Content id from the intent; it is sent as contentId in the detail request and reused as
     * msgId for the poster and the share records.
     */
    private var mColumlId: String? = null

    /**
     * Stays null until the detail response is parsed; with null, shareForType falls through to the
     * screenshot branch.
     */
    private var mColumnDetail: ColumnDetailBean? = null

    private var fileUtil: FileUtil? = null

    private var mSource: Int = SOURCE_NORMAL

    /**
     * Set true in share() and cleared in onStop, so each image share posts the task completion at
     * most once.
     */
    private var mNeedSaveTaskRecord = false


    /**
     * Optional extra; when absent or its shareTarget matches neither type, both share buttons stay
     * visible.
     */
    private var mTaskShareBean: DailyOperationPosterShareBean? = null

    /**
     * Set only by onPageFinish and never cleared, so shareImg refuses to capture until the first
     * page has finished loading.
     */
    private var mIsLoaded = false

    private var mReplaceId: String? = null

    /**
     * Values for the "source" extra; SOURCE_DO turns on the URL placeholder replacement in
     * showDetail.
     */
    companion object {
        val SOURCE_NORMAL = 0
        val SOURCE_DO = 1
    }

    /**
     * On Lollipop and later the WebView normally draws only its visible part; this call must come
     * before any WebView is created, which is why it runs before setContent, so that the full-page
     * bitmap taken in shareImg holds the whole document.
     */
    override fun initBeforSetContent() {
        super.initBeforSetContent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }
    }


    override fun initView() {
        mTaskShareBean = intent.getParcelableExtra<DailyOperationPosterShareBean>("task_share_bean")
        mColumlId = intent.getStringExtra("content_id")
        mReplaceId = intent.getStringExtra("replace_id")
        mSource = intent.getIntExtra("source", SOURCE_NORMAL)

        initToolbar(TOOLBAR_TYPE_NATIVE, true, "")

        mwv_column_url.setShowError(true)
        mwv_column_url.setShowProgressBar(true)

        mwv_column_url.setListener(object : MyWebView.OnWebviewListener() {
            override fun onPageLoadTitle(view: WebView?, title: String) {
                super.onPageLoadTitle(view, title)
                setTitle(title)
            }

            override
            // Posted so the view's measured height is available. Example: view height 1200 and
            // page height 900 give a difference of 300, which is over 4, so the view shrinks to
            // wrap_content; a reported height of 0 is ignored.
            fun onGetPageSize(view: WebView?, height: Float, widht: Float, scale: Float) {
                super.onGetPageSize(view, height, widht, scale)
                mwv_column_url.post {
                    //监听当webView的高度小于所需高度时，将其高度重新设置为warp_content
                    if (height != 0f) {
                        if (mwv_column_url.height - height > 4) {
                            val layoutParams = mwv_column_url.layoutParams
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            mwv_column_url.layoutParams = layoutParams
                        }
                    }
                }
            }

            override fun onPageFinish(view: WebView?) {
                super.onPageFinish(view)
                mIsLoaded = true
            }
        })


        // A fixed share target hides the other button and gives the remaining one its standalone
        // background.
        mTaskShareBean?.let {
            val shareType = it.shareTarget
            if (shareType != null && shareType == DailyOperationTaskActivity.TYPE_WECHAT) {
                ll_column_url_share_wechat2.visibility = View.GONE
                ll_column_url_share_wechat.setBackgroundResource(R.drawable.tv_share_all1)
            } else if (shareType != null && shareType == DailyOperationTaskActivity.TYPE_MOMENT) {
                ll_column_url_share_wechat.visibility = View.GONE
                ll_column_url_share_wechat2.setBackgroundResource(R.drawable.tv_share_all2)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_column_url
    }

    override fun initData() {

        fileUtil = FileUtil(context)
        getDetails()
    }

    override fun registerListener() {

        clickViewListener(ll_column_url_share_wechat, View.OnClickListener {
            shareForType(Wechat.NAME)
        }, 1000)

        clickViewListener(ll_column_url_share_wechat2, View.OnClickListener {
            shareForType(WechatMoments.NAME)
        }, 1000)
    }

    /**
     * SHARETYPE "0" opens the poster screen, "10" shares a screenshot and "20" shares text; null
     * or any other value also shares a screenshot.
     */
    fun shareForType(shareType: String) {
        when (mColumnDetail?.SHARETYPE) {
            "0" -> toSharePosterActivity()
            "10" -> shareImg(shareType)
            "20" -> shareText(shareType)
            else -> shareImg(shareType)
        }
    }

    /**
     * Does nothing until the detail has arrived. A null SHARETYPE or ISSPLICING is replaced by the
     * ColumnActivity defaults before the layout values go into ColumnPostInfo.
     */
    private fun toSharePosterActivity() {
        if (mColumnDetail != null) {
            val intent = Intent(context, GoodPosterActivity::class.java)
            val postBean = PostBean()
            postBean.type = GoodPosterActivity.TYPE_COLUMN
            postBean.msgId = mColumlId
            postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
            postBean.imageUrl = mColumnDetail!!.SHAREPIC
            postBean.title = MyApplication.getApp().userInfo?.CUNAME + "提醒您"
            postBean.text = "长按识别二维码学习"
            postBean.qrType = GoodPosterActivity.QR_TYPE_SHORT
            postBean.qrCodeShort = mColumnDetail!!.SHAREURL
            postBean.isShowCopyText = false
            intent.putExtra("post_bean", postBean)


            val shareType = mColumnDetail!!.SHARETYPE ?: ColumnActivity.SHARE_TYPE_SCREEN
            val splicingMove = mColumnDetail!!.ISSPLICING ?: ColumnActivity.SPLICING_NO
            val columnPostInfo = ColumnPostInfo(
                    mColumnDetail!!.SHAREURL, shareType, mColumnDetail!!.SHAREPIC,
                    splicingMove,
                    mColumnDetail!!.EWMSIZE,
                    mColumnDetail!!.MARGINLEFT,
                    mColumnDetail!!.MARGINTOP,
                    mColumnDetail!!.SENTENCEMARGINLEFT,
                    mColumnDetail!!.SENTENCEMARGINTOP,
                    mColumnDetail!!.SENTENCESIZE,
                    mColumnDetail!!.SENTENCECONTENT,
                    mColumnDetail!!.SENTENCECOLOR,
                    mColumnDetail!!.SENTENCEMARGINRIGHT
            )
            intent.putExtra("column_post_info", columnPostInfo)
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
        }
    }

    /**
     * Scrollbars are hidden so they do not appear in the captured bitmap, and they are restored on
     * both compression success and compression error. Luban leaves files under 300 KB
     * uncompressed.
     */
    fun shareImg(shareType: String) {
        if (mIsLoaded) {
            mwv_column_url.setVerticalScrollBarEnabled(false)//隐藏滚动条
            mwv_column_url.setHorizontalScrollBarEnabled(false);//隐藏横向滚动条
            checkPermission(object : BaseActivity.CheckPermListener() {
                override fun superPermission() {
                    Luban.with(context)
                            .load(fileUtil!!.saveBitmapToSDCard(true, "/luban/", mwv_column_url.bitmap))
                            .ignoreBy(300)
                            .setTargetDir(MyApplication.getApp().externalCacheDir!!.toString() + "/luban/")
                            .setCompressListener(object : OnCompressListener {
                                // Runs once compression begins; the HUD is dismissed in both
                                // onSuccess and onError.
                                override fun onStart() {
                                    hud.showWithStatus("获取图片中...", SVProgressHUD.SVProgressHUDMaskType.Clear)
                                }

                                override fun onSuccess(file: File) {
                                    //分享
                                    hud.dismiss()
                                    share(file, shareType)
                                    mwv_column_url.setVerticalScrollBarEnabled(true);//恢复滚动条
                                    mwv_column_url.setHorizontalScrollBarEnabled(true);//恢复横向滚动条
                                }

                                override fun onError(e: Throwable) {

                                    mwv_column_url.setVerticalScrollBarEnabled(true);//恢复滚动条
                                    mwv_column_url.setHorizontalScrollBarEnabled(true);//恢复横向滚动条
                                    e.printStackTrace()
                                    MToastUtils.showToast("获取图片失败")
                                    hud.dismiss()
                                }
                            }).launch()

                }
            }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            MToastUtils.showToast("请等待网页加载完毕")
        }
    }

    /**
     * A missing TEXT field shares an empty string. Any share name other than Wechat.NAME is
     * recorded as a Moments share.
     */
    private fun shareText(shareName: String) {
        val text: String = mColumnDetail?.TEXT ?: ""
        val shareBean: ShareBean = ShareBean(textBean = ShareBean.ShareTextBean("", text))

        val type = if (shareName == Wechat.NAME)
            Constants.SHARE_TYPE_WECHAT
        else
            Constants.SHARE_TYPE_MOMENTS

        val listener = object : SharePlatformActionListener() {
            override fun onBefore() {
                super.onBefore()
                // The text share is recorded in onBefore, which the listener runs before the share
                // itself.
                sendSaveMessage(GoodPosterActivity.TYPE_COLUMN, mColumlId, type, Constants.MSG_TYPE_TEXT)
            }
        }

        WechatShare(shareBean, shareName, listener).share(1)
    }

    /**
     * Leaving for WeChat after an image share stops this activity, and that is when the
     * daily-operation task is reported complete; without a task bean an empty childrenId is sent.
     */
    override fun onStop() {
        super.onStop()
        if (mNeedSaveTaskRecord) {
            mNeedSaveTaskRecord = false
            RxBusManager.postDOTTaskComplete(mTaskShareBean?.childrenId ?: "")
        }
    }

    /**
     * The flag is set before the share starts. The share record is sent right after share() is
     * called, not in onComplete, so it is saved whether the user completes, cancels or fails.
     */
    internal fun share(file: File, shareType: String) {
        val sp = Platform.ShareParams()
        sp.imagePath = file.absolutePath
        sp.shareType = Platform.SHARE_IMAGE
        val wechat = ShareSDK.getPlatform(shareType)
        mNeedSaveTaskRecord = true
        wechat.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                LogUtil.i("分享成功", "分享成功")
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败$i")
                showToast("分享失败")
                throwable.printStackTrace()
            }

            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享", "取消")
                showToast("分享取消")
            }
        }
        wechat.share(sp)

        val type = if (shareType == Wechat.NAME)
            Constants.SHARE_TYPE_WECHAT
        else
            Constants.SHARE_TYPE_MOMENTS
        sendSaveMessage(GoodPosterActivity.TYPE_COLUMN, mColumlId, type, Constants.MSG_TYPE_POSTER)
    }

    /**
     * The web view is recycled before the base class tears down the activity.
     */
    override fun onDestroy() {
        mwv_column_url.recycle()
        super.onDestroy()
    }

    /**
     * A null msgId is sent as an empty string; the type is sent as its decimal text.
     */
    private fun sendSaveMessage(type: Int?, msgId: String?, shareType: String, msgType: String) {
        AppPresneter.saveShareRecord(msgId
                ?: "", type.toString(), shareType, msgType)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    var isFirst = true


    /**
     * Requires userInfo to be set, since the !! would throw otherwise. The request uses tag 132,
     * which requestSuccess matches to route the reply.
     */
    fun getDetails() {
        val map = HashMap<String, String?>()
        map["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        map["contentId"] = mColumlId ?: ""


        VolleyManager.sendVolleyPost(TAG, context, this, 132,
                "column/content", map)
    }

    /**
     * Only tag 132 is handled here; other tags get just the base handling.
     */
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            132 -> getDetailResult(jsonObject)
        }
    }

    /**
     * If "content" is missing or null the detail stays unset and no page is ever loaded.
     */
    private fun getDetailResult(jsonObject: JSONObject) {
        if (!jsonObject.isNull("content")) {
            val result = jsonObject.getJSONObject("content")

            mColumnDetail = Gson().fromJson(result.toString(), ColumnDetailBean::class.java)
            mUrl = mColumnDetail?.URL

            showDetail()
        }
    }

    /**
     * Example: with mReplaceId "abc", a URL ending in "id=weatherIdweatherIdweatherId" becomes
     * "id=abc"; a null mReplaceId removes the placeholder, and a null URL loads an empty string.
     */
    fun showDetail() {
        if (mSource == SOURCE_DO) {
            mUrl = mUrl?.replace("weatherIdweatherIdweatherId", mReplaceId ?: "")
        }
        mwv_column_url.loadForUrl(mUrl ?: "")
    }
}
