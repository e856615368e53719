/*
 * Loads the column categories from "column/columnType" and shows one ColumnTypeFragment per
 * category in a ViewPager linked to a TabLayout. initData sends the request, and requestSuccess
 * routes tag 130 to getColumnIndexResult, which appends the parsed categories and calls initVp to
 * build the fragments, the adapter and the tabs. The optional "type_name" extra picks the tab
 * shown first by matching a category's NAME. Each tab uses a custom view whose text view's
 * selected state is toggled by the tab listener.
 */
package com.gz.goodneighbor.mvp_v.home.column

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.google.gson.Gson
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.column.ColumnTypeBean
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import org.json.JSONException
import org.json.JSONObject

class ColumnTypeActivity : MyBaseActivity() {

    /**
     * If no category's NAME equals this, the first tab is shown.
     */
    var mTypeName:String? = null

    var mTypes :MutableList<ColumnTypeBean> = mutableListOf()
    var mAdapter:MyVpAdapter? = null
    /**
     * Filled in step with mTypes, so index i in both lists refers to the same category;
     * MyVpAdapter relies on this for page titles.
     */
    var mFragment:MutableList<Fragment> = mutableListOf()

    override fun getLayoutRes(): Int = R.layout.activity_column_type

    override fun initView() {
        initToolbar(TOOLBAR_TYPE_NATIVE, true, "每日必发")
        mTypeName = intent.getStringExtra("type_name")
    }

    override fun initData() {
       getType()
    }

    override fun registerListener() {

    }

    fun getType() {
        val map: HashMap<String, String?> = HashMap()

        var app = MyApplication.getApp()
        var userInfo = app.getUserInfo()!!
        map["groupId"] = userInfo.getGrpupId()

        app = MyApplication.getApp()
        userInfo = app.getUserInfo()!!
        map["userId"] = userInfo.getUserId()

        VolleyManager.sendVolleyPost(TAG, context, this, 130, "column/columnType", map)
    }

    @Throws(Exception::class)
    override fun requestSuccess(requestTag: Int, jsonObject:JSONObject?) {
        super.requestSuccess(requestTag, jsonObject)
        if (requestTag == 130) {
            this.getColumnIndexResult(jsonObject)
        }
    }

    /** 获取栏目课堂接口数据回调 */
    @Throws(JSONException::class)
    private fun getColumnIndexResult(jsonObject: JSONObject?) {
        // If "list" is absent, initVp never runs and the pager stays empty.
        if(!jsonObject!!.isNull("list")) {
            val listArray = jsonObject.getJSONArray("list")
            val list = Gson().fromJson<List<ColumnTypeBean>>(listArray.toString(), ColumnTypeListTypeToken().getType()) as MutableList<ColumnTypeBean>
            // Both lists are appended to rather than replaced, and initVp reads them whole, so it
            // expects them to start empty.
            mTypes.addAll(list)

            initVp()
        }
    }

    fun initVp() {
        // Index of the tab to open; if several categories share the name, the last one wins, so
        // types [A, B, A] with type_name A give 2.
        var name = 0

        for (i in 0 until mTypes.size) {
            mFragment .add(ColumnTypeFragment.newInstance(mTypes[i].ID))
            if(mTypeName != null && mTypes[i].NAME == mTypeName) {
                name = i
            }
        }

        mAdapter = MyVpAdapter(mFragment, mTypes, supportFragmentManager)
        // Keeps every category's page alive, so none is destroyed while swiping.
        findViewById<ViewPager>(R.id.vp_column_type).offscreenPageLimit = mTypes.size
        findViewById<ViewPager>(R.id.vp_column_type).adapter = mAdapter
        findViewById<TabLayout>(R.id.tl_column_type).setupWithViewPager(findViewById(R.id.vp_column_type))

        // The tab listener is attached only further down, so the initial tab's text is marked
        // selected by hand in the loop below.
        findViewById<ViewPager>(R.id.vp_column_type).currentItem = name

        // setupWithViewPager created one tab per page, so getTabAt(i) exists for each index;
        // customView!! throws if the layout gives no custom view.
        for (i in 0 until mAdapter!!.count) {
            findViewById<TabLayout>(R.id.tl_column_type).getTabAt(i)?.setCustomView(R.layout.layout_tab_item)
            val view = findViewById<TabLayout>(R.id.tl_column_type).getTabAt(i)?.customView!!.findViewById<TextView>(R.id.tab_item_text)
            if(i == name) {
                view.isSelected = true
            }
            view.text = mAdapter?.getPageTitle(i)
        }

        // Keeps the custom text's selected state in step with the selected tab and moves the pager
        // to the chosen tab.
        findViewById<TabLayout>(R.id.tl_column_type).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView!!
                val view = customView.findViewById<TextView>(R.id.tab_item_text)
                view.isSelected = true

                findViewById<ViewPager>(R.id.vp_column_type).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView!!
                val view = customView.findViewById<TextView>(R.id.tab_item_text)
                view.isSelected = false
            }
        })
    }

    /**
     * Pages and titles come from two lists indexed by position; the count follows mFragments, so
     * mTypes must be at least as long.
     */
    class MyVpAdapter(var mFragments:MutableList<Fragment>, var mTypes:MutableList<ColumnTypeBean>, fragmentManager: FragmentManager)
        : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment = mFragments[position]
        override fun getCount(): Int = mFragments.size
        override fun getPageTitle(position: Int): CharSequence? = mTypes[position].NAME
    }

}
