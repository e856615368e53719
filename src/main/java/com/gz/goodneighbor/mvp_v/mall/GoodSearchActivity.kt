/*
 * Runs a product search screen with two panels: one holds the toolbar text field, selectable tags
 * and a local search history, and the other holds a paged, pull-to-refresh result list with a
 * filter bar. mIsSearching records which panel is on top. Startup reads intent extras and builds
 * the adapters, then requests tags and the filter menu from the server and loads history from the
 * DBFlow table, newest first. A search reports the term, records it in history, resets to page one
 * and posts a goods query. Responses return through requestSuccess keyed by an integer tag and are
 * appended to mGoods, and filter picks arrive in onSelected.
 */
package com.gz.goodneighbor.mvp_v.mall

import android.content.Intent
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.volley.VolleyError
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.barlibrary.ImmersionBar
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.RvMallAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean
import com.gz.goodneighbor.mvp_m.bean.mall.GoodInfo
import com.gz.goodneighbor.mvp_m.bean.mall.GoodTag
import com.gz.goodneighbor.mvp_m.bean.post.PostBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.PosterConstants
import com.gz.goodneighbor.mvp_m.db.GoodSearchHistory
import com.gz.goodneighbor.mvp_m.db.GoodSearchHistory_Table
import com.gz.goodneighbor.mvp_v.oldBase.MyBaseActivity
import com.gz.goodneighbor.service.network.VolleyManager
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.LogUtil
import com.gz.goodneighbor.widget.filter.inter.FilterSelectedListener
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_good_search.*
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity receives paging events from the result list's SmartRefreshLayout and selection
 * events from the filter view directly.
 */
class GoodSearchActivity : MyBaseActivity(), OnRefreshListener, OnLoadMoreListener, FilterSelectedListener {
    // 标签列表适配器
    private var mTagAdapter: MyTagAdapter? = null
    // 历史搜索适配器
    private var mHistoryAdapter: MyHitroyAdapter? = null

    /**
     * The tag flow layout's selected positions index into this list, so its order must match what
     * the tag adapter shows.
     */
    private val mTags = mutableListOf<GoodTag>()
    /**
     * Held newest first and mirrored in the GoodSearchHistory table; saveToHistory and
     * clearHistory change both together.
     */
    private val mHistorys = mutableListOf<GoodSearchHistory>()
    /**
     * Shared with RvMallAdapter, so it is changed in place and the adapter notified afterwards.
     */
    private val mGoods = mutableListOf<GoodInfo>()

    /**
     * Assigned by getHistoryFooter, which must run before MyHitroyAdapter is built because
     * initHistory passes this with !!.
     */
    var mHistorFooterView: TextView? = null
    /**
     * 是否刷新
     */
    private var mIsRefreshing = false
    /**
     * 当前页
     */
    private var mPageNumber = 1
    /**
     * The page to go back to if a reset to page one fails, so a later load-more continues from the
     * old position.
     */
    private var mLastPageNumber = 1
    /**
     * 每页条目
     */
    private var mPageSize = 12
    /**
     * 是否点击搜索
     */
    private var mIsSearched = false
    /**
     * 是否开始搜索
     */
    var mIsSearching = false
    // 输入文本
    var mInputText = ""
    /**
     * 传递过来的菜单id
     */
    var mGoodsMenuId: String? = null
    /**
     * Read from the "type" extra; initFilter shows mTypeTitle only for TYPE_SMALL_MENU and "全部"
     * otherwise.
     */
    var mType = GoodsListActivity.TYPE_BIG_MENU
    /**
     * Read from the "leave" extra and sent as "level" to goods/getGoodsMenu.
     */
    var mLevel = 0
    var mTitle: String? = null
    /**
     * When not null, this is the field hint and the fallback term used when the field is blank and
     * no tag is selected.
     */
    var mHotSearch: String? = null
    var mTypeTitle: String? = null
    /**
     * Sent as pushuserId with every goods query.
     */
    var mPushUserId: String? = null

