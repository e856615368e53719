/*
 * A test screen that loads a fixed web page into the MyWebView of its layout when its widgets are
 * set up.
 */
package com.gz.goodneighbor.mvp_v.app.test

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.widget.webview2.MyWebView

class TestActivity : BaseActivity() {


    override fun getMLayoutId(): Int {
        return R.layout.activity_test2
    }

    override fun initWidget() {
        super.initWidget()

        findViewById<MyWebView>(R.id.vp_good_details).loadForUrl("http://www.baidu.com")
    }
}
