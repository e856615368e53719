/*
 * Shows the user's orders in tabs, with one MyOrderFragment per order state. The tab list comes
 * from the "order_heads" intent extra. When that extra is absent, it comes from a getOrderHead
 * POST, whose reply is routed by requestSuccess to getOrderHeadResult. Both paths end in
 * initViewpager, which builds titles and fragments, binds tabs to the pager and opens the tab
 * whose VAL equals the "state" extra.
 */
package com.gz.goodneighbor.mvp_v.mall.order

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.MyVpAdapter
import com.gz.goodneighbor.mvp_m.bean.my.MyOrderBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager

import kotlinx.android.synthetic.main.activity_my_order.*

import org.json.JSONObject

class MyOrderActivity : MyBaseActivity() {

    /**
     * The numeric codes do not follow the order of progress: completed is "3" while awaiting
     * receipt is "4".
     */
    companion object {
        val TYPE_ALL = "all" //全部
        val TYPE_OBLIGATION = "0" //未付款
        val TYPE_PENDING_SHIPMENTS = "2" //待发货
        val TYPE_PENDING_RECEIVING = "4" //待收货
        val TYPE_COMPLETED = "3" //已完成
    }

    override fun initView() {
        mCurrentState = intent.getStringExtra("state")
        mOrderHeads = intent.getParcelableArrayListExtra("order_heads")
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "我的订单")
    }


    private val mTitle = arrayListOf<String>()
    private val mFragment = arrayListOf<Fragment>()
    private var mVpAdapter: MyVpAdapter? = null
    private var mCurrentState: String? = null
    private var mOrderHeads: MutableList<MyOrderBean>? = mutableListOf()
    override fun initData() {
        // A null list means no extra was passed, so the pager is built only after the server reply
        // arrives.
        if (mOrderHeads == null) {
            getOrderHead()
        } else {
            initViewpager()
        }
    }

    override fun getLayoutRes() = R.layout.activity_my_order

    override fun registerListener() {

        tl_my_order.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val mTvTabItem = tab.customView?.findViewById<TextView>(R.id.tv_tab_order_item)
                mTvTabItem?.textSize = 16f
                mTvTabItem?.isSelected = true
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val mTvTabItem = tab.customView?.findViewById<TextView>(R.id.tv_tab_order_item)
                mTvTabItem?.textSize = 14f
                mTvTabItem?.isSelected = false
            }

        })
    }

    fun getOrderHead() {
        val map = HashMap<String, String>()
        val userInfo = MyApplication.getApp().userInfo
        map["userId"] = userInfo?.userId ?: ""
        // Tag 174 is the value requestSuccess checks to send this reply to getOrderHeadResult.
        VolleyManager.sendVolleyPost(TAG, context, this, 174, "shopOrder/getOrderHead", map)
    }

    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        if (requestTag == 174) {
            getOrderHeadResult(jsonObject)
        }
    }


    private fun getOrderHeadResult(jsonObject: JSONObject?) {
        // On a null reply or a missing "map" array, this returns quietly and no tabs are built.
        if (jsonObject == null || jsonObject.isNull("map")) return
        val jsonArray = jsonObject.getJSONArray("map")
        val list = Gson().fromJson<MutableList<MyOrderBean>>(jsonArray.toString(), object : TypeToken<MutableList<MyOrderBean>>() {}.type)
        mOrderHeads = mutableListOf()
        mOrderHeads?.clear()
        mOrderHeads?.addAll(list)
        initViewpager()
    }

    fun initViewpager() {
        var position = 0
        mOrderHeads?.forEachIndexed { index, myAddressBean ->
            mTitle.add(myAddressBean.NAME ?: "")
            mFragment.add(MyOrderFragment.getInstance(myAddressBean.VAL ?: ""))
            // Example: with VAL values all, 0, 2, 4, 3 and state "2", position becomes 2. With no
            // match it stays 0, and with duplicates the last match wins.
            if (mCurrentState == myAddressBean.VAL) {
                position = index
            }

        }
        mVpAdapter = MyVpAdapter(supportFragmentManager, mFragment, mTitle)
        vp_my_order.adapter = mVpAdapter
        tl_my_order.setupWithViewPager(vp_my_order)
        // Keeps every order page alive so switching tabs does not recreate fragments. It falls
        // back to 3 when the list is null.
        vp_my_order.offscreenPageLimit = (mOrderHeads?.size ?: 3)
        var mTvTabItem: TextView?


        for (i in 0 until tl_my_order.tabCount) {
            val tab = tl_my_order.getTabAt(i)
            // The custom views are set here, after setupWithViewPager, because that call is what
            // creates the tabs.
            tab?.setCustomView(R.layout.layout_tab_order_item)
            mTvTabItem = tab?.customView?.findViewById<TextView>(R.id.tv_tab_order_item)
            mTvTabItem?.text = mTitle[i]
        }


        if (tl_my_order.tabCount > 0) {
            vp_my_order.currentItem = position
        }

        // The starting tab is styled by hand because its custom view was added after it was
        // selected. The listener also does not fire again for a tab that is already current, such
        // as position 0.
        mTvTabItem = tl_my_order.getTabAt(position)?.customView?.findViewById(R.id.tv_tab_order_item)
        mTvTabItem?.textSize = 16f
        mTvTabItem?.isSelected = true
    }


}
