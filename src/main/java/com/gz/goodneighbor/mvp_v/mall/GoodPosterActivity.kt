/*
 * Builds a poster on the device from a background image, an optional QR code and an optional logo,
 * shows it full screen, and lets the user save it or share it to WeChat friends or Moments. Its
 * inputs are Parcelable intent extras read in initView. On the first window focus the activity
 * shows a progress HUD, measures the space left for the image and calls startWork. startWork
 * starts the QR, image and logo steps one after another, and each may finish asynchronously. Each
 * step sets its own done flag and calls jointAndShowBitmap, which composes and shows the poster
 * only after all three flags are set. mHandler routes the UI outcomes: message 1 shows the HUD, 2
 * hides it, and 3 closes the screen when a step gives up.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatTextView
import android.transition.Slide
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.android.volley.VolleyError
import com.bigkoo.svprogresshud.SVProgressHUD
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.zxing.CodeCreator
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.app.ColumnPostInfo
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DailyOperationPosterShareBean
import com.gz.goodneighbor.mvp_m.bean.home.sign.SignInfoBean
import com.gz.goodneighbor.mvp_m.bean.my.pertner.PartnerCenterInfo
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.mvp_v.home.dailyoperation.DailyOperationTaskActivity
import com.gz.goodneighbor.mvp_v.home.poster.PostSignActivity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.network.helper.AppPresneter
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.FileUtil
import com.gz.goodneighbor.utils.LogUtils
import com.gz.goodneighbor.utils.MToastUtils
import com.gz.goodneighbor.utils.PatternUtil
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.utils.SPUtils
import com.gz.goodneighbor.utils.copyText
import com.gz.goodneighbor.utils.image.ImageUtil
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.utils.share.wechat.SharePlatformActionListener
import com.gz.goodneighbor.utils.share.wechat.friends.WechatShare
import com.gz.goodneighbor.widget.MyRoundImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import id.zelory.compressor.Compressor

import kotlinx.android.synthetic.main.activity_post_good.*

import java.io.File
import java.util.HashMap

import org.json.JSONObject

/**
 * 海报
 */
class GoodPosterActivity : MyBaseActivity() {

    /**
     * Set by shareBefore when the screen was opened from a daily-operation task; onStop turns it
     * into a single task-complete event and then clears it.
     */
    var mNeedSaveTaskRecord = false
    /**
     * Optional task context from the "task_share_bean" extra. When present, showOtherInfo may
     * reduce the share buttons to a single target, and onStop reports completion using its
     * childrenId.
     */
    var mTaskShareBean: DailyOperationPosterShareBean? = null

    /**
     * On API 21 and later, the enter and exit transitions are set here so that they already apply
     * when the content view is attached.
     */
    override fun initBeforSetContent() {
        super.initBeforSetContent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置进入时的动画
            window.enterTransition = Slide().setDuration(300)
            // 设置退出的动画
            window.exitTransition = Slide().setDuration(300)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_post_good

    }

    override fun isInitImmersion(): Boolean {
        return true
    }

    /**
     * All extras must be read before showShareText and showOtherInfo run, because both dereference
     * mPostBean with !!. A launch without "post_bean" therefore fails here.
     */
    override fun initView() {
        mPostBean = intent.getParcelableExtra("post_bean")
        mSignInfoBean = intent.getParcelableExtra("sign_info")
        mPartnerPostBean = intent.getParcelableExtra("partner_post_bean")

        mColumnPostInfo = intent.getParcelableExtra("column_post_info")

        mTaskShareBean = intent.getParcelableExtra("task_share_bean")

        showShareText()

        showOtherInfo()

    }

