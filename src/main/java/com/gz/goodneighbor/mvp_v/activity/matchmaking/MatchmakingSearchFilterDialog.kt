/*
 * Shows the search filter rows in a bottom list, turns the user's choices into a map of request
 * parameters, and hands that map to mListener on submit. show() copies the caller's beans into
 * mDialogData before the dialog opens. The presenter callback showSearchTag later replaces them
 * with age and height rows followed by the fetched tag rows. On submit,
 * parseSelectedDataForAccurate walks mDialogData by index: range values come from the beans
 * themselves, and tag choices come from the adapter's per-row tag adapters. The results go into
 * mSelectedRequests, the same map instance that is passed to onSubmit, while mFilterType drops
 * tags meant for the other gender.
 */
package com.gz.goodneighbor.mvp_v.activity.matchmaking

import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectDialogFragment
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchFilterAdapter
import com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking.RvMatchmakingSearchTagAdapter
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.mvp_p.contract.activity.matchamking.MatchmakingSearchFilterContract
import com.gz.goodneighbor.mvp_p.presenter.activity.matchmaking.MatchmakingSearchFilterPresenter
import kotlinx.android.synthetic.main.dialog_matchmaking_search_filter.view.*

/**
 * MatchmakingSearchFilterDialog
 * 搜索条件过滤弹框
 */
class MatchmakingSearchFilterDialog : BaseInjectDialogFragment<MatchmakingSearchFilterPresenter>(), MatchmakingSearchFilterContract.View {

    // Created in initSearch; parseSelectedDataForAccurate looks up its mTagAdapters with the same
    // index it uses for mDialogData.
    var mDialogAdapter: RvMatchmakingSearchFilterAdapter? = null
    // Given to the adapter in initSearch; show and showSearchTag clear and refill this same list
    // instead of assigning a new one.
    var mDialogData = mutableListOf<MatchmakingSearchBean>()
    var mListener: OnSearchListener? = null
    // Keys are each row's CHOOSE_NAME plus maAgemin/maAgemax/maHeightmin/maHeightmax; cleared on
    // reset and at the start of every parse, so a receiver holding this map sees those clears too.
    var mSelectedRequests = HashMap<String, String>()
    // Compared against MatchmakingActivity.FILTER_WOMEN and FILTER_MAN in
    // isCurrentGenderDiscrepancy.
    var mFilterType = ""

    override fun getMLayoutId(): Int {
        return R.layout.dialog_matchmaking_search_filter
    }

    override fun initWidget() {
        super.initWidget()

        initSearch()
    }

    override fun initPresenter() {
        super.initPresenter()

        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()

        mFragmentComponent?.inject(this)
    }

    override fun initDatas() {
        super.initDatas()
    }

    // The data is copied before super.show so it is already in the list when the view is built and
    // initSearch creates the adapter.
    fun show(manager: FragmentManager?, tag: String?, list: MutableList<MatchmakingSearchBean>) {
        mDialogData.clear()
        mDialogData.addAll(list)

        super.show(manager, tag)
    }

    // Uses view!!, so it must run after the layout is inflated, which is why initWidget calls it;
    // all three click targets route to this fragment's onClick.
    fun initSearch() {
        mDialogAdapter = RvMatchmakingSearchFilterAdapter(R.layout.item_matchmaking_search_filter, mDialogData)

        view!!.rv_matchmaking_search.layoutManager = LinearLayoutManager(MyApplication.context)
        try {
            mDialogAdapter?.bindToRecyclerView(view!!.rv_matchmaking_search)
        } catch (e: Exception) {
        }
        view!!.rv_matchmaking_search.adapter = mDialogAdapter
        view!!.rv_matchmaking_search.isNestedScrollingEnabled = false

        clickViewListener(view!!.rtv_matchmaking_search_submit, this)
        clickViewListener(view!!.rtv_matchmaking_search_reset, this)
        clickViewListener(view!!.cl_root, this)
    }

