/*
 * Shows one column article. initView reads the title and content id from the launching intent, and
 * initData posts a request tagged 132. requestSuccess parses the response's "content" object into
 * mColumnDetail, and showDetail renders it into the web view, title texts, images and counters.
 * Every navigation and share action reads mColumnDetail, so before a response arrives those
 * actions pass null or empty values. The cl_share overlay works as a share sheet: its visibility
 * gates the poster and link buttons, and the back key closes it before leaving. The app bar's
 * collapse state switches the toolbar between a light and a dark look.
 */
package com.gz.goodneighbor.mvp_v.home.column

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.ColumnPostInfo
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnDetailBean
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.widget.listener.AppBarStateChangeListener
import com.gz.goodneighbor.widget.webview2.MyWebView

import org.json.JSONObject

/**
 * 专栏详情页面
 * */
class ColumnDetailActivity : MyBaseActivity() {
    /**
     * Starts as the intent's "title" extra and is overwritten with TITLE1 once details load; it is
     * shown in the toolbar only while the app bar is collapsed.
     */
    private var mTitle: String? = null//专栏标题
    private var mColumnId: String? = null
    private var mColumnDetail: ColumnDetailBean? = null
    /**
     * Remembers the last style applied by setTitleStyle; true means the white-text look used over
     * the expanded header.
     */
    var mIsDarkStylle = true
    override fun getLayoutRes(): Int {
        return R.layout.activity_column_detail
    }

