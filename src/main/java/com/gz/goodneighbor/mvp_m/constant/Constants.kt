package com.gz.goodneighbor.mvp_m.constant

import android.content.Context
import android.content.Intent
import android.os.Environment
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.mvp_m.bean.app.location.LocationBean
import com.gz.goodneighbor.utils.ConstantsUtil

/**
 * App-wide constants and the state that screens share at run time (location, update check).
 */
object Constants {

    /** Page size of the paged lists. */
    val PAGE_SIZE = 10

    /** Minimum time between two accepted clicks, in ms. */
    val ANITI_SHAKE_TIME = 500L

    /** Intent extras carrying a push notice's or an ad's target on to the main screen. */
    val NOTICE_SKIP_EXTRA = "notice_skip_extra"
    val ADV_SKIP_EXTRA = "adv_skip_extra"

    /** Request codes of the image picker, the crop screen, the camera and the web file chooser. */
    val REQUEST_CODE_CHOOSE_IMG = 1001
    val REQUEST_CODE_CROP_IMG = 1002
    val REQUEST_CODE_CAMERA = 1003
    val REQUEST_CODE_WEB_CHOOSER_FILE = 1004

    /** Kinds of saved search history (AppSearchHistory.type). */
    val SEARCH_TYPE_APP_SEARCH = 1
    val SEARCH_TYPE_DAILY_QUESTION = 2
    val SEARCH_TYPE_VOUCHER_SEARCH = 3

    /** Share record: where it was shared (shareType) and what was shared (msgType). */
    val SHARE_TYPE_WECHAT = "1"
    val SHARE_TYPE_MOMENTS = "2"
    val MSG_TYPE_TEXT = "1"
    val MSG_TYPE_URL = "2"
    val MSG_TYPE_POSTER = "3"
    val MSG_TYPE_VIDEO = "4"
    val MSG_TYPE_VOICE = "5"

    /** Best Pay licence of the merchant: issued by the pay service, not known here. */
    val YIZHIFU_LICENSE = ""

    /** The community specialist introduction page, on the backend. */
    val COMMUNITY_INTRODUCE: String
        get() = ConstantsUtil.URL + "html/communityIntroduce.html"

    /** Cache folders (under the app's external cache dir), each ending in '/'. */
    private val cacheRoot: String
        get() = ((MyApplication.context.externalCacheDir ?: MyApplication.context.cacheDir).path) + "/"
    val FILE_CACHE_IMG_PATH: String
        get() = cacheRoot + "img/"
    val FILE_CACHE_VIDEO_PATH: String
        get() = cacheRoot + "video/"
    val FILE_CACHE_FILE_PATH: String
        get() = cacheRoot + "file/"
    val FILE_CACHE_NET_PATH: String
        get() = cacheRoot + "net/"

    /** Where downloaded pictures and videos are saved for the user (public folders). */
    val IMG_PATH: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + "/"
    val VIDEO_PATH: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path + "/"
    /** Pictures saved only to be shared: a dot folder, which galleries do not scan. */
    val IMG_HIDE_PATH: String
        get() = Environment.getExternalStorageDirectory().path + "/.share_img/"
    /** The video watermark image, copied there from the assets on first use. */
    val watermarkFilePath: String
        get() = FILE_CACHE_IMG_PATH + "watermark.png"

    /** Whether the network answered the last request. */
    var hasNetWork = true

    /** Set once the update check has had an answer; isCheckUpdated reads it. */
    var checkUpdated = false
    val isCheckUpdated: Boolean
        get() = checkUpdated

    /** Ask before playing media over mobile data; cleared once the user agrees. */
    var isMediaPlayNeedWifi = true

    @JvmName("mediaPlayNeedWifi")
    fun isMediaPlayNeedWifi(): Boolean = isMediaPlayNeedWifi

    /** Whether the user info has been loaded in this run. */
    var mIsUserInfoSuccess = false

    /** Location: whether a fix was had, the fix itself, the location in use and its city id. */
    var mIsLocationSuccess = false
    var mRealLocationBean: LocationBean? = null
    var mTmpLocationBean: LocationBean? = null
    var mCurrentLocation: LocationBean? = null
    var mCurrentCityId: String? = null

    /** Hints shown by the pull-to-refresh header, loaded at start. */
    val randomRefreshTextList: MutableList<String> = mutableListOf()

    fun toUserAgreement(context: Context) {
        openAgreement(context, "file:///android_asset/protocol.html", "用户协议")
    }

    fun toPrivacyAgreement(context: Context) {
        openAgreement(context, "file:///android_asset/privacy.html", "隐私政策")
    }

    /**
     * Opens the page in MyWebActivity as a local page (its TYPE_LOCAL_URL, 3). The screen is named
     * by class name so these constants do not depend on the screens.
     */
    private fun openAgreement(context: Context, url: String, title: String) {
        val intent = Intent().setClassName(context, "com.gz.goodneighbor.mvp_v.app.webview.MyWebActivity")
        intent.putExtra("type", 3)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        context.startActivity(intent)
    }
}