    interface OnSearchListener {
        fun onReset()
        fun onDismiss()
        fun onSubmit(map: HashMap<String, String>)
    }

    // Reset clears the selections and the map but does not call mListener.onReset; tapping the
    // root only hides the keyboard and closes without submitting.
    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.rtv_matchmaking_search_reset -> {
                mDialogAdapter?.clearSelected()

                mSelectedRequests.clear()
            }
            R.id.rtv_matchmaking_search_submit -> {
                // Parsing must come first so the map is complete before it is handed to onSubmit.
                parseSelectedDataForAccurate()

                dismiss()

                mListener?.onSubmit(mSelectedRequests)
            }
            R.id.cl_root -> {
                hideInput()

                dismiss()
            }
        }
    }

    // Age and height always end up at indices 0 and 1, ahead of the fetched tags, and whatever
    // show() supplied is discarded.
    override fun showSearchTag(datas: List<MatchmakingSearchBean>) {
        //添加年龄
        mDialogData.clear()
        mDialogData.add(MatchmakingSearchBean(MatchmakingSearchBean.CUSTOM_AGE, NAME = "年龄"))
        mDialogData.add(MatchmakingSearchBean(MatchmakingSearchBean.CUSTOM_HEIGHT, NAME = "身高"))
        mDialogData.addAll(datas)
        mDialogAdapter?.notifyDataSetChanged()
    }

    //精准选择，解析已选的筛选条件
    fun parseSelectedDataForAccurate() {
        mSelectedRequests.clear()

        for (i in 0 until mDialogData.size) {
            val bean = mDialogData[i]

            when (bean.customType) {
                MatchmakingSearchBean.CUSTOM_NORMAL -> {
                    // getSelectedData's returned list is ignored here; only its writes into
                    // mSelectedRequests matter.
                    val adapter = mDialogAdapter?.mTagAdapters?.get(i)
                    getSelectedData(mDialogData[i], adapter)
                }
                MatchmakingSearchBean.CUSTOM_HEIGHT -> {
                    if (bean.customHeightMin == 0 && bean.customHeightMax == 0) {
                    } else {
                        if (!(bean.customHeightMin == -1 || bean.customHeightMax == -1)) {//表示需要切换大小顺序
                            if (bean.customHeightMax < bean.customHeightMin) {
                                val temp = bean.customHeightMin
                                bean.customHeightMin = bean.customHeightMax
                                bean.customHeightMax = temp
                            }
                        }

                        if (bean.customHeightMin != -1) {
                            mSelectedRequests.put("maHeightmin", bean.customHeightMin.toString())
                        }
                        if (bean.customHeightMax != -1) {
                            mSelectedRequests.put("maHeightmax", bean.customHeightMax.toString())
                        }
                    }
                }
                MatchmakingSearchBean.CUSTOM_AGE -> {
                    if (bean.customAgeMin == 0 && bean.customAgeMax == 0) {
                    } else {
                        if (!(bean.customAgeMin == -1 || bean.customAgeMax == -1)) {//表示需要切换大小顺序
                            if (bean.customAgeMax < bean.customAgeMin) {
                                val temp = bean.customAgeMin
                                bean.customAgeMin = bean.customAgeMax
                                bean.customAgeMax = temp
                            }
                        }

                        if (bean.customAgeMin != -1) {
                            mSelectedRequests.put("maAgemin", bean.customAgeMin.toString())
                        }
                        if (bean.customAgeMax != -1) {
                            mSelectedRequests.put("maAgemax", bean.customAgeMax.toString())
                        }
                    }
                }
            }
        }
    }

    // EXPECTTYPE "1" means multiple choice and "2" means single choice; any other value, or a null
    // adapter, adds nothing.
    private fun getSelectedData(bean: MatchmakingSearchBean, adapter: RvMatchmakingSearchTagAdapter?): MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> {
        val list = mutableListOf<MatchmakingSearchBean.MatchmakingSearchTagBean>()

        if (bean.EXPECTTYPE == "1") {
            if (adapter != null) {
                list.addAll(getSelectedDataForMultiple(adapter, bean.CHOOSE_NAME ?: ""))
            }
        } else if (bean.EXPECTTYPE == "2") {
            if (adapter != null) {
                val item = getSelectedDataForOnlyOne(adapter, bean.CHOOSE_NAME ?: "")

                if (item != null) {
                    list.add(item)
                }
            }
        }

        return list
    }

    // Each key of mSearchPositions is a position in adapter.data, and the VAL values are joined
    // with commas in key iteration order; for example, picks with VAL "3" then "5" give "3,5".
    private fun getSelectedDataForMultiple(adapter: RvMatchmakingSearchTagAdapter, searchKey: String): MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> {
        val list = mutableListOf<MatchmakingSearchBean.MatchmakingSearchTagBean>()

        adapter.mSearchPositions.keys.forEach {
            val bean = adapter.data[it]

            if (!isCurrentGenderDiscrepancy(bean)) {
                if (mSelectedRequests.get(searchKey) != null) {
                    mSelectedRequests.put(searchKey, mSelectedRequests.get(searchKey) + "," + bean.VAL)
                } else {
                    mSelectedRequests.put(searchKey, bean.VAL ?: "")
                }
                list.add(bean)
            }
        }

        return list
    }

    // mSearchPosition encodes the choice: -2 means typed input, -1 means no limit (no entry), and
    // anything else is a normal item position.
    private fun getSelectedDataForOnlyOne(adapter: RvMatchmakingSearchTagAdapter, searchKey: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        return when (adapter.mSearchPosition) {
            -2 -> getInputText(adapter, searchKey)//填写
            -1 -> null//不限
            else -> getNormalItem(adapter, searchKey)//普通选择
        }
    }

    // Writes the chosen tag's VAL (or an empty string when VAL is null) under searchKey unless the
    // tag belongs to the other gender.
    private fun getNormalItem(adapter: RvMatchmakingSearchTagAdapter, searchKey: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        val bean: MatchmakingSearchBean.MatchmakingSearchTagBean? = if (adapter.mSearchPosition != -1) {
            adapter.data[adapter.mSearchPosition]
        } else null
        if (bean != null) {
            if (isCurrentGenderDiscrepancy(bean)) {
                return null
            } else {
                mSelectedRequests.put(searchKey, bean.VAL ?: "")
                return bean
            }
        } else {
            return null
        }
    }

    // The typed-input tag is taken to be the last item in adapter.data; the text is stored in
    // bean.ATTR and sent as the value, while empty text sends nothing.
    private fun getInputText(adapter: RvMatchmakingSearchTagAdapter, searchKey: String): MatchmakingSearchBean.MatchmakingSearchTagBean? {
        val bean = adapter.data[adapter.data.size - 1]

        if (isCurrentGenderDiscrepancy(bean)) {
            return null
        } else {
            if (!adapter.mInputText.isNullOrEmpty()) {
                bean.ATTR = adapter.mInputText
                mSelectedRequests.put(searchKey, adapter.mInputText ?: "")
                return bean
            } else {
                return null
            }
        }
    }

    // The gender row itself is never excluded; another tag is excluded when TYPESEX is "1" under
    // FILTER_WOMEN or "2" under FILTER_MAN.
    private fun isCurrentGenderDiscrepancy(tagBean: MatchmakingSearchBean.MatchmakingSearchTagBean): Boolean {
        return if (tagBean.ID == RvMatchmakingSearchAdapter.mGenderId) {
            false
        } else {
            (tagBean.TYPESEX == "1" && mFilterType == MatchmakingActivity.FILTER_WOMEN) || (tagBean.TYPESEX == "2" && mFilterType == MatchmakingActivity.FILTER_MAN)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Notifies the listener on every dismissal, whether the user submitted or tapped outside,
        // before the base class handles it.
        mListener?.onDismiss()

        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        // Hides the keyboard before teardown so it does not stay open after the dialog is gone.
        hideInput()

        super.onDestroy()
    }
}