    override fun initView() {
        mTitle = intent.getStringExtra("title")
        mColumnId = intent.getStringExtra("content_id")
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "")
        initShareDialog()
        // The web view resizes itself, and the listener below supplies the scroll view's measured
        // height as its default height.
        findViewById<MyWebView>(R.id.mwv_column_detail_content).needResize = true
        findViewById<MyWebView>(R.id.mwv_column_detail_content).setListener(object : MyWebView.OnWebviewListener() {
            override fun onResizeForGetDefaultHeight(): Int {
                val scrollView = findViewById<NestedScrollView>(R.id.nsv_column_detail)
                return scrollView.measuredHeight
            }
        })
    }

    var isFirst = true
    override fun initData() {
        // The only request of the page; nothing is rendered from server data until its response
        // arrives.
        getDetails()
    }


    override fun registerListener() {
        //上一篇的点击事件
        clickViewListener(findViewById<LinearLayout>(R.id.ll_column_detail_last_title), View.OnClickListener {
            // Does nothing if the details have not loaded yet or LASTSTATUS holds any value other
            // than "1" or "0".
            when (mColumnDetail?.LASTSTATUS) {
            //LASTSTATUS为1时以网页打开上一篇
                "1" -> toColumnUrlActivity()
            //LASTSTATUS为0时打开上一篇的专栏详情
                "0" -> toColumnDetailActivity()
            //LASTSTATUS为null时不处理
            }
        })
        //分享海报
        clickViewListener(findViewById<TextView>(R.id.tv_column_detail_share_poster), View.OnClickListener {
            val cl = findViewById<ConstraintLayout>(R.id.cl_share)
            // The poster screen only opens while the share overlay is hidden, so a tap that
            // reaches this button while the sheet is open is ignored.
            if (cl.visibility == View.GONE) {
                toSharePosterActivity()
            }

        }, 1000)
        clickViewListener(findViewById<TextView>(R.id.tv_column_detail_share_url), View.OnClickListener {
            val cl = findViewById<ConstraintLayout>(R.id.cl_share)
            // Same overlay check as the poster button; the link share itself happens in share(),
            // triggered from inside the overlay.
            if (cl.visibility == View.GONE) {
                showShareDialog()
            }

        })
        //根据ABL的滑动情况改变标题
        findViewById<AppBarLayout>(R.id.abl_column_detail).addOnOffsetChangedListener(object : AppBarStateChangeListener(0.7f) {
            // Collapsed shows the title with dark text and icons on a light bar; expanded and idle
            // both restore the white, title-less look.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.COLLAPSED -> setTitleStyle(false)
                    State.EXPANDED -> setTitleStyle(true)
                    State.IDLE -> setTitleStyle(true)
                    else -> {
                    }
                }
            }
        })
        //点击查看更多的发布点击事件，跳转到专栏分组页面
        findViewById<ConstraintLayout>(R.id.btn_column_to_more).setOnClickListener {
            val intent = Intent(context, ColumnGroupActivity::class.java)
            // These extras fall back to empty strings if the button is tapped before details load.
            intent.putExtra("column_id", mColumnDetail?.COLUMNID ?: "")
            intent.putExtra("column_title", mColumnDetail?.COLUMNNAME ?: "")
            intent.putExtra("item_id", mColumnDetail?.ID ?: "")
            startActivity(intent)
        }
    }

    private fun toSharePosterActivity() {
        // Builds a PostBean for the poster screen, which draws SHAREPIC as the image and a QR code
        // from the short share URL, with SHARE_TXT offered as copy text.
        val intent = Intent(context, GoodPosterActivity::class.java)
        // 海报的bean
        val postBean = PostBean()
        postBean.type = GoodPosterActivity.TYPE_COLUMN//消息类型-专栏
        postBean.msgId = mColumnDetail?.ID
        postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL//图片类型-url
        postBean.imageUrl = mColumnDetail?.SHAREPIC//海报图片
        postBean.title = MyApplication.getApp().userInfo?.CUNAME + "提醒您"//海报标题
        postBean.text = "长按识别二维码学习"//二维码上方文本
        postBean.qrType = GoodPosterActivity.QR_TYPE_SHORT//二维码类型-短地址
        postBean.qrCodeShort = mColumnDetail?.shareUrlShort//以短地址生成二维码
        postBean.isShowCopyText = true//显示复制文案
        postBean.copyText = mColumnDetail?.SHARE_TXT//文案内容
        intent.putExtra("post_bean", postBean)

        //--- 专栏海报信息
        intent.putExtra(
            "column_post_info",
            ColumnPostInfo(
                mColumnDetail?.SHAREURL,
                mColumnDetail?.SHARETYPE ?: ColumnActivity.SHARE_TYPE_POST,
                mColumnDetail?.SHAREPIC,
                mColumnDetail?.ISSPLICING ?: ColumnActivity.SPLICING_NORMAL,
                mColumnDetail?.EWMSIZE,
                mColumnDetail?.MARGINLEFT,
                mColumnDetail?.MARGINTOP,
                mColumnDetail?.SENTENCEMARGINLEFT,
                mColumnDetail?.SENTENCEMARGINTOP,
                mColumnDetail?.SENTENCESIZE,
                mColumnDetail?.SENTENCECONTENT,
                mColumnDetail?.SENTENCECOLOR,
                mColumnDetail?.SENTENCEMARGINRIGHT
            )
        )
        // Starts the poster screen with a scene transition built from this activity.
        startActivity(
            intent
            , ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle()
        )

    }

    private fun toColumnUrlActivity() {
        val intent = Intent(context, ColumnUrlActivity::class.java)
        // Opens the previous article as a plain web page using its id, URL and name.
        intent.putExtra("content_id", mColumnDetail?.LASTID)
        intent.putExtra("url", mColumnDetail?.LASTURL)
        intent.putExtra("title", mColumnDetail?.LASTNAME)
        startActivity(intent)
    }

    private fun toColumnDetailActivity() {
        // Opens another instance of this activity for the previous article; that instance loads it
        // through its own getDetails call.
        val intent = Intent(context, ColumnDetailActivity::class.java)
        intent.putExtra("content_id", mColumnDetail?.LASTID)
        intent.putExtra("title", mColumnDetail?.LASTNAME)
        startActivity(intent)
    }

    private fun toGoodDetailActivity() {
        val intent = Intent(context, GoodDetailsActivity::class.java)

        // An empty id is sent if GOODSID is null, though showDetail only wires this up when
        // GOODSID is present.
        intent.putExtra("good_id", mColumnDetail?.GOODSID ?: "")
        startActivity(intent)
    }

    fun setTitleStyle(isDark: Boolean) {
        // Also sets the status bar font colour through mImmersionBar and swaps the back icon to
        // match the background.
        mIsDarkStylle = isDark
        if (isDark) {
            title = ""
            findViewById<TextView>(R.id.tv_toolbar_title).setTextColor(resources.getColor(R.color.white))
            mImmersionBar?.statusBarDarkFont(false, 0.2f)?.titleBar(findViewById<Toolbar>(R.id.toolbar))?.init()
            findViewById<ImageView>(R.id.toptitle_iv_back).setImageResource(R.drawable.bar_icon_back_white)
        } else {
            // A null mTitle becomes an empty title rather than the text "null".
            title = if (mTitle != null) mTitle else ""
            findViewById<TextView>(R.id.tv_toolbar_title).setTextColor(resources.getColor(R.color.colorTitlebarTitle))
            mImmersionBar?.statusBarDarkFont(true, 0.2f)?.titleBar(findViewById<Toolbar>(R.id.toolbar))?.init()
            findViewById<ImageView>(R.id.toptitle_iv_back).setImageResource(R.drawable.bar_icon_back_black)
        }
    }

    /**
     * 获取该专栏详细内容
     */
    fun getDetails() {
        // Requires a logged-in user: the !! on userInfo throws if it is null. A missing column id
        // is sent as an empty string.
        val map = HashMap<String, String?>()
        map["groupId"] = MyApplication.getApp().userInfo!!.grpupId
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        map["contentId"] = mColumnId ?: ""
        // Tag 132 is how requestSuccess recognises this response.
        VolleyManager.sendVolleyPost(TAG, context, this, 132, "column/content", map)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        if (requestTag == 132) {
            getDetailResult(jsonObject)
        }
    }

    private fun getDetailResult(jsonObject: JSONObject) {
        // When "content" is missing or JSON null, mColumnDetail keeps its previous value and the
        // views are not refreshed.
        if (!jsonObject.isNull("content")) {
            val dataJson = jsonObject.getJSONObject("content")
            val gson = Gson()
            mColumnDetail = gson.fromJson(dataJson.toString(), ColumnDetailBean::class.java)
            showDetail()
        }
    }

    private fun showDetail() {
        if (mColumnDetail != null) {
            //上一篇专栏详情是否存在，不存在就直接隐藏
            if ((mColumnDetail?.LASTID ?: "0") != "0") {
                findViewById<TextView>(R.id.tv_column_detail_last_title).text = mColumnDetail?.LASTNAME ?: ""
            } else {
                findViewById<LinearLayout>(R.id.ll_column_detail_last_title).visibility = View.GONE
            }
            // Wraps the article HTML with the web view's own head section using HEAD_IMG_MAX_MATCH
            // before loading it; null content loads an empty body.
            findViewById<MyWebView>(R.id.mwv_column_detail_content).loadForHtml(
                    findViewById<MyWebView>(R.id.mwv_column_detail_content).getHtmlWithHead(
                            mColumnDetail?.CONTENT ?: "", findViewById<MyWebView>(R.id.mwv_column_detail_content).HEAD_IMG_MAX_MATCH
                    )
            )
            // The toolbar title falls back to "每日必发", while the three on-page headings fall back
            // to "暂无" independently.
            mTitle = mColumnDetail?.TITLE1 ?: "每日必发"
            findViewById<AppCompatTextView>(R.id.tv_column_detail_title).text = mColumnDetail?.TITLE1 ?: "暂无"
            findViewById<TextView>(R.id.tv_column_detail_title_second).text = mColumnDetail?.TITLE2 ?: "暂无"
            findViewById<TextView>(R.id.tv_column_detail_title_thirdly).text = mColumnDetail?.TITLE3 ?: "暂无"
            // The QR image and the name and phone below come from the logged-in user, not from the
            // article.
            val imgUrl = MyApplication.getApp().userInfo?.WXURLCODE
            MyImageLoader.load(context, imgUrl, findViewById(R.id.iv_column_detail_qr), R.drawable.ic_default)
            MyImageLoader.load(
                context, mColumnDetail?.BGPIC ?: "", findViewById(R.id.iv_column_detail_img),
                R.drawable.ic_default_2, R.drawable.ic_default_2
            )
            MyImageLoader.loadRoundImage(
                context, mColumnDetail?.PIC, findViewById(R.id.iv_column_detail_img2),
                5, R.drawable.ic_default, R.drawable.ic_default
            )
            findViewById<TextView>(R.id.tv_column_detail_name).text = MyApplication.getApp().userInfo?.CUNAME ?: ""
            findViewById<TextView>(R.id.tv_column_detail_phone).text = MyApplication.getApp().userInfo?.mobile ?: ""
            // Null counts display as "0"; values above 1000 are shortened by replaceCount.
            val sendCount = replaceCount(mColumnDetail?.SENDCOUNT ?: 0)
            val checkCount = replaceCount(mColumnDetail?.BROWSECOUNT ?: 0)
            findViewById<TextView>(R.id.tv_column_detail_send).text = sendCount
            findViewById<TextView>(R.id.tv_column_detail_look).text = checkCount
            // Both the goods id and picture must be present. Otherwise the image keeps its layout
            // visibility and gets no click handler.
            if (mColumnDetail?.GOODSID != null && mColumnDetail?.GOODS_PIC != null) {
                findViewById<ImageView>(R.id.iv_column_detail_good_info).visibility = View.VISIBLE
                MyImageLoader.load(
                    context,
                    mColumnDetail?.GOODS_PIC!!,
                    findViewById(R.id.iv_column_detail_good_info),
                    R.drawable.ic_default_2
                )
                findViewById<ImageView>(R.id.iv_column_detail_good_info).setOnClickListener {
                    toGoodDetailActivity()
                }
            }
        }
    }


    fun initShareDialog() {
        // 分享窗口的点击事件
        findViewById<ConstraintLayout>(R.id.cl_share).setOnClickListener { hideShareDialog() }
        findViewById<ConstraintLayout>(R.id.cl_colum_detail_share_wechat).setOnClickListener { share(Wechat.NAME) }
        findViewById<ConstraintLayout>(R.id.cl_colum_detail_share_friend).setOnClickListener { share(WechatMoments.NAME) }
    }

    fun showShareDialog() {
        findViewById<ConstraintLayout>(R.id.cl_share).visibility = View.VISIBLE
    }

    fun hideShareDialog() {
        findViewById<ConstraintLayout>(R.id.cl_share).visibility = View.GONE
    }

    private fun share(type: String) {
        // Sharing stops with a toast when SHAREURL is null or empty, so no share record is saved
        // in that case.
        if (TextUtils.isEmpty(mColumnDetail?.SHAREURL)) {
            MToastUtils.showToast("无法分享!")
            return
        }
        val shareType =
            if (type == Wechat.NAME) Constants.SHARE_TYPE_WECHAT
            else Constants.SHARE_TYPE_MOMENTS
        // The share record is saved before the platform call, so it is logged whether the share
        // later completes, fails or is cancelled.
        sendSaveMessage(
            GoodPosterActivity.TYPE_COLUMN, mColumnDetail?.ID ?: "",
            shareType, Constants.MSG_TYPE_URL
        )
        val shareParam = Platform.ShareParams()//创建分享参数载体
        shareParam.title = mColumnDetail?.SHARETITLE ?: "每日必发"
        shareParam.text = mColumnDetail?.SHAREDETAIL ?: "每日必发"
        // Without a SHAREIMAGE URL, the app's launcher icon is decoded and sent as the image bytes
        // instead.
        if (mColumnDetail?.SHAREIMAGE == null) {
            var icon: Bitmap? = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            shareParam.imageData = icon
        } else {
            shareParam.imageUrl = mColumnDetail?.SHAREIMAGE
        }
        shareParam.url = mColumnDetail?.SHAREURL
        shareParam.shareType = cn.sharesdk.framework.Platform.SHARE_WEBPAGE
        val platform = ShareSDK.getPlatform(type)
        //设置分享事件回调
        platform.platformActionListener = object : PlatformActionListener {
            // Only a completed share triggers this callback; it hides the overlay again, which is
            // harmless since it is already hidden below.
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                hideShareDialog()
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                LogUtil.i("----分享", "失败$i")
                // The error toast is posted to the UI thread through runOnUiThread.
                runOnUiThread { MToastUtils.showToast("分享失败") }
                throwable.printStackTrace()

            }

            override fun onCancel(platform: Platform, i: Int) {
                LogUtil.i("----分享", "取消")
                MToastUtils.showToast("分享取消")
            }
        }
        MToastUtils.showToast("分享中...")
        // The overlay closes as soon as sharing starts, before any platform callback arrives.
        hideShareDialog()
        platform.share(shareParam)
    }

    private fun sendSaveMessage(type: Int?, msgId: String?, shareType: String, msgType: String) {
        // A null type becomes the string "null" through toString, and a null msgId is sent as an
        // empty string.
        AppPresneter.saveShareRecord(msgId ?: "", type.toString(), shareType, msgType)
    }

    override fun onBackPressed() {
        // While the share overlay is showing, back only closes it; a second press leaves the page.
        if (findViewById<ConstraintLayout>(R.id.cl_share).visibility == View.VISIBLE)
            findViewById<ConstraintLayout>(R.id.cl_share).visibility = View.GONE
        else
            super.onBackPressed()
    }

    /**
     * Shortens counts by dropping the last three digits, truncating rather than rounding: 1500
     * gives "1K", 12345 gives "12K", and 1000 itself is not above the limit, so it stays "1000".
     */
    fun replaceCount(count: Int): String {
        var oldCount = count.toString()
        if (count > 1000) {
            oldCount = oldCount.substring(0, oldCount.length - 3) + "K"
        }
        return oldCount
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycles the article web view when the activity is destroyed.
        findViewById<MyWebView>(R.id.mwv_column_detail_content)?.recycle()
    }
}