    /**
     * Parsed from the goods/getGoodsMenu response; while it is null, initFilter does nothing.
     */
    var mFilterBean: FilterBean? = null
    /**
     * Its ID is sent as businessCircleId.
     */
    var mBusinessCircleList: FilterBean.BusinessCircle.BusinessCircleList? = null
    // 二级菜单分类
    var mTypeBean: FilterBean.AmenuTwo? = null
    // 商品排序
    var mSortBean: FilterBean.GoodsSorting? = null
    /**
     * The truncated display text of the selected tags, not the IDs sent to the server.
     */
    var mTagsStr = ""
    private var mGoodAdapter: RvMallAdapter? = null

    /**
     * Setup order matters: initHistory creates the footer view the history adapter needs, and
     * showTagsAndHistory opens on the search panel before any results exist.
     */
    override fun initView() {
        mTitle = intent.getStringExtra("title")
        mGoodsMenuId = intent.getStringExtra("menu_id")
        mLevel = intent.getIntExtra("leave", 0)
        mType = intent.getIntExtra("type", GoodsListActivity.TYPE_BIG_MENU)
        mTypeTitle = intent.getStringExtra("type_title")
        mHotSearch = intent.getStringExtra("hot_search")
        mPushUserId = intent.getStringExtra("push_user_id")
        // With both mHotSearch and mTitle null, the hint reads "在全部商品下进行搜索".
        et_toolbar_search.hint = mHotSearch ?: "在${mTitle ?: "全部商品"}下进行搜索"
        initTag()
        initHistory()
        initGoodList()
        showTagsAndHistory()
        getGoodsMenu()
    }

    private fun initGoodList() {
        mGoodAdapter = RvMallAdapter(RvMallAdapter.TYPE_LIST, R.layout.item_mall_home, mGoods)
        rv_good_search_list.layoutManager = LinearLayoutManager(context)
        rv_good_search_list.adapter = mGoodAdapter
    }

    private fun initHistory() {
        val historyFooter = getHistoryFooter()
        // getHistoryFooter on the previous line fills mHistorFooterView, so the !! holds here.
        mHistoryAdapter = MyHitroyAdapter(mHistorFooterView!!, mHistorys, R.layout.item_good_search_history)
        mHistoryAdapter?.addFooterView(historyFooter)
        // A history tap fills the field with the cursor at the end, so search takes the non-blank
        // text path.
        mHistoryAdapter?.setOnItemClickListener { _, _, position ->
            val history = mHistorys[position]
            et_toolbar_search.requestFocus()
            et_toolbar_search.setText(history.content ?: "")
            et_toolbar_search.setSelection(et_toolbar_search.text.length)
            search()
        }
        rv_good_search_history.isNestedScrollingEnabled = false
        rv_good_search_history.layoutManager = LinearLayoutManager(context)
        rv_good_search_history.adapter = mHistoryAdapter
    }

    private fun initTag() {
        mTagAdapter = MyTagAdapter(LayoutInflater.from(context), mTags)
        tfl_good_search_tag.adapter = mTagAdapter
        tfl_good_search_tag.isEnabled = false
        tfl_good_search_tag.setMaxSelectCount(0)
        // Each selection change refreshes the summary label and hint.
        tfl_good_search_tag.setOnSelectListener { showOrHideTag() }
    }

    /**
     * With tags selected, the summary label and clear icon show and the hint is blanked. With none
     * selected, they hide and the startup hint returns.
     */
    private fun showOrHideTag() {
        et_toolbar_search.requestFocus()
        mTagsStr = getTagText()
        if (mTagsStr.isEmpty()) {
            tv_good_search_selecte_tag.visibility = View.GONE
            iv_good_search_clear_tag.visibility = View.GONE
            et_toolbar_search.hint = mHotSearch ?: "在${mTitle ?: "全部商品"}下进行搜索"
        } else {
            tv_good_search_selecte_tag.visibility = View.VISIBLE
            iv_good_search_clear_tag.visibility = View.VISIBLE
            et_toolbar_search.hint = ""
            tv_good_search_selecte_tag.text = mTagsStr
        }
    }

