/*
 * Runs a matchmaking search screen: the presenter delivers tag groups and hot tags, which fill the
 * lists behind the first-group, hot and preview adapters and behind the dialog adapter.
 * mSearchType records whether the user last chose hot tags or precise conditions, and a choice in
 * one mode clears the other. A search rebuilds mSelectedRequests from the active mode's
 * selections, with each group's CHOOSE_NAME as the key. It then starts
 * MatchmakingSearchListActivity with that map and the typed text. The dialog is built lazily and
 * reused, so precise conditions from dialog groups count only after it has been opened once.
 */
package com.gz.goodneighbor.mvp_v.home.activity.matchmaking

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.RvMatchmakingSearchAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.RvMatchmakingSearchDialogAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking.RvMatchmakingSearchTagAdapter
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_p.contract.home.activity.matchamking.MatchmakingSearchContract
import com.gz.goodneighbor.mvp_p.presenter.home.activity.matchmaking.MatchmakingSearchPresenter
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * 搜索页
 */
class MatchmakingSearchActivity : BaseInjectActivity<MatchmakingSearchPresenter>(), MatchmakingSearchContract.View {

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_search
    }

    override fun initInject() {
        super.initInject()

        // Injection fills mPresenter, which initPresenter and loadData both use.
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this)
    }

    //首层Tag适配器
    private var mFirstAdapter: RvMatchmakingSearchTagAdapter? = null

    //弹窗中Tag适配器
    private var mDialogAdapter: RvMatchmakingSearchDialogAdapter? = null

    //热门自定义Tag适配器
    private var mHotAdapter: RvMatchmakingSearchTagAdapter? = null

    //已选中的精准条件
    private var mPreciseSelectAdapter: RvMatchmakingSearchTagAdapter? = null

    override fun initWidget() {
        super.initWidget()

        //first
        val rvMachmakingSearchFirstTag = findViewById<RecyclerView>(R.id.rv_machmaking_search_first_tag)
        // Each tag list uses a three-column vertical staggered grid.
        rvMachmakingSearchFirstTag.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // Adapters wrap the field lists directly, so later edits to those lists show after a
        // notifyDataSetChanged call.
        mFirstAdapter = RvMatchmakingSearchTagAdapter(mFirstData)
        mFirstAdapter?.mIsOnlyOne = true
        mFirstAdapter?.mItemType = RvMatchmakingSearchTagAdapter.ITEM_GENDER
        mFirstAdapter?.mAdapterListener = object : RvMatchmakingSearchTagAdapter.AdapterListener{
            override fun onItemClick(position: Int) {
            }

            // Selecting a first-group tag moves to precise mode and drops any hot selection, then
            // rebuilds the preview of chosen conditions.
            override fun onItemSelectOrUnSelect(posisio: Int) {
                if (mSearchType != SEARCH_TYPE_PRECISE) {
                    mSearchType = SEARCH_TYPE_PRECISE
                    mHotAdapter?.clearSelect()

                }
                parsePreciseSelectDataForShow()
            }

        }
        val rvMachmakingSearchFirstTag1 = findViewById<RecyclerView>(R.id.rv_machmaking_search_first_tag)
        rvMachmakingSearchFirstTag1.adapter = mFirstAdapter


        //hot
        val rvMachmakingSearchHotTag = findViewById<RecyclerView>(R.id.rv_machmaking_search_hot_tag)
        rvMachmakingSearchHotTag.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        mHotAdapter = RvMatchmakingSearchTagAdapter(mHotData)
        mHotAdapter?.mIsOnlyOne = false
        val rvMachmakingSearchHotTag1 = findViewById<RecyclerView>(R.id.rv_machmaking_search_hot_tag)
        rvMachmakingSearchHotTag1.adapter = mHotAdapter
        mHotAdapter?.mAdapterListener = object : RvMatchmakingSearchTagAdapter.AdapterListener{
            override fun onItemSelectOrUnSelect(posisio: Int) {

            }

            // Clicking a hot tag moves to hot mode and discards every precise selection: first
            // group, preview list and dialog tags. Nothing is cleared when the mode is already
            // hot.
            override fun onItemClick(position: Int) {
                if (mSearchType != SEARCH_TYPE_HOT) {
                    mSearchType = SEARCH_TYPE_HOT
                    mFirstAdapter?.clearSelect()
                    mPreciseSelectData.clear()
                    mPreciseSelectAdapter?.notifyDataSetChanged()
                    mDialogAdapter?.clearSelected()
                }
            }

        }


        //already
        val rvMachmakingSearchAccurateTag = findViewById<RecyclerView>(R.id.rv_machmaking_search_accurate_tag)
        rvMachmakingSearchAccurateTag.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // The preview shows mPreciseSelectData and has mCanClick set to false.
        mPreciseSelectAdapter = RvMatchmakingSearchTagAdapter(mPreciseSelectData)
        mPreciseSelectAdapter?.mIsOnlyOne = false
        mPreciseSelectAdapter?.mCanClick = false
        val rvMachmakingSearchAccurateTag1 = findViewById<RecyclerView>(R.id.rv_machmaking_search_accurate_tag)
        rvMachmakingSearchAccurateTag1.adapter = mPreciseSelectAdapter

        //dialog tag
        mDialogAdapter = RvMatchmakingSearchDialogAdapter(R.layout.item_matchmaking_search_dialog, mDialogData)

        //操作
        //重置
        val operation0 = findViewById<LinearLayout>(R.id.operation0)
        clickViewListener(operation0, View.OnClickListener {
            clearSelected()
        })

        //更多
        val rtvMatchmakingSearchToMore = findViewById<RadiusTextView>(R.id.rtv_matchmaking_search_to_more)
        clickViewListener(rtvMatchmakingSearchToMore, View.OnClickListener {
            // The dialog is built once and reused, and its listener acts directly on this
            // activity's adapters and lists.
            if (mDialog == null) {
                mDialog = MatchmakingSearchDialog(mDialogAdapter!!)
                mDialog?.mSearchDialogListener = object : MatchmakingSearchDialog.SearchDialogListener{
                    override fun onReset() {
                        mFirstAdapter?.clearSelect()
                        mDialogAdapter?.clearSelected()
                        mHotAdapter?.clearSelect()
                        mPreciseSelectData.clear()
                        mPreciseSelectAdapter?.notifyDataSetChanged()
                    }

                    // Searching inside the dialog does not start a search. It only moves to
                    // precise mode, refreshes the preview and closes the dialog.
                    override fun onSearch() {
                        if (mSearchType != SEARCH_TYPE_PRECISE) {
                            mSearchType = SEARCH_TYPE_PRECISE
                            mHotAdapter?.clearSelect()
                        }
                        parsePreciseSelectDataForShow()
                        mDialog?.dismiss()
                    }
                }
            }
            mDialog?.show(supportFragmentManager, "a")
        })

        //搜索
        val operation1 = findViewById<LinearLayout>(R.id.operation1)
        clickViewListener(operation1, View.OnClickListener {
            parseSelectedData()

        })

        val etMatchmakingSearch = findViewById<EditText>(R.id.et_matchmaking_search)
        etMatchmakingSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action triggers a search, but returning true consumes every
                // editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    parseSelectedData()
                }
                return true
            }
        })

        val rtvMatchmakingSearchRefreshHot = findViewById<RadiusTextView>(R.id.rtv_matchmaking_search_refresh_hot)
        clickViewListener(rtvMatchmakingSearchRefreshHot, View.OnClickListener {
            // A refreshed hot list arrives through showHotSearchTag, which replaces the current
            // hot tags.
            mPresenter?.getHotSearchTag()
        })
    }

    override fun loadData() {
        super.loadData()
        // Requests both tag sets; the results arrive in showSearchTag and showHotSearchTag.
        mPresenter.getSearchTag()
        mPresenter.getHotSearchTag()
    }

    /**
     * Holds the first group from showSearchTag. While it is null, the first group adds no
     * conditions.
     */
    private var mFirstTag: MatchmakingSearchBean? = null

    private var mFirstData:MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> = ArrayList()

    private var mHotData:MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> = ArrayList()

    private var mPreciseSelectData: MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> = ArrayList()

    //精准选择类型
    private var mDialogData: MutableList<MatchmakingSearchBean> = ArrayList()

    private var mDialog: MatchmakingSearchDialog? = null

    /**
     * -1 means no mode has been chosen yet, so parseSelectedData builds no map and a search then
     * needs typed text. Once set, the value never returns to -1.
     */
    private var mSearchType: Int = -1

    val SEARCH_TYPE_HOT = 1

    val SEARCH_TYPE_PRECISE = 2

    /**
     * Clears all selections and the preview but keeps mSearchType, so the next search still uses
     * the last mode, now with nothing selected.
     */
    fun clearSelected() {
        mFirstAdapter?.clearSelect()
        mHotAdapter?.clearSelect()
        mPreciseSelectAdapter?.clearSelect()
        mDialogAdapter?.clearSelected()
        mPreciseSelectData.clear()
        mPreciseSelectAdapter?.notifyDataSetChanged()
    }

    /**
     * Rebuilds the preview from the first group, then from each dialog group in order.
     * getSelectedData also writes into mSelectedRequests as a side effect, but the search path
     * clears that map before rebuilding it.
     */
    fun parsePreciseSelectDataForShow() {

        //first
        mPreciseSelectData.clear()
        mFirstTag?.let { mPreciseSelectData.addAll(getSelectedData(it, mFirstAdapter!!)) }
        // Dialog groups are read only once the dialog exists; before that, only the first group
        // counts.
        if (mDialog != null && mDialog?.mAdapter != null) {
            //tag
            for (index in 0 until mDialogData.size) {
                val bean = mDialogData.get(index)
                // A null adapter for an index makes getSelectedData return an empty list for that
                // group.
                val tagAdapter = mDialog?.mAdapter?.mTagAdapters?.get(index)
                val tagList = getSelectedData(bean, tagAdapter)
                mPreciseSelectData.addAll(tagList)
            }
        }
        mPreciseSelectAdapter?.notifyDataSetChanged()
    }

    /**
     * In hot mode, every selected hot tag value is joined under the single key "ma_trait".
     */
    fun parseSelectedDataForHot() {

        mSelectedRequests.clear()

        getSelectedDataForMultiple(mHotAdapter!!, "ma_trait")

    }

    /**
     * Same walk as the preview rebuild, but run only to fill mSelectedRequests; the returned lists
     * are discarded.
     */
    fun parseSelectedDataForAccurate() {

        mSelectedRequests.clear()

        //first
        mFirstTag?.let { getSelectedData(it, mFirstAdapter!!) }
        //tag
        if (mDialog != null && mDialog?.mAdapter != null) {
            for (index in 0 until mDialogData.size) {
                val bean = mDialogData.get(index)
                val tagAdapter = mDialog?.mAdapter?.mTagAdapters?.get(index)
                getSelectedData(bean, tagAdapter)
            }
        }
    }

    /**
     * 根据不同情况搜索
     */
    private fun parseSelectedData() {
        // Only the active mode feeds the map, because the other mode's selections were cleared
        // when the mode switched.
        if (mSearchType == SEARCH_TYPE_HOT) {
            parseSelectedDataForHot()
        } else if (mSearchType == SEARCH_TYPE_PRECISE) {
            parseSelectedDataForAccurate()
        }

        val etMatchmakingSearch = findViewById<EditText>(R.id.et_matchmaking_search)
        // Blocks the search only when both the text and the map are empty. For example, typed text
        // with no tags goes ahead with an empty map.
        if (etMatchmakingSearch.getText().length == 0 && mSelectedRequests.size == 0) {
            showToast("请选择搜索条件或输入搜索内容")
            return
        }

        toMatchmakingActivity()
    }

    //入参
    private var mSelectedRequests: HashMap<String, String> = HashMap()

    /**
     * EXPECTTYPE "1" collects every selected tag, and "2" collects at most one. Any other value or
     * a null adapter yields an empty list and adds no map entry. A null CHOOSE_NAME becomes the
     * key "".
     */
    private fun getSelectedData(bean: MatchmakingSearchBean, tagAdapter: RvMatchmakingSearchTagAdapter?): MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> {

        val result = java.util.ArrayList<MatchmakingSearchBean.MatchmakingSearchTagBean>()

        if (bean.EXPECTTYPE == "1") {
            if (tagAdapter != null) {
                val list = getSelectedDataForMultiple(tagAdapter, bean.CHOOSE_NAME?:"")
                result.addAll(list)
            }

        } else if (bean.EXPECTTYPE == "2") {
            if (tagAdapter != null) {
                val item = getSelectedDataForOnlyOne(tagAdapter, bean.CHOOSE_NAME?:"")
                if (item != null) {
                    result.add(item)
                }
            }
        }
        return result
    }

    /**
     * Treats each key of mSearchPositions as an index into the adapter data and skips tags for the
     * other gender. Values are comma-joined under one key: selected VALs "3" then "5" give "3,5".
     */
    private fun getSelectedDataForMultiple(tagAdapter: RvMatchmakingSearchTagAdapter, key: String): MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> {

        val result = java.util.ArrayList<MatchmakingSearchBean.MatchmakingSearchTagBean>()

        val iterator = tagAdapter.mSearchPositions.keys.iterator()

        while (iterator.hasNext()) {

            val position = iterator.next()

            val bean = tagAdapter.data.get(position)

            //是否是当前性别不符的item
            if (isCurrentGenderDiscrepancy(bean)) {
                continue
            }

            //multiple
            if (mSelectedRequests.get(key) != null) {
                mSelectedRequests.put(key, mSelectedRequests.get(key) + "," + bean.VAL)
            } else {
                mSelectedRequests.put(key, bean.VAL?:"")
            }
            result.add(bean)

        }

        return result
    }

    //是否是当前性别不符的item
    private fun isCurrentGenderDiscrepancy(tagBean: MatchmakingSearchBean.MatchmakingSearchTagBean): Boolean {
        //不在此考虑择偶条件中处理
        if (tagBean.ID == RvMatchmakingSearchAdapter.mGenderId) {
            // The gender tag itself is never filtered, since it defines the current gender.
            return false
        }
        //男
        if ((tagBean.TYPESEX == "1" && RvMatchmakingSearchTagAdapter.sCurrentGender == RvMatchmakingSearchTagAdapter.GENDER_WOMEN_ID)
            //女
                || (tagBean.TYPESEX == "2" && RvMatchmakingSearchTagAdapter.sCurrentGender == RvMatchmakingSearchTagAdapter.GENDER_MAN_ID)) {
            // A tag with TYPESEX "1" is dropped when the current gender is GENDER_WOMEN_ID, and
            // "2" when it is GENDER_MAN_ID. Any other TYPESEX is kept.
            return true
        }
        return false
    }

    /**
     * mSearchPosition -2 means typed input, -1 means no selection, and any other value is an index
     * into the data.
     */
    private fun getSelectedDataForOnlyOne(tagAdapter: RvMatchmakingSearchTagAdapter, key: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        //输入
        if (tagAdapter.mSearchPosition == -2) {
            return getInputText(tagAdapter, key)
        } else if (tagAdapter.mSearchPosition == -1) {//无
            return null
        } else {//条目
            return getNormalItem(tagAdapter, key)
        }
    }

    private fun getNormalItem(tagAdapter: RvMatchmakingSearchTagAdapter, key: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        var bean: MatchmakingSearchBean.MatchmakingSearchTagBean? = null

        if (tagAdapter.mSearchPosition != -1) {
            bean = tagAdapter.data.get(tagAdapter.mSearchPosition)
        }

        //是否是当前性别不符的item
        if (bean != null && !isCurrentGenderDiscrepancy(bean)) {
            mSelectedRequests.put(key, bean.VAL?:"")
            return bean
        }

        return null
    }

    private fun getInputText(tagAdapter: RvMatchmakingSearchTagAdapter, key: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        //最后一个为"输入"
        val bean = tagAdapter.data.get(tagAdapter.data.size - 1)
        //是否是当前性别不符的item
        if (isCurrentGenderDiscrepancy(bean)) {
            return null
        }
        val text = tagAdapter.mInputText
        // Selecting "input" with empty text counts as no selection.
        if (text == null || text.isEmpty()) {
            return null
        }
        // The typed text is written onto the shared data item's ATTR and also used as the map
        // value.
        bean.ATTR = text
        mSelectedRequests.put(key, text)
        return bean
    }

    private fun toMatchmakingActivity() {
        val intent = Intent(MyApplication.context, MatchmakingSearchListActivity::class.java)
        intent.putExtra("is_search", true)

        val etMatchmakingSearch = findViewById<EditText>(R.id.et_matchmaking_search)
        intent.putExtra("search_text", etMatchmakingSearch.getText().toString())
        // HashMap is Serializable, so the map travels as a Serializable extra.
        intent.putExtra("search_map", mSelectedRequests)
        startActivity(intent)
    }

    override fun showHotSearchTag(list: List<MatchmakingSearchBean.MatchmakingSearchTagBean>) {
        // The hot selection is cleared before the list is replaced, so selections do not carry
        // over to the new items.
        mHotAdapter?.clearSelect()
        mHotData.clear()
        mHotData.addAll(list)
        mHotAdapter?.notifyDataSetChanged()
    }

    override fun showSearchTag(list: List<MatchmakingSearchBean>) {
        // The first group drives the top tag list and the rest go to the dialog. For example, four
        // groups give one first group and three dialog groups.
        if (list.size >= 1) {
            mFirstTag = list.get(0)
            mFirstData.addAll(mFirstTag?.listattr?: ArrayList())

            // With exactly one group, subList(1, 1) is empty and the dialog gets nothing.
            for (str in list.subList(1, list.size)) {
                mDialogData.add(str)
            }
        } else {
            // This branch runs only for an empty list, so getOrNull makes mFirstTag null and adds
            // no tags.
            mFirstTag = list.getOrNull(0)
            mFirstData.addAll(mFirstTag?.listattr?: ArrayList())
        }
        // Only the first-group adapter is notified here.
        mFirstAdapter?.notifyDataSetChanged()
    }

}