    /**
     * News posters keep the layout's default text styling. Every other type switches the name and
     * tip to the dark colour, removes their shadow and drops the info block's padding, so the
     * strip later captured by view2Bitmap looks plain.
     */
    private fun showOtherInfo() {
        if (mPostBean!!.type != TYPE_NEWS){
            tv_good_poster_name1.setTextColor(resources.getColor(R.color.colorBlackAlpha87))
            tv_good_poster_tip1.setTextColor(resources.getColor(R.color.colorBlackAlpha87))
            tv_good_poster_tip1.setShadowLayer(0f,0f,0f,resources.getColor(R.color.colorBlackAlpha87))
            tv_good_poster_name1.setShadowLayer(0f,0f,0f,resources.getColor(R.color.colorBlackAlpha87))
            cl_poster_info1.setPadding(0,0,0,0)
        }
        // For a task share, showing only the matching WeChat button forces the user onto the
        // target the task asks for. For any other shareTarget value, all buttons stay as laid out.
        if (mTaskShareBean != null){
            val shareTarget = mTaskShareBean?.shareTarget
            if (shareTarget != null && shareTarget == DailyOperationTaskActivity.TYPE_WECHAT){
                poster_iv_download.visibility = View.GONE
                poster_share_wechat.visibility = View.VISIBLE
                poster_share_moment.visibility = View.GONE
            }else if (shareTarget != null && shareTarget == DailyOperationTaskActivity.TYPE_MOMENT){
                poster_iv_download.visibility = View.GONE
                poster_share_wechat.visibility = View.GONE
                poster_share_moment.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Fills the name and tip views that jointAndShowBitmap later renders into the poster. It must
     * run before that capture, which is why startWork calls it first.
     */
    private fun showInfo() {
        //显示信息
        var tipStr = mPostBean?.text ?: ""

        // When the tip text is a phone number and the user's SHOWTYPE is anything but 0, the
        // number is replaced by SHOWMESSAGE. With no user info loaded, SHOWTYPE is null rather
        // than 0, so the tip becomes SHOWMESSAGE or, if that is also null, an empty string.
        if (PatternUtil.isPhone(tipStr)){
            if (MyApplication.getApp().userInfo?.SHOWTYPE == 0){

            }else{
                tipStr = MyApplication.getApp().userInfo?.SHOWMESSAGE ?: ""
            }
        }
        tv_good_poster_name1.text = mPostBean?.title ?: ""
        tv_good_poster_tip1.text = tipStr
    }

    /**
     * mLogoDowned is the logo's done flag for jointAndShowBitmap, and mLogoRetryTime counts failed
     * logo loads across the recursive retries.
     */
    var mLogoDowned = false
    var mLogoRetryTime = 0
    /**
     * When the post asks for no logo, the flag is set at once, so the logo never holds up
     * composition.
     */
    private fun downLogo() {
        if (mPostBean?.downLogo == true) {
            // With a debug backend set ("debug_test_url", SystemActivity) the logo is asked there too.
            MyImageLoader.loadForCallback(context, SPUtils.getInstance().getString("debug_test_url", "").ifEmpty { "http://www.poster-app.example/" } + "img/logo.png", object : MyImageLoader.CallBack {
                override fun onSuccess(resource: Bitmap, content: Any?) {
                    LogUtils.d("logo down success ")
                    showLogoForView(resource)
                    mLogoDowned = true
                    jointAndShowBitmap()
                }

                override fun onError(message: String) {
                    LogUtils.d("onLoadFailed")
                    // The counter only grows, so with MAX_RETRY_TIME at 3 the fourth failure gives
                    // up: four load attempts in total. Giving up shows a toast and sends message
                    // 3, which closes the screen.
                    mLogoRetryTime++
                    if (mLogoRetryTime > MAX_RETRY_TIME) {
                        showToast("logo 下载失败")
                        mHandler.sendEmptyMessage(3)
                    } else {
                        downLogo()
                    }

                }

            })
        } else {
            mLogoDowned = true
            jointAndShowBitmap()
        }
    }

    private fun showLogoForView(resource: Bitmap?) {
        iv_poster_logo.setImageBitmap(resource)
    }


    /**
     * Tracks whether the expanded copy text is showing, so the expand row acts as a toggle.
     */
    var mIsMoreTextShowed = false
    /**
     * The copy-text panel appears only when the post enables it and its copyText is neither null
     * nor empty; otherwise both text views are hidden. The same text goes into the short view and
     * the expandable view.
     */
    fun showShareText() {
        if (mPostBean!!.isShowCopyText && (mPostBean!!.copyText != null && !"".equals(mPostBean!!.copyText))) {
            cl_poster_text.visibility = View.VISIBLE
            tv_poster_more_text.visibility = View.GONE
            tv_poster_text.text = mPostBean?.copyText ?: ""
            tv_poster_more_text.text = tv_poster_text.text
            cl_poster_expend_text.setOnClickListener {
                if (mIsMoreTextShowed)
                    hideShareMoreText()
                else
                    showShareMoreText()
            }
            // SpConstants.is_share_img_copy is a shared switch. Tapping the row flips it and swaps
            // the check icon, and shareBefore reads it later to decide whether copyText is put on
            // the clipboard.
            if (SpConstants.is_share_img_copy) {
                iv_sign_copy.setImageResource(R.mipmap.ic_check_on_white)
            } else {
                iv_sign_copy.setImageResource(R.mipmap.ic_check_off_white)
            }
            cl_poster_text_copy.setOnClickListener {
                val flag = !SpConstants.is_share_img_copy
                SpConstants.is_share_img_copy = flag
                if (flag) {
                    iv_sign_copy.setImageResource(R.mipmap.ic_check_on_white)
                } else {
                    iv_sign_copy.setImageResource(R.mipmap.ic_check_off_white)
                }
            }
            // Only the good and column types relabel the copy option. Other types keep the label
            // from the layout.
            when (mPostBean?.type) {
                TYPE_GOOD -> {
                    tv_sign_copy_tip.text = "复制广告语"
                }
                TYPE_COLUMN -> {
                    tv_sign_copy_tip.text = "复制介绍语"
                }
            }
        } else {
            hideShareText()
        }
    }

    fun hideShareText() {
        cl_poster_text.visibility = View.GONE
        tv_poster_more_text.visibility = View.GONE
    }

    /**
     * Fades the full text in while the expand arrow turns from 0 to 180 degrees. Both animations
     * share the 300 ms duration of the AnimatorSet.
     */
    fun showShareMoreText() {
        tv_poster_more_text.visibility = View.VISIBLE
        mIsMoreTextShowed = true
        val objectAnimator = ObjectAnimator.ofFloat(tv_poster_more_text, "alpha", 0f, 1f)
        val objectAnimator2 = ObjectAnimator.ofFloat(iv_poster_expand, "rotation", 0f, 180f)
        val animatorSet = AnimatorSet()
        animatorSet.apply {
            playTogether(objectAnimator, objectAnimator2)
            duration = 300
            start()
        }

    }

    /**
     * The view is left VISIBLE and only faded to alpha 0, so it keeps its layout space. The arrow
     * turns from 180 to 360 degrees, which looks the same as its starting position, so the next
     * expand can start again from 0.
     */
    fun hideShareMoreText() {
        tv_poster_more_text.visibility = View.VISIBLE
        mIsMoreTextShowed = false
        val objectAnimator = ObjectAnimator.ofFloat(tv_poster_more_text, "alpha", 1f, 0f)
        val objectAnimator2 = ObjectAnimator.ofFloat(iv_poster_expand, "rotation", 180f, 360f)
        val animatorSet = AnimatorSet()
        animatorSet.apply {
            playTogether(objectAnimator, objectAnimator2)
            duration = 300
            start()
        }

    }

    override fun initImmersion() {
        super.initImmersion()

    }

    /**
     * Makes the status bar transparent. That is why onWindowFocusChanged subtracts the status bar
     * height when it computes the maximum image height.
     */
    override fun initData() {
        if (isInitImmersion()) {
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar!!.transparentStatusBar().init()
        }

    }

    /**
     * mQrBitmap holds the QR bitmap, whether generated or downloaded. mBitmap holds the background
     * image and, after jointAndShowBitmap, the composed poster that download and share read.
     */
    private var mSignFontFontFace: Typeface? = null
    var mQrBitmap: Bitmap? = null
    var mBitmap: Bitmap? = null
    var mPostBean: PostBean? = null
    var mColumnPostInfo : ColumnPostInfo? = null
    var mSignInfoBean: SignInfoBean? = null
    var mPartnerPostBean: PartnerCenterInfo.Partnerposter? = null


    /**
     * These are integer codes compared with PostBean.type, imageType and qrType. For type, the
     * values named in the branches of jointAndShowBitmap get special composition, and any other
     * value gets the info strip appended below the image.
     */
    companion object {
        val SUB_TYPE_SIGN_STYLE1 = 1
        val SUB_TYPE_SIGN_STYLE2 = 2
        val SUB_TYPE_NEWS_STYLE1 = 0
        val SUB_TYPE_NEWS_STYLE3 = 1
        val SUB_TYPE_NEWS_STYLE2 = 2
        val TYPE_NEWS = 20
        val IMAGE_TYPE_URL = 1
        val IMAGE_TYPE_FILE_PAHT = 2
        val QR_TYPE_LONG = 1
        val QR_TYPE_SHORT = 2
        val QR_TYPE_URL = 3
        val TYPE_MATCHMAKING = 80   // 配对
        val TYPE_MATCHMAKING1 = 81   // 配对1
        val TYPE_MATCHMAKING2 = 82   // 配对2
        val TYPE_GOOD = 50
        val TYPE_COLUMN = 40 // 栏目
        val TYPE_SIGN = 70 // 签到
        val TYPE_CUSTOM_SIGN = 71 // 自定义签到海报
        val TYPE_PARTNER = 90 // 合伙人海报
        val TYPE_POSTER_EDIT = 130 // 海报编辑

        val TYPE_CLASSES = 100
        val TYPE_ACTIVITY = 30 // 活动
        val TYPE_TASK = 10 // 任务
        val TYPE_MOMENT = 130 // 圈
        val TYPE_QUESTION = 120
        val TYPE_COMMUNITY_CERTIFICATE = 950 // 社区权证
        val TYPE_LIVE_CODE = -1
    }

    /**
     * These three flags and their retry counters hold the progress of one poster build. Each async
     * step writes them before it calls jointAndShowBitmap.
     */
    var mImageDowned = false
    var mQrCodeShowed = false
    var mQrRetryTime = 0
    var mPostRetryTime = 0
    var mLongToShortRetryTime = 0
    val MAX_RETRY_TIME = 3
    /**
     * Chooses between a remote URL and a local file path for the background. For an imageType
     * other than these two, mImageDowned is not set on this path.
     */
    fun getPost() {
        if (mPostBean != null) {
            if (mPostBean?.imageType == IMAGE_TYPE_URL) {
                downPost(mPostBean?.imageUrl ?: "")
            } else if (mPostBean?.imageType == IMAGE_TYPE_FILE_PAHT) {
                downPost(File(mPostBean?.imageFilePath ?: ""))
            }
        }
    }


    /**
     * With the bottom area shown, the QR comes from one of three sources. A long URL is shortened
     * on the server first. A short code under 40 characters is encoded directly, while a missing
     * or longer short code goes through the shortener. A QR URL is downloaded as an image. When
     * the bottom is hidden, the QR step counts as done at once. When isShowBottom is null, neither
     * branch runs.
     */
    fun getQrCode() {

        if (mPostBean?.isShowBottom == true) {
            if (mPostBean?.qrType == QR_TYPE_LONG) {
                longUrlToShort(mPostBean?.qrCodeLong ?: "")
            } else if (mPostBean?.qrType == QR_TYPE_SHORT) {
                if (mPostBean?.qrCodeShort != null && mPostBean?.qrCodeShort!!.length < 40) {
                    createQrBitampAndShow(mPostBean?.qrCodeShort ?: "")
                } else if (mPostBean?.qrCodeShort == null && mPostBean?.qrCodeLong != null) {
                    longUrlToShort(mPostBean?.qrCodeLong!!)
                } else if (mPostBean?.qrCodeShort != null && mPostBean?.qrCodeShort!!.length >= 40) {
                    longUrlToShort(mPostBean?.qrCodeShort)
                }
            } else if (mPostBean?.qrType == QR_TYPE_URL) {
                downQr()
            }


        } else if (mPostBean?.isShowBottom == false) {
            mQrCodeShowed = true
            jointAndShowBitmap()
        }
    }

    /**
     * Same pattern as downLogo: the QR is stored, shown in its view and marked done. After the
     * fourth failure, message 3 closes the screen. When downQr is false, the step completes with
     * no bitmap.
     */
    private fun downQr() {
        if (mPostBean?.downQr == true) {
            MyImageLoader.loadForCallback(context, mPostBean?.qrUrl ?: "", object : MyImageLoader.CallBack {
                override fun onSuccess(resource: Bitmap, content: Any?) {
                    LogUtils.d("qr down success ")
                    mQrBitmap = resource
                    showQrToView(resource)
                    mQrCodeShowed = true
                    jointAndShowBitmap()
                }

                override fun onError(message: String) {
                    LogUtils.d("onLoadFailed")
                    mQrRetryTime++
                    if (mQrRetryTime > MAX_RETRY_TIME) {
                        showToast("二维码下载失败")
                        mHandler.sendEmptyMessage(3)
                    } else {
                        downQr()
                    }

                }

            })
        } else {
            mQrCodeShowed = true
            jointAndShowBitmap()
        }


    }

    private fun showQrToView(resource: Bitmap?) {
        iv_good_poster_qr1.setImageBitmap(resource)
    }


    /**
     * Request tag 154 is the long-to-short URL call from longUrlToShort. On resultCode "0", the
     * returned short URL is encoded into the QR. Any other code, or a missing returnObject, closes
     * the screen through message 3. A response with no resultCode, or a parse exception, leaves
     * the QR step unfinished.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject) {
        when (requestTag) {
            154 -> {
                try {
                    if (!jsonObject.isNull("resultCode")) {
                        val resultCode = jsonObject.getString("resultCode")
                        if ("0" == resultCode) { //如果返回成功，用返回的短链接生成二维码
                            if (!jsonObject.isNull("returnObject")) {
                                val shortUrl = jsonObject.getString("returnObject")
                                createQrBitampAndShow(shortUrl)
                            } else {
                                mHandler.sendEmptyMessage(3)
                                Log.e("----requestTag$requestTag", "无returnObject--")
                            }
                        } else {
                            if (!jsonObject.isNull("message")) {
                                Log.e("----后台处理失败message$requestTag", "message--" + jsonObject.getString("message"))
                                showToast(jsonObject.getString("message"))
                            } else {
                                Log.e("----$requestTag", "resultCode返回异常且无message数据")
                                showToast("resultCode返回异常且无message数据")
                            }
                            mHandler.sendEmptyMessage(3)
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            else ->
                super.onSuccess(requestTag, jsonObject)
        }
    }

    /**
     * A network failure of the shortener closes the screen, because composition cannot finish
     * without the QR step. Other tags go to the base handler.
     */
    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {

        when (requestTag) {
            154 ->
                mHandler.sendEmptyMessage(3)

            else ->
                super.onFailure(requestTag, volleyError)
        }
    }

    /**
     * Loads the background from a URL. It retries up to a fourth failure and then closes the
     * screen through message 3, like the logo and QR loaders.
     */
    fun downPost(img: String) {

        if (mPostBean?.downPost == true) {
            MyImageLoader.loadForCallback(context, img, object : MyImageLoader.CallBack {
                override fun onSuccess(resource: Bitmap, content: Any?) {
                    LogUtils.d("down success ")
                    mBitmap = resource
                    mImageDowned = true
                    jointAndShowBitmap()
                }

                override fun onError(message: String) {
                    LogUtils.d("onLoadFailed " + img)
                    mPostRetryTime++
                    if (mPostRetryTime > MAX_RETRY_TIME) {
                        showToast("图片下载失败")
                        mHandler.sendEmptyMessage(3)
                    } else {
                        downPost(img)
                    }
                }

            })
        } else {
            mImageDowned = true
            jointAndShowBitmap()
        }

    }

    /**
     * This local-file variant does not retry. On failure it only hides the HUD with message 2, so
     * the screen stays open without a poster.
     */
    fun downPost(file: File) {
        if (mPostBean?.downPost == true) {
            MyImageLoader.loadForCallback(context, file, object : MyImageLoader.CallBack {
                override fun onSuccess(resource: Bitmap, content: Any?) {
                    LogUtils.d("down success ")
                    mBitmap = resource
                    mImageDowned = true
                    jointAndShowBitmap()
                }

                override fun onError(message: String) {
                    LogUtils.d("onLoadFailed " + file.path)
                    showToast("图片下载失败")
                    mHandler.sendEmptyMessage(2)
                }

            })
        } else {
            mImageDowned = true
            jointAndShowBitmap()
        }
    }

    /**
     * Sends the long URL together with the user's group id to the shortener under tag 154, and the
     * answer arrives in onSuccess. A null url sends nothing, so the QR step then never completes.
     */
    fun longUrlToShort(url: String?) {
        if (url != null) {
            val map = HashMap<String, String>()
            map["longUrl"] = url
            map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
            VolleyManager.sendPostNoDialog(TAG, context, this,
                    154, "message/longToShort", map)
        }
    }

    /**
     * Encodes the text into an 80 dp square QR bitmap. The step is marked done even if encoding
     * returned null, in which case the QR view is left unchanged.
     */
    fun createQrBitampAndShow(qeCode: String) {
        mQrBitmap = CodeCreator.createQRCode(qeCode, SizeUtils.dp2px(80f), SizeUtils.dp2px(80f), null)

        if (mQrBitmap != null) {
            showQrToView(mQrBitmap)
        }
        mQrCodeShowed = true
        jointAndShowBitmap()
    }

    /**
     * Runs only when the image, QR and logo steps have all finished, so it can be reached up to
     * three times but composes once. The name and tip views are invalidated first so that
     * view2Bitmap captures their current text.
     */
    private fun jointAndShowBitmap() {
        if (mImageDowned && mQrCodeShowed && mLogoDowned) {
            tv_good_poster_name1.invalidate()
            tv_good_poster_tip1.invalidate()
            when (mPostBean!!.type) {
                TYPE_SIGN, TYPE_CUSTOM_SIGN -> {
                    // Sign posters depend on PostSignActivity.mPostSignBottomBitmap being set by
                    // that screen beforehand. The !! makes a missing bitmap fail here.
                    mBitmap = ImageUtil.coverImage(mBitmap!!, PostSignActivity.mPostSignBottomBitmap!!, 20)
                }
                TYPE_PARTNER -> {
                    // The partner layout needs both a QR bitmap and the partner extra. QR_TYPE_URL
                    // with downQr false leaves mQrBitmap null, which the !! rejects.
                    mBitmap = ImageUtil.createPartnerPost(mBitmap!!, mQrBitmap!!, mPartnerPostBean!!)
                }
                TYPE_COMMUNITY_CERTIFICATE -> {
                    mBitmap = mBitmap
                }
                // ISSPLICING picks the column layout. "0" keeps the image unchanged, and "10"
                // appends the captured info strip as the default branch does. "20", "30" and "40"
                // pass the same spacing, size, sentence and colour fields to createCustomPost,
                // with the ISSPLICING value itself. Any other value, including null, leaves the
                // image as downloaded.
                TYPE_COLUMN -> {
                    //  新增栏目参数
                    when(mColumnPostInfo?.ISSPLICING){
                        "0" -> {}
                        "10" -> {
                            mBitmap = ImageUtil.createBitmap(mBitmap!!, ImageUtil.view2Bitmap(cl_poster_info1))
                        }
                        "20" -> {
                            mBitmap = ImageUtil.createCustomPost(mBitmap!!,
                                    mColumnPostInfo?.ISSPLICING,
                                    mQrBitmap,
                                    mColumnPostInfo?.EWMSIZE,
                                    mColumnPostInfo?.MARGINLEFT,
                                    mColumnPostInfo?.MARGINTOP,
                                    mColumnPostInfo?.SENTENCEMARGINLEFT,
                                    mColumnPostInfo?.SENTENCEMARGINTOP,
                                    mColumnPostInfo?.SENTENCEMARGINRIGHT,
                                    mColumnPostInfo?.SENTENCESIZE,
                                    mColumnPostInfo?.SENTENCECONTENT,
                                    mColumnPostInfo?.SENTENCECOLOR)
                        }
                        "30" -> {
                            mBitmap = ImageUtil.createCustomPost(mBitmap!!,
                                    mColumnPostInfo?.ISSPLICING,
                                    mQrBitmap,
                                    mColumnPostInfo?.EWMSIZE,
                                    mColumnPostInfo?.MARGINLEFT,
                                    mColumnPostInfo?.MARGINTOP,
                                    mColumnPostInfo?.SENTENCEMARGINLEFT,
                                    mColumnPostInfo?.SENTENCEMARGINTOP,
                                    mColumnPostInfo?.SENTENCEMARGINRIGHT,
                                    mColumnPostInfo?.SENTENCESIZE,
                                    mColumnPostInfo?.SENTENCECONTENT,
                                    mColumnPostInfo?.SENTENCECOLOR)
                        }
                        "40" -> {
                            mBitmap = ImageUtil.createCustomPost(mBitmap!!,
                                    mColumnPostInfo?.ISSPLICING,
                                    mQrBitmap,
                                    mColumnPostInfo?.EWMSIZE,
                                    mColumnPostInfo?.MARGINLEFT,
                                    mColumnPostInfo?.MARGINTOP,
                                    mColumnPostInfo?.SENTENCEMARGINLEFT,
                                    mColumnPostInfo?.SENTENCEMARGINTOP,
                                    mColumnPostInfo?.SENTENCEMARGINRIGHT,
                                    mColumnPostInfo?.SENTENCESIZE,
                                    mColumnPostInfo?.SENTENCECONTENT,
                                    mColumnPostInfo?.SENTENCECOLOR)
                        }
                    }
                }
                TYPE_LIVE_CODE,TYPE_POSTER_EDIT -> {

                }
                else -> {
                    mBitmap = ImageUtil.createBitmap(mBitmap!!, ImageUtil.view2Bitmap(cl_poster_info1))
                }
            }
            // After the poster is shown, message 2 dismisses the HUD that onWindowFocusChanged
            // opened.
            showImgtoView()
            mHandler.sendEmptyMessage(2)
        }

    }

    /**
     * A null mBitmap here (for example downPost was false) shows a failure toast and leaves the
     * image view empty, and the save and share actions then do nothing.
     */
    fun showImgtoView() {
        if (mBitmap == null) {
            showToast("海报生成失败")
            return
        } else {
            resetImageViewSize()
            iv_poster_img.setImageBitmap(mBitmap)
        }
    }

    /**
     * The tallest the poster image may be, in pixels. It stays -1 until the first window focus,
     * when the container has been measured.
     */
    private var mMaxHeight = -1
    /**
     * Scales the image view's width so the poster's height fits. Example: a 1000×2000 bitmap in a
     * 500 px wide view would be 1000 px tall. With mMaxHeight at 800, the width becomes 500 × (800
     * / 1000) = 400 px. Posters that already fit keep the view's width.
     */
    private fun resetImageViewSize() {
        LogUtils.d("iv_poster_img.width " + iv_poster_img.width)
        LogUtils.d("mBitmap!!.width " + mBitmap!!.width)
        LogUtils.d("mBitmap!!.height " + mBitmap!!.height)
        LogUtils.d("mMaxHeight " + mMaxHeight)

        val imgHeight = mBitmap!!.height.toFloat() * (iv_poster_img.width.toFloat() / mBitmap!!.width) //图片高度
        LogUtils.d("imgHeight " + imgHeight)
        if (imgHeight > mMaxHeight) {
            val newWidth = iv_poster_img.width * (mMaxHeight / imgHeight) //计算出合适的宽度
            LogUtils.d("")
            val params = iv_poster_img.layoutParams
            params.width = newWidth.toInt()
            iv_poster_img.layoutParams = params
            LogUtils.d("newWidth " + newWidth)

        }


    }

    /**
     * Tapping the close icon or the root background backs out of the screen.
     */
    override fun registerListener() {
        poster_share_wechat.setOnClickListener {
            sharePoster(Wechat.NAME)
        }
        poster_share_moment.setOnClickListener {
            sharePoster(WechatMoments.NAME)
        }
        poster_iv_download.setOnClickListener {
            downloadPoster()
        }
        iv_post_close.setOnClickListener {
            onBackPressed()
        }
        cl_poster_root.setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Saves the composed poster to the "海报/" folder once storage permission is granted. The
     * media-scanner broadcast makes the saved file visible to gallery apps.
     */
    private fun downloadPoster() {
        if (mBitmap == null) {
            return
        }
        var fileUtil = FileUtil(context)
        checkPermission(object : BaseActivity.CheckPermListener() {
            override fun superPermission() {

                val savedPath = fileUtil.saveBitmapToSDCard(false, "海报/", mBitmap)

                if (savedPath != null) {
                    MToastUtils.showToast("保存" + savedPath + "成功!")
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(savedPath))))
                } else {
                    MToastUtils.showToast("保存海报失败!")
                }
            }

            override fun failurePermission(perms: List<String>) {
                super.failurePermission(perms)
            }
        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Writes the poster to "/luban/" and recompresses it at quality 75 into
     * Constants.IMG_HIDE_PATH off the main thread, then shares the compressed file. A compression
     * error shows a toast and hides the HUD, and an exception while writing only shows a toast.
     */
    private fun sharePoster(shareType: String) {
        var fileUtil = FileUtil(context)
        if (mBitmap == null) {
            return
        }
        checkPermission(object : BaseActivity.CheckPermListener() {
            override fun superPermission() {
                try {
                    val file = File(fileUtil.saveBitmapToSDCard(true, "/luban/", mBitmap))
                    LogUtils.d(file.path)

                    Compressor(this@GoodPosterActivity)
                            .setDestinationDirectoryPath(Constants.IMG_HIDE_PATH)
                            .setQuality(75)
                            .compressToFileAsFlowable(file)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ file ->
                                LogUtils.d(file.path)
                                share(file, shareType)
                            }, { throwable ->
                                MToastUtils.showToast("获取图片失败")
                                hud.dismiss()
                            })
                } catch (e: Exception) {
                    e.printStackTrace()
                    MToastUtils.showToast("获取图片失败")
                }

            }

            override fun failurePermission(perms: List<String>) {
                super.failurePermission(perms)
            }
        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    /**
     * The share goes through WechatShare with the image file path. The real work is in onBefore:
     * it posts a community-certificate event for that type, records the share and copy state in
     * shareBefore, and closes the screen.
     */
    fun share(file: File, shareType: String) {
        LogUtils.d(file.absolutePath)
        val shareBean = ShareBean(shareImage = ShareBean.ShareImageBean(imagePath = file.path))

        val platfromCallback = object : SharePlatformActionListener() {

            override fun onBefore() {
                super.onBefore()
                if (mPostBean?.type != null && mPostBean?.type == TYPE_COMMUNITY_CERTIFICATE) {
                    RxBusManager.postCommunityCertificateShare()
                }
                shareBefore(shareType)
                onBackPressed()
            }
        }


        WechatShare(shareBean, shareType, platfromCallback).share(2)

    }

    /**
     * When a task-driven share was started, leaving the screen posts the task-complete event with
     * the task's childrenId, or an empty string. Clearing the flag first means later stops do not
     * post it again.
     */
    override fun onStop() {
        super.onStop()
        if (mNeedSaveTaskRecord) {
            mNeedSaveTaskRecord = false
            RxBusManager.postDOTTaskComplete(mTaskShareBean?.childrenId?:"")
        }

    }
    /**
     * The share channel is WeChat friends for Wechat.NAME and Moments for any other value. The
     * share record is sent only when the post has a msgId, and the copy text goes to the clipboard
     * only when the shared copy switch is on.
     */
    private fun shareBefore(shareType: String) {
        val channel = if (shareType == Wechat.NAME) Constants.SHARE_TYPE_WECHAT else Constants.SHARE_TYPE_MOMENTS
        if (mPostBean?.msgId != null) {
            sendSaveMessage(mPostBean?.type, mPostBean?.msgId, channel, Constants.MSG_TYPE_POSTER)
        }

        if (mPostBean?.copyText != null) {
            if (SpConstants.is_share_img_copy) {
                copyText(context, mPostBean?.copyText!!)
            }
        }

        if (mTaskShareBean!= null){
            mNeedSaveTaskRecord = true
        }
    }

    /**
     * Recompresses the file at quality 10 after permission is granted, then hands the result to
     * uploadingImage. A compression error shows a toast and stops there.
     */
    fun uploadingImageFile(filePath: String) {
        var file = File(filePath)
        checkPermission(object : BaseActivity.CheckPermListener() {
            override fun superPermission() {

                Compressor(this@GoodPosterActivity)
                        .setQuality(10)
                        .compressToFileAsFlowable(file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ file ->
                            uploadingImage(file)
                        }, { throwable ->
                            MToastUtils.showToast("获取图片失败")
                        })
            }

            override fun failurePermission(perms: List<String>) {
                super.failurePermission(perms)
            }
        }, R.string.sdcard_save_bitmap, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Uploads through uploadFielForQiNiu. On success the returned URL is passed to
     * uploadImageAfter, and on failure only a toast is shown.
     */
    fun uploadingImage(file: File) {
        ImageUtil.uploadFielForQiNiu(file, object : ImageUtil.UpdateFileListener {
            override fun onSuccess(url: String) {
                uploadImageAfter(url)
            }

            override fun onFailure(throwable: Throwable) {
                showToast("上传失败")
            }

        })
    }

    /**
     * A null type becomes the string "null" through toString, and a null msgId becomes an empty
     * string.
     */
    private fun sendSaveMessage(type: Int?, msgId: String?, shareType: String, msgType: String) {
        AppPresneter.saveShareRecord(msgId ?: "", type.toString(), shareType, msgType)
    }

    /**
     * Sends the user id, the post's msgId, its copy text and the uploaded image URL under request
     * tag 184. onSuccess has no case for 184, so the response goes to the base class.
     */
    private fun uploadImageAfter(imageUrl: String) {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["id"] = mPostBean?.msgId ?: ""
        map["contentTxt"] = mPostBean?.copyText ?: ""
        map["location"] = imageUrl
        VolleyManager.sendPostNoDialog(TAG, context, this, 184, "user/uploadSignPosters", map)
    }

    /**
     * Ensures the startup sequence in onWindowFocusChanged runs only on the first focus gain, not
     * on every later one.
     */
    var mWindowShowed = false
    /**
     * Every outcome of the async image, QR and shortener steps goes through this handler's what
     * codes: 1 shows the "generating" HUD, 2 dismisses it, and 3 closes the screen. Unknown codes
     * are consumed and ignored.
     */
    var mHandler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            1 -> {
                hud.showWithStatus("海报生成中...", SVProgressHUD.SVProgressHUDMaskType.Clear)
            }
            2 -> {
                hud.dismiss()
            }
            3 -> {
                onBackPressed()
            }
        }
        true
    })

    /**
     * Work starts on focus rather than in initView because by then cl_poster_image has a measured
     * height. mMaxHeight is that height minus the status bar, which the transparent bar from
     * initData overlaps.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!mWindowShowed) {
            mWindowShowed = true
            mHandler.sendEmptyMessage(1)
            if (mMaxHeight == -1) {
                LogUtils.d("cl height :" + cl_poster_image.height)
                LogUtils.d("screen height :" + ScreenUtils.getScreenHeight())
                mMaxHeight = cl_poster_image.height - BarUtils.getStatusBarHeight()
            }
            startWork()
        }
    }

    /**
     * The call order matters. showInfo fills the text views before any step can trigger the
     * view2Bitmap capture, and the three loaders then finish in any order. Without a post bean
     * nothing starts, and the HUD from message 1 stays up.
     */
    fun startWork() {

        if (mPostBean != null) {
            showInfo()
            getQrCode()
            getPost()
            downLogo()
        }

    }

    var mIsDestroyed = false

}
