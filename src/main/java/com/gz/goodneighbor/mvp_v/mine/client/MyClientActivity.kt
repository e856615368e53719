/*
 * Shows the user's visitors in two tabs, each a MyClientFragment (intimacy type, then shop type),
 * paged by a ViewPager bound to a tab strip. A title-bar search opens from the right menu icon or
 * a tap on the field. Submitting a non-empty keyword with the keyboard search key passes it to
 * every fragment through setSearch(true, keyword). Cancel hides the bar, clears the text, then
 * calls setSearch(false, "") on each fragment. Each fragment reports its result count back through
 * onRequestSuccess, which writes that count into its tab title.
 */
package com.gz.goodneighbor.mvp_v.mine.client

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseActivity
import com.gz.goodneighbor.mvp_v.find.integralRecord.IntegralRecordActivity
import kotlinx.android.synthetic.main.activity_my_client.*

/**
 * @Description: 我的访客界面
 */
class MyClientActivity : BaseActivity(), MyClientFragment.OnFragmentListener {

    // True from startSearch until closeSearch, so a tap on the already-open field does not re-run
    // startSearch.
    var mIsSearching = false
    // List order sets the tab index: 0 is intimacy and 1 is shop, which matches the titles and the
    // indices used in onRequestSuccess.
    var mFragments: MutableList<MyClientFragment> = mutableListOf()

    override fun initWidget() {
        super.initWidget()
        setPageTitle("累计访客")
        mTitleBarManager?.showRightMenu("", R.drawable.shouye_sousuo, View.OnClickListener {
            startSearch()
        })
        initViewpager()

        // Runs after the views exist so the bar starts hidden and the field unfocusable, which
        // keeps the keyboard closed on entry.
        closeSearch()
        initSearch()
    }

    fun initViewpager() {
        val fragment1 = MyClientFragment.newInstance(MyClientFragment.TYPE_INTIMACY).apply {
            mFragmentListener = this@MyClientActivity
        }
        val fragment2 = MyClientFragment.newInstance(MyClientFragment.TYPE_SHOP).apply {
            mFragmentListener = this@MyClientActivity
        }
        mFragments.add(fragment1)
        mFragments.add(fragment2)
        val titles: List<CharSequence> = listOf("浏览用户", "交易用户")

        vp_my_client.adapter =
                IntegralRecordActivity.MyVpAdapter(supportFragmentManager, mFragments, titles)
        stl_my_client.setViewPager(vp_my_client)
        // On each selection the loop bolds only the selected title and unbolds the others.
        stl_my_client.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                val tabCount = stl_my_client.tabCount
                for (i in 0 until tabCount) {
                    val view: TextView = stl_my_client.getTitleView(i)
                    if (i != position) {
                        view.paint.isFakeBoldText = false
                    } else {
                        view.paint.isFakeBoldText = true
                    }
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // The select listener does not fire for the starting tab, so that tab's title is bolded
        // here.
        stl_my_client.getTitleView(stl_my_client.currentTab).paint.isFakeBoldText = true

    }

    private fun initSearch() {
        et_toolbar_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // With an empty keyword only a toast appears, and no fragment is told to
                    // search.
                    if (et_toolbar_search.text.isEmpty()) {
                        showToast("请输入搜索关键字")
                    } else {
                        hideInput()
                        searchForFragment(true)
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false
            }
        })
        tv_toolbar_search_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // closeSearch clears the text first, so closeSearchForFragment hands each fragment
                // an empty keyword.
                closeSearch()
                closeSearchForFragment(false)
            }

        })
        //搜索框事件
        et_toolbar_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!mIsSearching) {
                    startSearch()
                }
            }
        })

    }

    // Every fragment gets the same flag and keyword, so both tabs filter together.
    private fun searchForFragment(search: Boolean) {
        mFragments.forEach { fragment ->
            fragment.setSearch(search, et_toolbar_search.text.toString())
        }
    }

    private fun closeSearchForFragment(search: Boolean) {
        mFragments.forEach { fragment ->
            fragment.setSearch(search, et_toolbar_search.text.toString())
        }
    }

    fun startSearch() {
        mIsSearching = true
        cl_titlebar_search.visibility = View.VISIBLE
        et_toolbar_search.isCursorVisible = true
        et_toolbar_search.isFocusable=true
        et_toolbar_search.isFocusableInTouchMode=true
        // Requesting focus only works after focusability is restored, because closeSearch turned
        // it off.
        et_toolbar_search.requestFocus()
        tv_toolbar_search_cancel.visibility = View.VISIBLE
        et_toolbar_search.requestFocus()
        var inputMethodManager: InputMethodManager =
                MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 2 and 1 are InputMethodManager's SHOW_FORCED and HIDE_IMPLICIT_ONLY flags.
        inputMethodManager.showSoftInput(et_toolbar_search, 2)
        inputMethodManager.toggleSoftInput(2, 1)
    }

    fun closeSearch() {
        mIsSearching = false
        cl_titlebar_search.visibility = View.GONE
        tv_toolbar_search_cancel.visibility = View.GONE
        et_toolbar_search.isCursorVisible = false
        et_toolbar_search.isFocusable=false
        et_toolbar_search.isFocusableInTouchMode=false
        et_toolbar_search.text.clear()
    }

    // For example, count 12 with TYPE_INTIMACY sets tab 0 to "浏览用户(12)". Any type other than these
    // two is ignored.
    override fun onRequestSuccess(count: Int, type: Int) {
        if (type == MyClientFragment.TYPE_INTIMACY) {
            val tv = stl_my_client.getTitleView(0)
            tv.text = "浏览用户(${count})"
        } else if (type == MyClientFragment.TYPE_SHOP) {
            val tv = stl_my_client.getTitleView(1)
            tv.text = "交易用户(${count})"
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_my_client
    }

}
