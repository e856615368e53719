/*
 * Shows a product's HTML description in a MyWebView that sits inside a NestedScrollView.
 * newInstance stores the HTML in the fragment arguments, and initView reads it back. initView then
 * turns off the web view's own nested scrolling and turns on resizing, using the scroll view's
 * measured height as the default height. It posts loadHtml to run later. onDestroyView recycles
 * the web view before the base class tears the view down.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.os.Build
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.View

import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.oldBase.MyVpBaseFragment
import com.gz.goodneighbor.widget.webview2.MyWebView

/**
 * функция: подробное описание продукта интернет
 */

class GoodDetailsWebFragment : MyVpBaseFragment() {

    companion object {
        /**
         * The "html" key must match the one read back in initView.
         */
        fun newInstance(html:String):GoodDetailsWebFragment{
            val fragment=GoodDetailsWebFragment()
            val bundle=Bundle()
            bundle?.putString("html",html)
            fragment.arguments=bundle
            return fragment
        }
    }

    private var mHtml:String?=null

    override fun initView(view: View?) {
        // This is null when the fragment was not built through newInstance, and loadHtml then
        // loads nothing.
        mHtml=arguments?.getString("html")

        // The framework View nested-scrolling setter only exists from API 21, so older devices
        // keep the default.
        if (Build.VERSION.SDK_INT >= 21)
            getView()!!.findViewById<MyWebView>(R.id.mwv_good_detail)?.isNestedScrollingEnabled = false

        getView()!!.findViewById<MyWebView>(R.id.mwv_good_detail).setNeedResize(true)

        getView()!!.findViewById<MyWebView>(R.id.mwv_good_detail).setListener(object: MyWebView.OnWebviewListener(){
            override fun onResizeForGetDefaultHeight(): Int {
                // The web view asks for this during resizing; it stays 0 until the scroll view has
                // been measured.
                return getView()!!.findViewById<NestedScrollView>(R.id.nsv_good_details_web).measuredHeight
            }
        })

        // Posting puts the load on the view's message queue, so it runs after initView has
        // returned rather than during it.
        getView()!!.findViewById<MyWebView>(R.id.mwv_good_detail).post(object: Runnable{
            override fun run() {
                loadHtml()
            }
        })
    }

    override fun registerListener() {
    }

    override fun onFirstVisible() {
        super.onFirstVisible()

    }

    fun loadHtml() {
        // Missing or empty HTML leaves the web view blank.
        if (!mHtml.isNullOrEmpty())
            getView()?.findViewById<MyWebView>(R.id.mwv_good_detail)?.run {

                // The raw HTML is wrapped by getHtmlWithHead with HEAD_IMG_MAX_MATCH before it is
                // loaded.
                loadForHtml(getView()!!.findViewById<MyWebView>(R.id.mwv_good_detail).getHtmlWithHead(mHtml!!, getView()!!.findViewById<MyWebView>(R.id.mwv_good_detail).HEAD_IMG_MAX_MATCH))

            }
    }


    override fun onDestroyView() {
        // This runs before super so that getView() still returns the hierarchy that holds the web
        // view.
        getView()!!.findViewById<MyWebView>(R.id.mwv_good_detail)?.recycle()
        super.onDestroyView()
    }

    override fun initResource(): Int {
        return R.layout.fragment_good_details_web
    }
}
