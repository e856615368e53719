/*
 * Shows a web page in a Tencent X5 WebView, taking the page address and title-bar text from the
 * launching intent's "url" and "title" extras. onCreate inflates the layout and sets up the
 * WebView's clients and settings before initData loads the URL, so the progress handler is in
 * place when loading starts. The back key steps through the WebView's history before leaving the
 * screen.
 */
package com.gz.goodneighbor.mvp_v.app.webview

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.TopTitleUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_web_view_x5.*

class WebViewX5Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_x5)
        initView()
        initWebViewX5()
        registerListener()
        initData()
    }

    override fun initView() {
    }

    override fun registerListener() {
    }

    fun initWebViewX5() {
        webViewX5.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load each followed link itself, so navigation stays
            // inside this screen.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                return false
            }
        }


        webViewX5.settings.let { it ->
            it.domStorageEnabled = true
            it.javaScriptEnabled = true
        }
        //进度条
        webViewX5.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, i: Int) {
                // At 100 the bar hides; any lower value shows it again and sets its progress, so
                // each new page load brings it back.
                if (i == 100) {
                    progressBar.visibility = View.INVISIBLE
                } else {
                    if (progressBar.visibility == View.INVISIBLE)
                        progressBar.visibility = View.VISIBLE
                    progressBar.progress = i
                }
                super.onProgressChanged(webView, i)
            }
        }
    }

    override fun initData() {
        TopTitleUtil.setTitleBar(this, true, intent.getStringExtra("title"), "")
        LogUtil.i("url", " " + intent.getStringExtra("url"))
        webViewX5.loadUrl(intent.getStringExtra("url"))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns to the previous page only while canGoBack is true; otherwise the base
            // class handles the key.
            return if (webViewX5 != null && webViewX5.canGoBack()) {
                webViewX5.goBack()
                true
            } else
                super.onKeyDown(keyCode, event)
        } else
            return super.onKeyDown(keyCode, event)
    }
}
