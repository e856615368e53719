/*
 * Shows the signed-in user's coupons as four tabs, each tied to a page of a ViewPager that holds
 * one CouponFragment per title. onCreate sets the layout and then calls initView, registerListener
 * and initData in that order. The two tab listeners keep the tab strip and the pager on the same
 * index. Badge counts reach the tabs in two ways: the goods/getTabStatus response read in
 * requestSuccess, and messageValue calls from the fragments. Both end in the same show-or-hide
 * badge logic.
 */
package com.gz.goodneighbor.mvp_v.mall.mycoupon

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.TabEntity
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.utils.TopTitleUtil
import kotlinx.android.synthetic.main.activity_my_coupon.*

import org.json.JSONObject

/**
 * 我的优惠券
 */
class MyCouponActivity : BaseActivity(), CouponFragment.CallBackValue {
    /**
     * Array order fixes the tab index. Index 0..3 matches the STATUS0..STATUS3 response keys and
     * the numeric status passed to messageValue.
     */
    private val mTitles = arrayOf("未激活", "使用中", "已消费", "已作废")


    /**
     * Filled in step with mFragments, so entry i of each list belongs to tab i.
     */
    private var mTabEntities = ArrayList<CustomTabEntity>()
    private var mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coupon)

        initView()
        registerListener()
        initData()
    }

    override fun initView() {
        TopTitleUtil.setTitleBar(this, true, "我的优惠券", "")
    }

    override fun registerListener() {
        //切换显示的页面
        ctl_coupon.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_coupon.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        //页面切换时同步选项卡
        vp_coupon.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                ctl_coupon.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        vp_coupon.currentItem = 1
    }

    override fun initData() {
        for (i in mTitles) {
            // Each title is three characters long, so substring(0, 3) passes the whole title, e.g.
            // "未激活" stays "未激活". A title shorter than three characters would throw here.
            mFragments.add(CouponFragment.getInstance(i.substring(0, 3)))
            mTabEntities.add(TabEntity(i, R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }

        vp_coupon.adapter = MyPagerAdapter(supportFragmentManager)
        ctl_coupon.setTabData(mTabEntities)

        getTabStatus()

    }

    /**
     * 获取选项卡状态
     */
    private fun getTabStatus() {
        val params = HashMap<String, Any?>()
        params["userId"] = MyApplication.getApp().userInfo!!.userId
        // Request code 54 is the value requestSuccess checks to recognise this response.
        VolleyManager.sendVolleyPost(TAG, context, this, 54, "goods/getTabStatus", params)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        if (requestTag == 54) {
            try {
                // A null jsonObject throws inside the try and is only printed. Keys that are
                // absent or null leave that tab's badge as it was.
                if (!jsonObject!!.isNull("info")) {
                    val arr = jsonObject.getJSONObject("info")!!

                    if (!arr.isNull("STATUS0")) {
                        setMsg(0, arr.getInt("STATUS0"))
                    }
                    if (!arr.isNull("STATUS1")) {
                        setMsg(1, arr.getInt("STATUS1"))
                    }
                    if (!arr.isNull("STATUS2")) {
                        setMsg(2, arr.getInt("STATUS2"))
                    }
                    if (!arr.isNull("STATUS3")) {
                        setMsg(3, arr.getInt("STATUS3"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * status is the tab index and count the number of coupons, both as decimal strings. For
     * example, status "1" with count "5" shows 5 on the 使用中 tab. A non-numeric string throws
     * NumberFormatException here, outside any try.
     */
    override fun messageValue(status: String, count: String) {
        LogUtil.i("返回值", status + " " + count)

        if (Integer.parseInt(count) != 0) {//判断优惠券数量不为0
            //设置消息
            ctl_coupon.showMsg(Integer.parseInt(status), Integer.parseInt(count))
            //设置未读消息偏移
            ctl_coupon.setMsgMargin(Integer.parseInt(status), -10f, 13f)
            //设置消息背景颜色
            val msgView = ctl_coupon.getMsgView(Integer.parseInt(status))
            // The badge view may be null, so the colour is applied only when it exists.
            msgView?.setBackgroundColor(ContextCompat.getColor(context, R.color.main))
        } else {
            //隐藏未读消息
            ctl_coupon.hideMsg(Integer.parseInt(status))
        }
    }

    /*消息设置
    * position:Table位置
    * num:消息数量
    * */
    fun setMsg(position: Int, num: Int) {
        //判断数量不为0
        if (num != 0) {
            //设置消息
            ctl_coupon.showMsg(position, num)
            //设置未读消息偏移
            ctl_coupon.setMsgMargin(position, -10f, 13f)
            //设置消息背景颜色
            val msgView = ctl_coupon.getMsgView(position)
            msgView?.setBackgroundColor(ContextCompat.getColor(context, R.color.main))
        } else {
            //隐藏未读消息
            ctl_coupon.hideMsg(position)
        }
    }

    /**
     * Hands out the fragments already built in initData rather than creating new ones, so getCount
     * is 4, one for each title.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }
}
