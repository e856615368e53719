/*
 * Shows browse and purchase records for one message id in two pager tabs, with send, browse and
 * order counts above them. initView reads "msg_id" from the intent and builds the pager. initData
 * then posts the count request, and the reply under tag 141 is parsed into mBrowseCount and
 * written to three text views. The selected tab title is enlarged and tinted with the main colour.
 * When the browse fragment reports edit focus, the app bar collapses.
 */
package com.gz.goodneighbor.mvp_v.find.pageview

import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.store.BrowseCount
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import kotlinx.android.synthetic.main.activity_page_view.*

import org.json.JSONObject

/**
 * Description: 浏览记录与购买记录
 */
class PageViewActivity : MyBaseActivity(), PageViewFragment.FragmentListener {

    /**
     * Null when the intent has no "msg_id"; an empty string is then passed to both fragments and
     * to the request.
     */
    private var mMsgId: String? = null
    private var mBrowseCount: BrowseCount? = null

    override fun getLayoutRes(): Int = R.layout.activity_page_view

    override fun isInitImmersion(): Boolean = true

    override fun registerListener() {}

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_TITLEBAR, true, "浏览记录")
        showRightMenu(null, R.drawable.ic_action_question_black, View.OnClickListener {
            QuestionActivity.openQuestion(QuestionConstants.QUESTION_PAGEVIEW, this)
        }, 0)

        mMsgId = intent.getStringExtra("msg_id")
        initTabAndViewpager()
    }

    private fun initTabAndViewpager() {
        //给Fragment传递数据
        val newInstance = PageViewFragment.newInstance(mMsgId ?: "")
        // Only the browse fragment gets this listener, so only its edit focus reaches onEditFocus.
        newInstance.mFragmentListener = this
        val mFragments = listOf(newInstance, PurchaseRecordFragment.newInstance(mMsgId ?: ""))

        val mTitles = listOf("浏览记录", "购买记录")
        vp_page_view.adapter = MyVpAdapter(supportFragmentManager, mFragments, mTitles)
        stl_page_view.setViewPager(vp_page_view)
        vp_page_view.addOnPageChangeListener(pageChangeListener)

        // onPageSelected fires only when the page changes, so tab 0 must be styled here by hand
        // when the pager first appears.
        stl_page_view.getTitleView(0).textSize = 16f
        stl_page_view.getTitleView(0).setTextColor(resources.getColor(R.color.main))
    }

    //vp页面监听
    private val pageChangeListener: ViewPager.OnPageChangeListener
        get() = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // setTextsize(14f) runs before the selected title is set to 16sp, so the selected one
            // ends up larger. With two tabs and position 1, tab 1 gets the main colour and tab 0
            // gets colorBlackAlpha26.
            override fun onPageSelected(position: Int) {
                stl_page_view.setTextsize(14f)
                stl_page_view.getTitleView(position).textSize = 16f
                for (i: Int in 0 until stl_page_view.tabCount) {
                    if (i == position)
                        stl_page_view.getTitleView(i).setTextColor(resources.getColor(R.color.main))
                    else
                        stl_page_view.getTitleView(i).setTextColor(resources.getColor(R.color.colorBlackAlpha26))
                }

            }
        }

    override fun initData() {
        getStoreInfo()
    }

    /**
     * 获取发送、浏览、购买统计
     */
    fun getStoreInfo() {
        val params = HashMap<String, Any>()
        params["msgId"] = mMsgId ?: ""
        // The !! throws if no user info has been loaded.
        params["userId"] = MyApplication.getApp().userInfo!!.userId
        // Tag 141 must match the branch in requestSuccess, or the reply is ignored.
        VolleyManager.sendPostNoDialog(TAG, context, this, 141, "message/browseCount", params)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            141 -> {
                // When "map" is absent or null, the counts on screen stay as they were.
                if (!jsonObject.isNull("map")) {
                    mBrowseCount = Gson().fromJson(jsonObject.getJSONObject("map").toString(), BrowseCount::class.java)
                    showData()
                }
            }
        }
    }

    /**
     * 展示数据
     */
    private fun showData() {
        // If a count is missing, the safe calls set the text to null.
        tv_page_view_send.text = mBrowseCount?.SENDCOUNT?.toString()
        tv_page_view_browse.text = mBrowseCount?.BROWSECOUNT?.toString()
        tv_page_view_buy.text = mBrowseCount?.ORDERCOUNT?.toString()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // This callback can fire many times. The zero-margin check applies the margins only once,
        // placing the header 8dp below the toolbar. For example, a 168px toolbar at a density of 3
        // gives 168 + 24 = 192px.
        val mTopMargin = toolbar.height + SizeUtils.dp2px(8f)
        val layoutParams = cl_page_view_head.layoutParams as CollapsingToolbarLayout.LayoutParams
        if (layoutParams.topMargin == 0) {
            layoutParams.setMargins(SizeUtils.dp2px(13f), mTopMargin, SizeUtils.dp2px(13f), 0)
            cl_page_view_head.layoutParams = layoutParams
        }
    }

    override fun onEditFocus(hasFocus: Boolean) {
        if (hasFocus) {
            abl_store.setExpanded(false)
        }
    }

    /**
     * Returns the prebuilt fragments by position, so mTitles must be at least as long as
     * mFragments or getPageTitle goes out of bounds.
     */
    class MyVpAdapter(var fm: FragmentManager, var mFragments: List<Fragment>, var mTitles: List<String>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }


}
