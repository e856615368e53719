/*
 * Shows a web page with a native toolbar. initView reads the "url" and "title" extras and puts the
 * title (or an empty one) in the toolbar. initData then loads the url into the layout's MyWebView
 * with a progress bar, using an empty string when no url was passed. initImmersion sets dark
 * status-bar text and toolbar padding only when a toolbar exists.
 */
package com.gz.goodneighbor.mvp_v.mine.gerenziliao

import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.widget.webview2.MyWebView
import kotlinx.android.synthetic.main.activity_business_web.*

class BusinessWebActivity : MyBaseActivity() {

    var mType = TYPE_URL
    var mUrl:String? = null
    var mTitle:String? = null
    var mAlpah = 0F
    companion object {
        var TYPE_URL = 1
    }

    override fun initImmersion() {
        if (isInitImmersion()) {
            mImmersionBar = ImmersionBar.with(this)
            if (mToolbar != null) {
                // A 0.2 alpha value and titleBar keep the toolbar clear of the status bar.
                mImmersionBar!!
                        .statusBarDarkFont(true, 0.2f)
                        .titleBar(mToolbar)
                        .init()
            } else {
                mImmersionBar!!
                        .init()
            }
        }
    }

    override fun initView() {
        mUrl = intent.getStringExtra("url")
        mTitle = intent.getStringExtra("title")

        initToolbar(TOOLBAR_TYPE_NATIVE, true, mTitle?: "")
    }

    override fun initData() {
        (mwv_web as MyWebView).setShowProgressBar(true)
        (mwv_web as MyWebView).loadForUrl(mUrl ?: "")
    }

    override fun getLayoutRes(): Int  = R.layout.activity_business_web

    override fun registerListener() {
    }

}
