package com.gz.goodneighbor.widget.webview2.js

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

/**
 * Javascript interface ("android") through which a web page opens a good in the app:
 * window.android.toGoodDetail(goodId).
 */
class GoodInteration(val context: Context) {

    @JavascriptInterface
    fun toGoodDetail(goodId: String?) {
        if (goodId.isNullOrEmpty()) return
        val intent = Intent().setClassName(context, "com.gz.goodneighbor.mvp_v.mall.GoodDetailsActivity")
        intent.putExtra("good_id", goodId)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
