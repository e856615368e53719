/*
 * Search screen with a text field, a history list and a tabbed ViewPager of result pages. loadData
 * asks the presenter for saved history and search types, which come back through showHistory and
 * showSearchType; the latter builds one "all" page followed by one list page per type. doSearch
 * turns the field text into mSearchText, saves it to history and pushes it to every page. Focus on
 * the field switches between the history panel and the results, tracked by mIsHistoryShowing so
 * each switch runs only when the state actually changes.
 */
package com.gz.goodneighbor.mvp_v.home.search

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.MyVpStateAdapter
import com.gz.goodneighbor.mvp_m.adapter.app.RvAppHistoryAdapter
import com.gz.goodneighbor.mvp_m.bean.home.search.SearchTypeBean
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory
import com.gz.goodneighbor.mvp_p.contract.home.search.AppSearchContract
import com.gz.goodneighbor.mvp_p.presenter.home.search.AppSearchPresenter
import kotlinx.android.synthetic.main.activity_app_search.*
import java.util.Timer
import java.util.TimerTask

class AppSearchActivity : BaseInjectActivity<AppSearchPresenter>(), AppSearchContract.View, AppSearchAllFragment.OnFragmentListener {

    /**
     * Type codes can be read from outside but only assigned inside this class; the init block sets
     * the same values as the declarations.
     */
    companion object {
        var CODE_NEWS = "information"
            private set
        var CODE_COLUMN = "column"
            private set
        var CODE_GOODS = "goods"
            private set
        var CODE_QUESTION = "question"
            private set
        var CODE_VOUCHER = "voucher"
            private set
        init {
            CODE_NEWS = "information"
            CODE_COLUMN = "column"
            CODE_GOODS = "goods"
            CODE_QUESTION = "question"
            CODE_VOUCHER = "voucher"
        }
    }

