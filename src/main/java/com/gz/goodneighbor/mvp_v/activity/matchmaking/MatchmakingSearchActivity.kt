/*
 * Builds the matchmaking search screen and turns the user's tag choices into a search request for
 * MatchmakingSearchListActivity. The presenter delivers the tag categories through showSearchTag
 * and the hot tags through showHotSearchTag. The first category fills the top row, and the
 * remaining categories feed the adapter behind MatchmakingSearchDialog. There are two modes, hot
 * and precise, and they exclude each other through mSearchType: entering one mode clears the other
 * mode's selections. On search, the selections are flattened into mSelectedRequests (request key
 * to value). That map and the typed text are then sent in the Intent.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchDialogAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchTagAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingSearchContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingSearchPresenter
import com.gz.goodneighbor.widget.radius.RadiusTextView

class MatchmakingSearchActivity : BaseInjectActivity<MatchmakingSearchPresenter>(),
        MatchmakingSearchContract.View {

    /**
     * Mode values for mSearchType. It starts at -1, so until a tag is clicked or the dialog is
     * confirmed, no mode is chosen.
     */
    val SEARCH_TYPE_HOT = 1
    val SEARCH_TYPE_PRECISE = 2

    private val mFirstData = mutableListOf<MatchmakingSearchBean.MatchmakingSearchTagBean>()
    var mFirstAdapter: RvMatchmakingSearchTagAdapter? = null
    private val mHotData = mutableListOf<MatchmakingSearchBean.MatchmakingSearchTagBean>()
    var mHotAdapter: RvMatchmakingSearchTagAdapter? = null
    /**
     * Read-only summary of the precise selections, shown in the third list. It is rebuilt by
     * parsePreciseSelectDataForShow and never edited directly by the user.
     */
    var mPreciseSelectData = mutableListOf<MatchmakingSearchBean.MatchmakingSearchTagBean>()
    var mPreciseSelectAdapter: RvMatchmakingSearchTagAdapter? = null
    /**
     * Every category after the first. Index i here lines up with the dialog adapter's
     * mTagAdapters[i], which the parsing loops rely on.
     */
    private val mDialogData = mutableListOf<MatchmakingSearchBean>()
    var mDialogAdapter: RvMatchmakingSearchDialogAdapter? = null
    /**
     * Created lazily on the first "more" click and reused afterwards, so dialog selections persist
     * between openings.
     */
    var mDialog: MatchmakingSearchDialog? = null
    var mSearchType: Int = -1

    /**
     * Request parameters keyed by CHOOSE_NAME (or "ma_trait" for hot tags). Multi-select values
     * are joined with commas. The map is sent as the "search_map" extra.
     */
    private val mSelectedRequests = hashMapOf<String, String>()

    /**
     * First category returned by showSearchTag. It is null until that callback arrives, so the
     * first-row parsing is skipped before then.
     */
    private var mFirstTag: MatchmakingSearchBean? = null

    override fun getMLayoutId(): Int {
        return R.layout.activity_matchmaking_search
    }

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()

        // list
        findViewById<RecyclerView>(R.id.rv_machmaking_search_first_tag).apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            mFirstAdapter = RvMatchmakingSearchTagAdapter(mFirstData)
            // Flagged mIsOnlyOne and typed ITEM_GENDER, unlike the hot and summary lists.
            mFirstAdapter?.mIsOnlyOne = true
            mFirstAdapter?.mItemType = RvMatchmakingSearchTagAdapter.ITEM_GENDER
            mFirstAdapter?.mAdapterListener = object : RvMatchmakingSearchTagAdapter.AdapterListener {
                override fun onItemClick(position: Int) {

                }

                // Choosing a first-row tag puts the screen into precise mode, dropping any hot
                // selections only on that transition. It then refreshes the summary.
                override fun onItemSelectOrUnSelect(posisio: Int) {
                    if (mSearchType != SEARCH_TYPE_PRECISE) {
                        mSearchType = SEARCH_TYPE_PRECISE
                        mHotAdapter?.clearSelect()
                    }

                    parsePreciseSelectDataForShow()
                }
            }
            adapter = mFirstAdapter
        }

        findViewById<RecyclerView>(R.id.rv_machmaking_search_hot_tag).apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            mHotAdapter = RvMatchmakingSearchTagAdapter(mHotData)
            mHotAdapter?.mIsOnlyOne = false
            adapter = mHotAdapter
            mHotAdapter?.mAdapterListener = object : RvMatchmakingSearchTagAdapter.AdapterListener {
                override fun onItemClick(position: Int) {
                    // Clears the precise side only when switching into hot mode. Later hot clicks
                    // keep earlier hot selections.
                    if (mSearchType != SEARCH_TYPE_HOT) {
                        mSearchType = SEARCH_TYPE_HOT
                        mFirstAdapter?.clearSelect()
                        // 清空精确搜索项
                        mPreciseSelectData.clear()
                        mPreciseSelectAdapter?.notifyDataSetChanged()
                        mDialogAdapter?.clearSelected()
                    }
                }

                override fun onItemSelectOrUnSelect(posisio: Int) {

                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_machmaking_search_accurate_tag).apply {
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            mPreciseSelectAdapter = RvMatchmakingSearchTagAdapter(mPreciseSelectData)
            mPreciseSelectAdapter?.mIsOnlyOne = false
            // The summary mirrors selections made elsewhere, so its items are not clickable.
            mPreciseSelectAdapter?.mCanClick = false
            adapter = mPreciseSelectAdapter
        }
        // Built before the dialog exists, so the clear handlers and the dialog can share one
        // adapter and its selection state.
        mDialogAdapter = RvMatchmakingSearchDialogAdapter(R.layout.item_matchmaking_search_dialog, mDialogData)


        // 清空全部
        findViewById<LinearLayout>(R.id.operation0)
                .clickViewListener(View.OnClickListener {
                    clearSelected()
                })
        // 更多
        findViewById<RadiusTextView>(R.id.rtv_matchmaking_search_to_more)
                .clickViewListener(View.OnClickListener {
                    if (mDialog == null) {
                        mDialog = MatchmakingSearchDialog(mDialogAdapter!!)
                        mDialog?.mSearchDialogListener = object : MatchmakingSearchDialog.SearchDialogListener {
                            // Clears every selection on the screen, hot included, but leaves
                            // mSearchType as it was.
                            override fun onReset() {
                                mFirstAdapter?.clearSelect()
                                mDialogAdapter?.clearSelected()
                                mHotAdapter?.clearSelect()
                                mPreciseSelectData.clear()
                                mPreciseSelectAdapter?.notifyDataSetChanged()
                            }

                            // Confirming the dialog enters precise mode and refreshes the summary.
                            // It does not start the search; that still needs the search button.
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
        // 搜索
        findViewById<LinearLayout>(R.id.operation1)
                .clickViewListener(View.OnClickListener {
                    parseSelectedData()
                })

        // 软键盘 搜索事件
        findViewById<EditText>(R.id.et_matchmaking_search)
                .setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        parseSelectedData()
                    }
                    true
                }

        // 刷新
        findViewById<RadiusTextView>(R.id.rtv_matchmaking_search_refresh_hot)
                .clickViewListener(View.OnClickListener {
                    // The new list arrives through showHotSearchTag, which also clears the current
                    // hot selection.
                    mPresenter?.getHotSearchTag()
                })
    }

    override fun loadData() {
        super.loadData()
        // Results come back asynchronously through showSearchTag and showHotSearchTag.
        mPresenter.getSearchTag()
        mPresenter.getHotSearchTag()
    }

    /**
     * 清空所有选中
     */
    fun clearSelected() {
        // Resets selections only. mSearchType keeps its value, so the next search runs in the last
        // mode.
        mFirstAdapter?.clearSelect()
        mHotAdapter?.clearSelect()
        mPreciseSelectData.clear()
        mPreciseSelectAdapter?.notifyDataSetChanged()
        mDialogAdapter?.clearSelected()
    }

    fun parsePreciseSelectDataForShow() {
        // The summary is rebuilt from scratch each time. getSelectedData also writes into
        // mSelectedRequests as a side effect.
        mPreciseSelectData.clear()
        // mFirstTag stays null until showSearchTag has delivered a first row.
        mFirstTag?.let { mPreciseSelectData.addAll(getSelectedData(it, mFirstAdapter!!)) }
        // Dialog categories are only read once the dialog has been created. Before that, only the
        // first row contributes.
        if (mDialog?.mAdapter != null) {
            for (i in 0 until mDialogData.size) {
                val searchBean = mDialogData[i]
                val selectList = getSelectedData(searchBean, mDialog?.mAdapter?.mTagAdapters?.get(i))
                mPreciseSelectData.addAll(selectList)
            }
        }

        mPreciseSelectAdapter?.notifyDataSetChanged()
    }

    /**
     * 处理数据
     */
    private fun parseSelectedData() {
        // 参数 转 map
        when (mSearchType) {
            SEARCH_TYPE_HOT -> {
                parseSelectedDataForHot()
            }
            SEARCH_TYPE_PRECISE -> {
                parseSelectedDataForAccurate()
            }
            else -> {
            }
        }

        val edtSearch = findViewById<EditText>(R.id.et_matchmaking_search)

        // The search needs typed text or at least one request key. Otherwise a toast appears and
        // nothing starts.
        if (edtSearch.text.length == 0 && mSelectedRequests.size == 0) {
            showToast("请选择搜索条件或输入搜索内容")
            return
        }

        toMatchmakingActivity()
    }

    /**
     * 准确搜索 数据处理
     */
    fun parseSelectedDataForAccurate() {
        // getSelectedData is called here only for its side effect of filling mSelectedRequests.
        // The returned lists are discarded.
        mSelectedRequests.clear()
        // 性别
        mFirstTag?.let { getSelectedData(it, mFirstAdapter!!) }
        // 其他
        if (mDialog?.mAdapter != null) {
            for (i in 0 until mDialogData.size) {
                val searchBean = mDialogData[i]
                getSelectedData(searchBean, mDialog?.mAdapter?.mTagAdapters?.get(i))
            }
        }
    }

    /**
     * 热门搜索 数据处理
     */
    fun parseSelectedDataForHot() {
        mSelectedRequests.clear()
        // All hot selections go under the single key "ma_trait" as one comma-joined value.
        getSelectedDataForMultiple(mHotAdapter!!, "ma_trait")
    }

    /**
     * 根据[searchBean] 获取[adapter]的选中项
     */
    private fun getSelectedData(searchBean: MatchmakingSearchBean,
                                adapter: RvMatchmakingSearchTagAdapter?):
            MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> {
        var result = mutableListOf<MatchmakingSearchBean.MatchmakingSearchTagBean>()
        // EXPECTTYPE "1" reads every selected position, and "2" reads the single selected
        // position. Any other value, or a null adapter, yields an empty list and adds no key.
        if (searchBean.EXPECTTYPE == "1") {// 多选
            if (adapter != null) {
                // A null CHOOSE_NAME makes the request key the empty string.
                result.addAll(getSelectedDataForMultiple(adapter, searchBean.CHOOSE_NAME ?: ""))
            }
        } else if (searchBean.EXPECTTYPE == "2") {// 单选
            if (adapter != null) {
                val data = getSelectedDataForOnlyOne(adapter, searchBean.CHOOSE_NAME ?: "")
                data?.let {
                    result.add(data)
                }
            }
        }
        return result
    }

    /**
     * 获取[adapter]的选中项
     */
    private fun getSelectedDataForMultiple(adapter: RvMatchmakingSearchTagAdapter,
                                           key: String):
            MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> {
        var result = mutableListOf<MatchmakingSearchBean.MatchmakingSearchTagBean>()
        // Walks the positions recorded in mSearchPositions and looks each one up in the adapter
        // data. For example, selected VALs "3" then "7" under key k give k = "3,7", in the key
        // iteration order of that map.
        for (position in adapter.mSearchPositions.keys) {
            val mSearchBean = adapter.data[position]
            // Options that conflict with the current gender are left out of both the request and
            // the summary.
            if (isCurrentGenderDiscrepancy(mSearchBean)) continue

            if (mSelectedRequests[key] != null) {
                mSelectedRequests[key] =
                        mSelectedRequests[key] + "," + mSearchBean.VAL
            } else {
                mSelectedRequests[key] = mSearchBean.VAL ?: ""
            }
            result.add(mSearchBean)
        }
        return result
    }

    /**
     * 当前用户性别 和 已选择选项性别 是否性别相悖
     *
     * @param tagBean 当前选项数据
     */
    private fun isCurrentGenderDiscrepancy(tagBean: MatchmakingSearchBean.MatchmakingSearchTagBean): Boolean {
        // 不相悖 所有 返回false
        if (tagBean.ID == RvMatchmakingSearchAdapter.mGenderId) {
            return false
        }

        // 相悖 情况
        return tagBean.TYPESEX == "1" && RvMatchmakingSearchTagAdapter.sCurrentGender == RvMatchmakingSearchTagAdapter.GENDER_WOMEN_ID
                || tagBean.TYPESEX == "2" && RvMatchmakingSearchTagAdapter.sCurrentGender == RvMatchmakingSearchTagAdapter.GENDER_MAN_ID
    }

    /**
     * 获取[adapter]的选中项
     */
    private fun getSelectedDataForOnlyOne(adapter: RvMatchmakingSearchTagAdapter,
                                          key: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        // mSearchPosition encodes the choice: -1 means nothing selected, -2 means free-text input,
        // and any other value is the index of the chosen option.
        return when (adapter.mSearchPosition) {
            -1 -> null
            -2 -> getInputText(adapter, key)
            else -> getNormalItem(adapter, key)
        }
    }

    /**
     * 普通选项 ...
     * @return null or tagBean
     */
    private fun getNormalItem(adapter: RvMatchmakingSearchTagAdapter,
                              key: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        var tagBean: MatchmakingSearchBean.MatchmakingSearchTagBean? = null
        if (adapter.mSearchPosition != -1) {
            tagBean = adapter.data[adapter.mSearchPosition]
        }

        if (tagBean == null || isCurrentGenderDiscrepancy(tagBean)) return null

        mSelectedRequests[key] = tagBean.VAL ?: ""

        return tagBean
    }

    /**
     * 输入框
     *
     */
    private fun getInputText(adapter: RvMatchmakingSearchTagAdapter,
                             key: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        // The free-text option is the last item in the adapter data, and its gender conflict is
        // checked before the text is read.
        val tagBean = adapter.data[adapter.data.size - 1]
        if (isCurrentGenderDiscrepancy(tagBean)) return null

        // Null or empty input adds no key and returns null.
        if (adapter.mInputText == null || adapter.mInputText!!.isEmpty()) {
            return null
        }

        // Writes the typed text into the item's ATTR so the summary shows what was typed.
        tagBean.ATTR = adapter.mInputText

        mSelectedRequests[key] = adapter.mInputText!!

        return tagBean
    }

    private fun toMatchmakingActivity() {
        // The list screen receives the "is_search" flag, the typed text, and the parameter map
        // built just before.
        startActivity(Intent(MyApplication.context, MatchmakingSearchListActivity::class.java).apply {
            putExtra("is_search", true)
            val edtSearch = findViewById<EditText>(R.id.et_matchmaking_search)
            putExtra("search_text", edtSearch.text.toString())
            putExtra("search_map", mSelectedRequests)
        })
    }

    /**
     * 显示 热门 选项
     */
    override fun showHotSearchTag(list: List<MatchmakingSearchBean.MatchmakingSearchTagBean>) {
        // The selection is cleared before the data is replaced, so no stored selected position
        // points into the new list.
        mHotAdapter?.clearSelect()
        mHotData.clear()
        mHotData.addAll(list)
        mHotAdapter?.notifyDataSetChanged()
    }

    /**
     * 显示 搜索 选项
     */
    override fun showSearchTag(list: List<MatchmakingSearchBean>) {
        // Element 0 feeds the top row and any further elements go to the dialog. For a list of 4,
        // the first row gets list[0].listattr and the dialog gets 3 categories. For an empty list,
        // mFirstTag becomes null and nothing is added. Both lists are appended to without being
        // cleared first.
        if (list.size <= 1) {
            mFirstTag = list.getOrNull(0)
            mFirstData.addAll(mFirstTag?.listattr ?: listOf<MatchmakingSearchBean.MatchmakingSearchTagBean>())
        } else {
            mFirstTag = list[0]
            mFirstData.addAll(mFirstTag?.listattr ?: listOf<MatchmakingSearchBean.MatchmakingSearchTagBean>())
            mDialogData.addAll(list.subList(1, list.size))
        }
        mFirstAdapter?.notifyDataSetChanged()
    }
}