    /**
     * The footer is inflated with no parent. MyHitroyAdapter.notifyDataChanged later switches its
     * text and clickability.
     */
    fun getHistoryFooter(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_footer_good_history, null, false)
        mHistorFooterView = view.findViewById(R.id.tv_footer_good_history_clear)
        mHistorFooterView?.setOnClickListener { clearHistory() }
        return view
    }

    /**
     * 选中标签的名称，超过4个字符时截断
     */
    fun getTagText(): String {
        // Names are joined with "、" in selection order and cut to four characters: "水果" and "零食"
        // give "水果、零食", which becomes "水果、零...".
        var str = ""
        for (data in tfl_good_search_tag.selectedList) {
            if (str.isEmpty()) {
                str += mTags[data].NAME
            } else {
                str += "、" + mTags[data].NAME
            }
        }
        if (str.length > 4) {
            str = str.substring(0, 4) + "..."
        }
        return str
    }

    /**
     * Runs only when isInitImmersion allows it: dark status-bar text, with the toolbar treated as
     * the title bar.
     */
    override fun initImmersion() {
        if (isInitImmersion()) {
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar.statusBarDarkFont(true, 0.2f).titleBar(toolbar).init()
        }
    }

    /**
     * Both calls fill their lists asynchronously and notify the adapters when data arrives.
     */
    override fun initData() {
        getGoodTags()
        getHistoryForDatabase()
    }

    /**
     * The false argument orders by date descending. Results are appended, not swapped in, so this
     * is meant to run once per screen.
     */
    fun getHistoryForDatabase() {
        val select = SQLite.select()
        val where = select.from(GoodSearchHistory::class.java).orderBy(GoodSearchHistory_Table.date, false)
        where.rx().queryList().subscribe { modelList ->
            mHistorys.addAll(modelList)
            mHistoryAdapter?.notifyDataChanged()
        }
    }

    override fun registerListener() {
        iv_good_search_clear_tag.setOnClickListener {
            // The selection set is cleared directly, then the flow layout is redrawn and the
            // summary updated.
            tfl_good_search_tag.selectedList.clear()
            mTagAdapter?.notifyDataChanged()
            showOrHideTag()
        }
        toptitle_iv_back.setOnClickListener { onBackPressed() }
        // Every editor action starts a search, and returning true consumes the event.
        et_toolbar_search.setOnEditorActionListener { _, _, _ ->
            search()
            true
        }
        srl_good_search.setOnRefreshListener(this)
        srl_good_search.setOnLoadMoreListener(this)
        // Focusing the field while results show brings back the search panel, and losing focus
        // while that panel shows reveals the results. doSearch clears focus, so this listener
        // performs the switch after a search.
        et_toolbar_search.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !mIsSearching) {
                showTagsAndHistory()
            } else if (!hasFocus && mIsSearching) {
                showGoodList()
            }
        }
        // The delete icon is visible only while the field has text.
        et_toolbar_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_toolbar_search.text.length > 0) {
                    iv_good_search_delete.visibility = View.VISIBLE
                } else {
                    iv_good_search_delete.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        clickViewListener(btn_toolbar_search, View.OnClickListener { search() })
        iv_good_search_delete.setOnClickListener { et_toolbar_search.setText("") }
        // Opens details with the good's ID and picture URL.
        mGoodAdapter?.setOnItemClickListener { adapter, _, position ->
            val goodInfo = adapter.data[position] as GoodInfo
            val intent = Intent(context, GoodDetailsActivity::class.java)
            intent.putExtra("good_id", goodInfo.ID)
            intent.putExtra("good_pic", goodInfo.GOODS_PIC)
            startActivity(intent)
        }
        mGoodAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val goodInfo = adapter.data[position] as GoodInfo
            // A poster opens only when FLAG is 1, RESIDUE_COUNT is above zero and
            // AntiShakeUtils.isInvalidClick with a 1000 ms window returns false.
            if (goodInfo.FLAG == 1 && goodInfo.RESIDUE_COUNT > 0 && !AntiShakeUtils.isInvalidClick(view, 1000L)) {
                toGoodPostActivity(goodInfo)
            }
        }
    }

    /**
     * The poster title is the current user's CUNAME followed by "  提醒您". The long QR code carries
     * SHAREURL, and SHARE_TXT is offered as copy text; the screen opens with a scene transition.
     */
    private fun toGoodPostActivity(goodInfo: GoodInfo) {
        val intent = Intent(context, GoodPosterActivity::class.java)
        val postBean = PostBean()
        postBean.type = GoodPosterActivity.TYPE_GOOD
        postBean.msgId = goodInfo.ID
        postBean.imageType = GoodPosterActivity.IMAGE_TYPE_URL
        postBean.imageUrl = goodInfo.POSTERPIC
        postBean.title = "${MyApplication.getApp().userInfo?.CUNAME}  提醒您"
        postBean.text = PosterConstants.TIP_GOODS
        postBean.qrType = GoodPosterActivity.QR_TYPE_LONG
        postBean.qrCodeLong = goodInfo.SHAREURL
        postBean.isShowCopyText = true
        postBean.copyText = goodInfo.SHARE_TXT
        intent.putExtra("post_bean", postBean)
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
    }

    /**
     * Non-blank text searches at once. Blank text with no tags uses mHotSearch if there is one,
     * and otherwise only shows a toast and sends no request. Blank text with tags searches by
     * tags: for example, an empty field with one tag reports searchWay "2".
     */
    fun search() {
        if (!et_toolbar_search.text.isNullOrEmpty() && !et_toolbar_search.text.trim().isNullOrEmpty()) {
            saveSearchTerm(false)
            doSearch()
            return
        }
        if (tfl_good_search_tag.selectedList.size == 0) {
            if (mHotSearch != null) {
                et_toolbar_search.setText(mHotSearch ?: "")
                et_toolbar_search.requestFocus()
                saveSearchTerm(true)
                doSearch()
                return
            }
            showToast("请输入搜索名称 或 选择搜索标签")
            return
        }
        saveSearchTerm(false)
        doSearch()
    }

    /**
     * Only non-empty text enters history, so a tags-only search adds no entry. Clearing focus
     * swaps the panels, and the query then starts at page one with a dialog.
     */
    private fun doSearch() {
        hideInput(et_toolbar_search)
        if (et_toolbar_search.text.isNotEmpty()) {
            saveToHistory(et_toolbar_search.text.toString())
        }
        et_toolbar_search.clearFocus()
        getDataForShowDailog()
    }

    /**
     * The response arrives under tag 139 and goes to getTagsResult.
     */
    private fun getGoodTags() {
        val map = HashMap<String, String?>()
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        VolleyManager.sendPostNoDialog(TAG, context, this, 139, "goods/goodstags", map)
    }

    /**
     * adId is added only when a city ID is set. unionid is added when ROLELLEVEL is at most 2;
     * missing user info counts as 0, so it is then sent as "". The response arrives under tag 186.
     */
    fun getGoodsMenu() {
        val map = HashMap<String, String>()
        map["userId"] = MyApplication.getApp().userInfo?.userId ?: ""
        map["level"] = mLevel.toString()
        map["goodsMenuId"] = mGoodsMenuId ?: ""
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        if (!Constants.mCurrentCityId.isNullOrEmpty()) {
            map["adId"] = Constants.mCurrentCityId ?: ""
        }
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        }
        VolleyManager.sendPostNoDialog(TAG, context, this, 186, "goods/getGoodsMenu", map)
    }

    @Throws(Exception::class)
    override fun requestSuccess(requestTag: Int, jsonObject: JSONObject) {
        super.requestSuccess(requestTag, jsonObject)
        when (requestTag) {
            101 -> getGoodsResutl(jsonObject)
            139 -> getTagsResult(jsonObject)
            186 -> getMenuResult(jsonObject)
        }
    }

    @Throws(JSONException::class)
    private fun getGoodsResutl(jsonObject: JSONObject) {
        if (mIsRefreshing) {
            mGoods.clear()
            mGoodAdapter?.notifyDataSetChanged()
            mIsRefreshing = false
        }
        if (!jsonObject.isNull("details")) {
            val details = jsonObject.getJSONObject("details")
            if (!details.isNull("list")) {
                val jsonArray = details.getJSONArray("list")
                val list: List<GoodInfo> = Gson().fromJson(jsonArray.toString(), object : TypeToken<List<GoodInfo>>() {}.type)
                // With mPageSize 12, a page of 5 marks the list as having no more data. A full
                // page of 12 re-enables load-more.
                if (list.size < mPageSize) {
                    srl_good_search.finishLoadMoreWithNoMoreData()
                } else {
                    srl_good_search.resetNoMoreData()
                }
                mGoods.addAll(list)
                // The empty view is attached once, the first time the combined list is empty.
                if (mGoods.size == 0 && mGoodAdapter?.emptyView == null) {
                    mGoodAdapter?.setEmptyView(getEmptyListView("暂未搜索到商品"))
                }
                mGoodAdapter?.notifyDataSetChanged()
            }
        }
    }

    @Throws(JSONException::class)
    private fun getTagsResult(jsonObject: JSONObject) {
        if (!jsonObject.isNull("list")) {
            val jsonArray = jsonObject.getJSONArray("list")
            val list: List<GoodTag> = Gson().fromJson(jsonArray.toString(), object : TypeToken<List<GoodTag>>() {}.type)
            mTags.addAll(list)
            mTagAdapter?.notifyDataChanged()
        }
    }

    /**
     * Inflated once into mEmptyListView; the title is applied only on that first inflation.
     */
    override fun getEmptyListView(title: String?): View {
        if (mEmptyListView == null) {
            mEmptyListView = LayoutInflater.from(context).inflate(R.layout.layout_empty_search, null, false)
            (mEmptyListView.findViewById<View>(R.id.tv_empty_search_title) as TextView).text = title
        }
        return mEmptyListView
    }

    /**
     * 保存到搜索历史，最多保留10条
     */
    fun saveToHistory(content: String) {
        // An existing entry with the same text is removed from both the list and the table, so the
        // term moves to the top with a new timestamp.
        val history = mHistorys.firstOrNull { it.content == content }
        if (history != null) {
            mHistorys.remove(history)
            FlowManager.getModelAdapter(GoodSearchHistory::class.java)
                .delete(history, FlowManager.getWritableDatabaseForTable(GoodSearchHistory::class.java))
        }
        // The current time in milliseconds becomes the date that getHistoryForDatabase sorts by.
        val newHistory = GoodSearchHistory(content = content, date = TimeUtils.getNowMills())
        FlowManager.getModelAdapter(GoodSearchHistory::class.java)
            .save(newHistory, FlowManager.getWritableDatabaseForTable(GoodSearchHistory::class.java))
        mHistorys.add(0, newHistory)
        // Counting down keeps indices valid while removing. With 11 entries the loop runs only for
        // i = 10 and drops the oldest, keeping ten.
        if (mHistorys.size > 10) {
            for (i in mHistorys.size - 1 downTo 10) {
                FlowManager.getModelAdapter(GoodSearchHistory::class.java)
                    .delete(mHistorys[i], FlowManager.getWritableDatabaseForTable(GoodSearchHistory::class.java))
                mHistorys.removeAt(i)
            }
        }
        // notifyDataChanged also updates the footer text.
        mHistoryAdapter?.notifyDataChanged()
    }

    /**
     * The query combines the field text, the selected tag IDs, the filter picks and the current
     * page. Coordinates are sent only after a successful location fix. isShowDialog is true for
     * new searches and false for refresh or load-more, and the response arrives under tag 101.
     */
    private fun searchGoods(isShowDialog: Boolean) {
        val map = HashMap<String, String?>()
        map["userId"] = MyApplication.getApp().userInfo!!.userId
        map["pageSize"] = mPageSize.toString()
        map["pageNumber"] = mPageNumber.toString()
        map["goods_name"] = et_toolbar_search.text.toString()
        map["tags"] = getTagsString()
        map["groupId"] = MyApplication.getApp().userInfo?.grpupId ?: ""
        map["goodsMenuId"] = mGoodsMenuId ?: ""
        map["businessCircleId"] = mBusinessCircleList?.ID ?: ""
        map["sorting"] = mSortBean?.SORTVALUES ?: ""
        map["pushuserId"] = mPushUserId ?: ""
        if (Constants.mIsLocationSuccess) {
            map["longitude"] = Constants.mCurrentLocation?.LONGITUDE?.toString() ?: ""
            map["latitude"] = Constants.mCurrentLocation?.LATITUDE?.toString() ?: ""
        }
        if (!Constants.mCurrentCityId.isNullOrEmpty()) {
            map["adId"] = Constants.mCurrentCityId ?: ""
        }
        if ((MyApplication.getApp().userInfo?.ROLELLEVEL ?: 0) <= 2) {
            map["unionid"] = MyApplication.getApp().userInfo?.UNIONID ?: ""
        }
        VolleyManager.sendPost(isShowDialog, TAG, context, this, 101, "goods/goodlist", map)
    }

    /**
     * 选中标签的id，以逗号分隔
     */
    private fun getTagsString(): String {
        // Tag IDs 3 and 7 selected in that order give "3,7"; with no selection the result is
        // empty.
        val str = StringBuffer()
        for (i in tfl_good_search_tag.selectedList) {
            val tag = mTags[i]
            if (str.isEmpty()) {
                str.append(tag.ID)
            } else {
                str.append(",")
                str.append(tag.ID)
            }
        }
        return str.toString()
    }

    /**
     * Each row is deleted from the table before the list is cleared. The adapter then switches the
     * footer to its empty state.
     */
    fun clearHistory() {
        for (i in 0 until mHistorys.size) {
            FlowManager.getModelAdapter(GoodSearchHistory::class.java)
                .delete(mHistorys[i], FlowManager.getWritableDatabaseForTable(GoodSearchHistory::class.java))
        }
        mHistorys.clear()
        mHistoryAdapter?.notifyDataChanged()
    }

    /**
     * INVISIBLE rather than GONE keeps both panels laid out while hidden.
     */
    fun showTagsAndHistory() {
        mIsSearching = true
        cl_good_search_list.visibility = View.INVISIBLE
        ll_good_search_tags.visibility = View.VISIBLE
    }

    fun showGoodList() {
        mIsSearching = false
        mIsSearched = true
        cl_good_search_list.visibility = View.VISIBLE
        ll_good_search_tags.visibility = View.INVISIBLE
    }

    /**
     * Both refresh and load-more spinners stop after any successful request, including tag and
     * menu requests.
     */
    override fun onSuccess(requestTag: Int, jsonObject: JSONObject?) {
        srl_good_search.finishLoadMore()
        srl_good_search.finishRefresh()
        super.onSuccess(requestTag, jsonObject)
    }

    /**
     * A failed page-one request restores the page from before the reset: from page 3 it drops to
     * 1, and on failure returns to 3. A failed load-more steps back one page, so page 4 returns to
     * 3.
     */
    override fun onFailure(requestTag: Int, volleyError: VolleyError?) {
        if (requestTag == 101 && mIsRefreshing) {
            mIsRefreshing = false
            mPageNumber = mLastPageNumber
        } else if (requestTag == 101 && mPageNumber > 1) {
            mPageNumber--
        }
        srl_good_search.finishLoadMore()
        srl_good_search.finishRefresh()
        super.onFailure(requestTag, volleyError)
    }

    /**
     * The page is raised before the request; onFailure lowers it again if the request fails.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        mPageNumber++
        searchGoods(false)
    }

    /**
     * Works like getDataForShowDailog but shows no dialog.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        LogUtil.d(TAG, "onRefresh")
        mIsRefreshing = true
        mLastPageNumber = mPageNumber
        mPageNumber = 1
        searchGoods(false)
    }

    /**
     * Shared by doSearch and onSelected. It sets the refresh flag so getGoodsResutl replaces the
     * list.
     */
    fun getDataForShowDailog() {
        mIsRefreshing = true
        mLastPageNumber = mPageNumber
        mPageNumber = 1
        searchGoods(true)
    }

    @Throws(JSONException::class)
    private fun getMenuResult(jsonObject: JSONObject) {
        if (!jsonObject.isNull("jsonO")) {
            val jsonO = jsonObject.getJSONObject("jsonO")
            mFilterBean = Gson().fromJson(jsonO.toString(), FilterBean::class.java)
            initFilter()
        }
    }

    /**
     * Preselects the current menu ID and its label, and registers this activity for selection
     * callbacks.
     */
    fun initFilter() {
        if (mFilterBean != null) {
            mfv_good_list.mSelectedTypeId = mGoodsMenuId
            mfv_good_list.mSlectedTypeName = when (mType) {
                GoodsListActivity.TYPE_BIG_MENU -> "全部"
                GoodsListActivity.TYPE_SMALL_MENU -> mTypeTitle
                else -> "全部"
            }
            mfv_good_list.mFilterSelectedListener = this
            mfv_good_list.create(supportFragmentManager, mFilterBean!!, null)
        }
    }

    /**
     * mGoodsMenuId becomes the chosen type's ID, or an empty string when no type is given. Picks
     * are only stored unless toSearch is true.
     */
    override fun onSelected(
        typeBean: FilterBean.AmenuTwo?,
        sortBean: FilterBean.GoodsSorting?,
        businessCircleList: FilterBean.BusinessCircle.BusinessCircleList?,
        toSearch: Boolean
    ) {
        mTypeBean = typeBean
        mSortBean = sortBean
        mBusinessCircleList = businessCircleList
        mGoodsMenuId = typeBean?.ID ?: ""
        if (toSearch) {
            getDataForShowDailog()
        }
    }

    /**
     * While the filter panel is expanded, back folds it instead of leaving the screen.
     */
    override fun onBackPressed() {
        hideInput()
        if (mfv_good_list.mIsExpand) {
            mfv_good_list.fold()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 上报搜索词，searchWay：0 名称，1 默认热搜，2 标签，3 名称和标签
     */
    fun saveSearchTerm(isUseDefault: Boolean) {
        // The searchWay codes are "1" when the hot term was used, "3" for name and tags, "2" for
        // tags alone and "0" otherwise. For example, text "apple" with no tags sends "0". The
        // report is posted under tag 205.
        val goodsName = et_toolbar_search.text.toString()
        val tagsString = getTagsString()
        var searchWay = "0"
        if (isUseDefault) {
            searchWay = "1"
        } else if (goodsName.isNotEmpty() && tagsString.isNotEmpty()) {
            searchWay = "3"
        } else if (goodsName.isEmpty() && tagsString.isNotEmpty()) {
            searchWay = "2"
        }
        val map = hashMapOf(
            "userId" to (MyApplication.getApp().userInfo?.userId ?: ""),
            "goods_name" to goodsName,
            "relatedId" to tagsString,
            "searchWay" to searchWay
        )
        VolleyManager.sendPostNoDialog(TAG, context, this, 205, "goods/saveSearchTerm", map)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_good_search
    }

    /**
     * Each tag is drawn as an inflated TextView showing its NAME.
     */
    class MyTagAdapter(var mInFlater: LayoutInflater, mData: List<GoodTag>) : TagAdapter<GoodTag>(mData) {
        override fun getView(parent: FlowLayout?, position: Int, t: GoodTag?): View {
            val view = mInFlater.inflate(R.layout.layout_good_tag, parent, false) as TextView
            view.text = t?.NAME ?: ""
            return view
        }
    }

    /**
     * Keeps the footer's TextView so the footer can follow the data in notifyDataChanged.
     */
    class MyHitroyAdapter(var footerView: TextView, var mData: List<GoodSearchHistory>, var res: Int) :
        BaseQuickAdapter<GoodSearchHistory, BaseViewHolder>(res, mData) {

        override fun convert(helper: BaseViewHolder, item: GoodSearchHistory) {
            helper.setText(R.id.tv_search_content, item.content ?: "")
            // The first row hides its divider; every other row shows one.
            if (helper.layoutPosition == 0) {
                helper.setVisible(R.id.view_dividers, false)
            } else {
                helper.setVisible(R.id.view_dividers, true)
            }
        }

        /**
         * Call this instead of notifyDataSetChanged so the footer reads "搜索记录为空" and ignores
         * clicks when the shared list is empty, and reads "清空搜索记录" and accepts clicks otherwise.
         */
        fun notifyDataChanged() {
            if (data.size == 0) {
                footerView.text = "搜索记录为空"
                footerView.isClickable = false
            } else {
                footerView.text = "清空搜索记录"
                footerView.isClickable = true
            }
            notifyDataSetChanged()
        }
    }
}
