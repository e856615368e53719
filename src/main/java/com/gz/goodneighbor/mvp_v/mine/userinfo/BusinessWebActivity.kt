/*
 * Shows one web page under a native toolbar. The url and title come from the starting intent, and
 * the title is placed on the toolbar. The page loads into MyWebView with its progress bar shown.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.widget.webview2.MyWebView

class BusinessWebActivity : MyBaseActivity() {

    var mType = TYPE_URL
    var mUrl: String? = null
    var mTitle: String? = null
    var mAlpah: Float = 0f

    companion object {
        var TYPE_URL = 1
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_business_web
    }

    /**
     * When a toolbar exists, the status bar uses a dark font and is laid out around mToolbar.
     * Otherwise only the default ImmersionBar setup runs.
     */
    override fun initImmersion() {
        if (isInitImmersion) {
            mImmersionBar = ImmersionBar.with(this)
            if (mToolbar != null) {
                mImmersionBar
                        .statusBarDarkFont(true, 0.2f)
                        .titleBar(mToolbar)
                        .init()

            } else {
                mImmersionBar.init()
            }
        }
    }

    override fun initView() {
        mUrl = intent.getStringExtra("url")
        mTitle = intent.getStringExtra("title")
        initToolbar(TOOLBAR_TYPE_NATIVE, true, mTitle ?: "")
    }


    override fun initData() {
        findViewById<MyWebView>(R.id.mwv_web).setShowProgressBar(true)
        // A missing url extra loads an empty string.
        findViewById<MyWebView>(R.id.mwv_web).loadForUrl(mUrl ?: "")
    }

    override fun registerListener() {

    }
}
