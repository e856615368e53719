/*
 * Generic web page screen. The intent supplies a source type, an address or HTML string, a title
 * and two flags. initView reads these, sets up the toolbar, the progress bar and a JavaScript
 * bridge named "android", and can let page titles replace the toolbar title. initData then loads
 * content for the chosen type, and back can walk the page history first.
 */
package com.gz.goodneighbor.mvp_v.app.webview

import android.webkit.WebView

import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.widget.webview2.MyWebView
import com.gz.goodneighbor.widget.webview2.js.GoodInteration
import kotlinx.android.synthetic.main.activity_web.*

class MyWebActivity : MyBaseActivity() {
    /*Url可以是本地url，也可以是网络的url*/
    var mUrl: String? = null
    var mHtml: String? = null
    var mTitle: String? = null
    /*是否直接使用网页的Title*/
    var mIsUseWebTitle = false
    var mType: Int = TYPE_URL
    var mIsWebBack: Boolean = false  //是否内嵌页面点击返回则返回上一个页面

    override fun getLayoutRes(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        mIsWebBack = intent.getBooleanExtra("is_web_back", false)

        mType = intent.getIntExtra("type", TYPE_URL)

        mIsUseWebTitle = intent.getBooleanExtra("is_use_title", false)

        // Types 1 and 3 read "url" and type 2 reads "html". Any other type reads neither, and
        // initData then loads nothing.
        if (mType == TYPE_URL) {
            mUrl = intent.getStringExtra("url")
        } else if (mType == TYPE_HTML) {
            mHtml = intent.getStringExtra("html")
        } else if (mType == TYPE_LOCAL_URL) {
            mUrl = intent.getStringExtra("url")
        }
        mTitle = intent.getStringExtra("title")
        initToolbar(TOOLBAR_TYPE_NATIVE, true, mTitle ?: "")

        mwv_web.setShowProgressBar(true)
        mwv_web.addJavascriptInterface(GoodInteration(this), "android")
        // Without this flag, the toolbar keeps the intent title, or empty text when there is none.
        if (mIsUseWebTitle) {
            mwv_web.setListener(object : MyWebView.OnWebviewListener() {
                override fun onPageLoadTitle(view: WebView?, title: String) {
                    super.onPageLoadTitle(view, title)
                    setTitle(title)
                }
            })
        }
    }

    override fun registerListener() {

    }

    override fun initData() {
        if (mType == TYPE_URL) {
            mwv_web.loadForUrl(mUrl ?: "")
        } else if (mType == TYPE_HTML) {
            mwv_web.loadForHtml(mHtml ?: "")
        } else if (mType == TYPE_LOCAL_URL) {
            mwv_web.loadForLocalUrl(mUrl ?: "")
        }
    }

    override fun onBackPressed() {
        // With the flag set, back steps through page history and closes the activity only when no
        // earlier page remains. Without it, back closes at once.
        if (mIsWebBack) {
            if (mwv_web.canGoBack()) {
                mwv_web.goBack()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /*运行在线网站*/
        var TYPE_URL = 1
        /*运行HTML代码*/
        var TYPE_HTML = 2
        /*运行本地url*/
        var TYPE_LOCAL_URL = 3
    }

}