    /**
     * Index 0 always holds the all-results fragment, and index i+1 holds the page for
     * mTypeData[i]; onMoreClick depends on this offset of one.
     */
    private var mFragments = mutableListOf<Fragment>()
    private var mTitles = mutableListOf<String>()
    private var mTypeData = mutableListOf<SearchTypeBean>()
    lateinit private var mAdapter: MyVpStateAdapter
    var mHistoryAdapter: RvAppHistoryAdapter? = null
    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // May be null; it is used both as the field hint and as the query when the field is left
        // empty.
        mHotSearch = intent.getStringExtra("hot_search")
    }

    override fun initWidget() {
        super.initWidget()

        // The adapter is given mHistoryData itself, so any change the presenter makes to that list
        // shows up after refreshHistory.
        mHistoryAdapter = RvAppHistoryAdapter(mHistoryData, R.layout.item_good_search_history)

        // A tapped entry replaces the field text (empty if its content is null) and searches at
        // once.
        mHistoryAdapter?.setOnItemClickListener { adapter, view, position ->
            met_commercial_search.setText(mHistoryData[position].content ?: "")
            doSearch()
        }
        rv_commercial_search_history.adapter = mHistoryAdapter
        rv_commercial_search_history.layoutManager = LinearLayoutManager(mContext)
        val view = getHistoryFooter()
        mHistoryAdapter?.addFooterView(view)
        (mHistoryAdapter as RvAppHistoryAdapter).mFootView = view.findViewById<TextView>(R.id.tv_footer_good_history_clear)
        clickViewListener(btn_toolbar_search, object : View.OnClickListener {
            override fun onClick(v: View?) {
               // While history is showing the button runs the search; otherwise it refocuses the
               // field with the cursor at the end, and the focus listener then brings the history
               // back.
               if (mIsHistoryShowing){
                   doSearch()
               }else{
                   met_commercial_search.editText.requestFocus()
                   met_commercial_search.editText.setSelection(met_commercial_search.editText.length())
               }
            }
        })
        // Falls back to the default prompt when no hot-search text was passed in.
        met_commercial_search.editText.hint = if (mHotSearch.isNullOrEmpty())"请输入搜索内容" else mHotSearch
        met_commercial_search.editText.isFocusable = true
        met_commercial_search.editText.isFocusableInTouchMode = true
        // Every editor action, not only the search key, starts a search, and returning true
        // consumes it.
        met_commercial_search.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                doSearch()
                return true
            }
        })
        met_commercial_search.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        met_commercial_search.editText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                // Gaining focus shows history and losing it shows results; the flag checks skip
                // switches to a state already shown.
                if (p1 && !mIsHistoryShowing) {
                    showHistoryView()
                } else if (!p1 && mIsHistoryShowing) {
                    showListView()
                }
            }

        }
        met_commercial_search.editText.requestFocus()
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInputFromInputMethod(met_commercial_search.editText.windowToken, 0)
    }

    /**
     * Example: with an empty field and mHotSearch "abc", the field becomes "abc" and the search
     * goes on; if both are empty, only a toast is shown.
     */
    private fun doSearch(){
        if (met_commercial_search.text.length == 0) {
            if (!mHotSearch.isNullOrEmpty()) {
                met_commercial_search.setText(mHotSearch!!)
            }
        }
        if (met_commercial_search.text.length == 0) {
            showToast("请输入搜索文字")
            return
        }
        hideInput()
        if (met_commercial_search.text.isNotEmpty()) {
            mPresenter?.saveToHistory(met_commercial_search.text.toString(), mHistoryData)
        }
        // Clearing focus fires the focus listener, which switches to the result view.
        met_commercial_search.editText.clearFocus()
        // Set before the pages are told to search, because getSearchKeyword returns this value.
        mSearchText = met_commercial_search.text.toString()
        // Results always open on the all page, switched without animation.
        vp_app_search.setCurrentItem(0, false)
        mAllFragment?.search(mSearchText ?: "")
        for (fragment in mFragments) {
            if (fragment is AppSearchListFragment) {
                fragment.search()
            }
        }
    }

    var mSearchText: String? = null
    var mHistoryData = mutableListOf<AppSearchHistory>()
    var mIsHistoryShowing = false
    var mIsSearched = false
    private var mHotSearch: String? = null
    override var mTitleBarLineVisible: Boolean = true

    /**
     * Both replies arrive later through showHistory and showSearchType.
     */
    override fun loadData() {
        super.loadData()
        mPresenter.getHistory()
        mPresenter.getSearchType()
    }

    /**
     * Builds the footer whose clear button asks the presenter to empty the shared history list.
     */
    fun getHistoryFooter(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_footer_good_history, null, false)
        view.findViewById<TextView>(R.id.tv_footer_good_history_clear)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mPresenter?.clearHistory(mHistoryData)
            }
        })
        return view
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_app_search
    }

    override fun showHistory(list: List<AppSearchHistory>) {
        // Appends to whatever the list already holds rather than replacing it.
        mHistoryData.addAll(list)
        refreshHistory()
    }

    override fun refreshHistory() {
        mHistoryAdapter?.notifyDataChanged()
    }

    fun showHistoryView() {
        mIsHistoryShowing = true
        // INVISIBLE rather than GONE, so both panels keep their layout space while swapped.
        cl_app_search_content.visibility = View.INVISIBLE
        cl_commercial_search_history?.visibility = View.VISIBLE
        btn_toolbar_search.text = "搜索"
    }

    fun showListView() {
        // mIsSearched is only ever set here, once the result view has been shown.
        mIsSearched = true
        mIsHistoryShowing = false
        cl_app_search_content.visibility = View.VISIBLE
        cl_commercial_search_history?.visibility = View.INVISIBLE
        btn_toolbar_search.text = "取消"
    }

    override fun onBackPressed() {
        hideInput()
        super.onBackPressed()
    }

    private var mAllFragment: AppSearchAllFragment? = null
    /**
     * Example: types [A, B, C] and code "B" give i = 1 and position 2, since page 0 is the all
     * page. An unknown code leaves position 0.
     */
    override fun onMoreClick(code: String) {
        var position = 0
        for (i in 0 until mTypeData.size) {
            if (mTypeData[i].CODE == code) {
                position = i + 1
                break
            }
        }
        vp_app_search.setCurrentItem(position)
    }

    override fun getSearchKeyword(): String {
        return mSearchText ?: ""
    }

    /**
     * Rebuilds the type list, fragments and titles from scratch, keeping the all page at index 0
     * and the rest in the same order as mTypeData.
     */
    override fun showSearchType(list: List<SearchTypeBean>) {
        mTypeData.clear()
        mTypeData.addAll(list)
        mFragments.clear()
        mTitles.clear()
        vp_app_search.removeAllViews()
        vp_app_search.removeAllViewsInLayout()

        mAllFragment = AppSearchAllFragment.newInstance()
        mAllFragment!!.mFragmentListener = this
        mFragments.add(mAllFragment!!)
        mTitles.add("全部")
        for (type in list) {
            val fragment = AppSearchListFragment.newInstance(type.CODE?:"")
            fragment.mFragmentListener = this
            mFragments.add(fragment)
            mTitles.add(type.NAME?:"")
        }
        vp_app_search.currentItem = 0
        // A limit equal to the page count keeps every page alive off screen.
        vp_app_search.offscreenPageLimit = mFragments.size
        mAdapter = MyVpStateAdapter(supportFragmentManager, mFragments, mTitles)
        vp_app_search.adapter = mAdapter
        tl_app_search.setupWithViewPager(vp_app_search)
    }


    /**
     * The keyboard is opened once the window first gains focus, on top of the request made in
     * initWidget.
     */
    override fun onFirstWindowFocusChange(hasFocus: Boolean) {
        super.onFirstWindowFocusChange(hasFocus)
        openKeyBoard(met_commercial_search.editText)
    }

    fun openKeyBoard(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // The keyboard is shown after a 200 ms delay on the timer's thread, and the timer cancels
        // itself after that single run.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
                timer.cancel()
            }

        }, 200)

    }
}
