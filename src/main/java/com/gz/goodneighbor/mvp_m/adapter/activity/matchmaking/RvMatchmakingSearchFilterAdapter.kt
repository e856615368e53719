/*
 * Binds a list of search filter groups, where each row shows either a grid of tags or a min/max
 * pair of number fields for age or height. Tag rows get a child adapter that is created once per
 * layout position and cached in mTagAdapters, so tag selections survive rebinding. Input rows
 * write typed numbers straight back into the bound bean, with -1 meaning unset. backups()
 * snapshots the beans and the cached tag adapters so that recover() can restore them later, and
 * clearSelected() resets the selection in every cached tag adapter.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.support.constraint.Group
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.utils.ReflectionUtils
import com.gz.goodneighbor.utils.RxBusManager
import com.gz.goodneighbor.widget.radius.RadiusEditText

/**
 * Cloneable uses the plain Object.clone(), so a clone is shallow: it shares mTagAdapters,
 * mInitialData and mInitialTagAdapters with this instance.
 */
class RvMatchmakingSearchFilterAdapter(res: Int, mData: MutableList<MatchmakingSearchBean>) : BaseQuickAdapter<MatchmakingSearchBean, BaseViewHolder>(res, mData), Cloneable {

    init {
        // The init block comes before the property declarations below, so registration with
        // RxBusManager runs before those maps and the list are assigned.
        RxBusManager.subscribeTag(this)
    }

    /**
     * Keyed by layoutPosition, not by bean ID. Entries are created lazily in convert() and reused
     * on every later bind of that position.
     */
    var mTagAdapters:HashMap<Int, RvMatchmakingSearchTagAdapter> = HashMap()
    var mInitialData:MutableList<MatchmakingSearchBean> = mutableListOf()
    /**
     * Written only by backups() and read by recover(). recover() copies this map into a new
     * HashMap, so the snapshot map itself is never replaced.
     */
    var mInitialTagAdapters:HashMap<Int, RvMatchmakingSearchTagAdapter> = HashMap()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
    override fun convert(helper: BaseViewHolder, item: MatchmakingSearchBean) {
        helper.setText(R.id.tv_machmaking_search_dialog_item_title, item.NAME)
        val rv = helper.getView<RecyclerView>(R.id.rv_machmaking_search_dialog_item_tag)
        val cgInput = helper.getView<Group>(R.id.cg_machmaking_search_dialog_item_input)

        // Any other customType value leaves the row's visibility and adapter exactly as the
        // recycled view had them.
        when(item.customType) {
            MatchmakingSearchBean.CUSTOM_NORMAL -> {
                rv.visibility = View.VISIBLE
                cgInput.visibility = View.GONE
                rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

                // A tag adapter is built only the first time a position binds, so scrolling a row
                // away and back keeps its selected tags.
                if (null == mTagAdapters[helper.layoutPosition]) {
                    val data = RvMatchmakingSearchTagAdapter(item.listattr as MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>)
                    // Single-choice mode is turned on only when EXPECTTYPE equals "2". Any other
                    // value, including null, leaves multi-choice.
                    data.mIsOnlyOne = item.EXPECTTYPE == "2"
                    // The gender row is found by comparing its ID with
                    // RvMatchmakingSearchAdapter.mGenderId, which marks the adapter so
                    // clearSelected() can reset sCurrentGender.
                    if(RvMatchmakingSearchAdapter.mGenderId == item.ID)
                        data.mItemType = RvMatchmakingSearchTagAdapter.ITEM_GENDER
                    mTagAdapters[helper.layoutPosition] = data
                }
                rv.adapter = mTagAdapters[helper.layoutPosition]
            }
            MatchmakingSearchBean.CUSTOM_AGE -> {
                rv.visibility = View.GONE
                cgInput.visibility = View.VISIBLE
                // The old watcher must be removed before setText. Otherwise filling in this item's
                // text would fire a watcher from the item this recycled view showed before and
                // overwrite that bean's values.
                detachWatcher(helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input1))
                detachWatcher(helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input2))
                // -1 is the unset marker and shows as an empty field. For example, customAgeMin =
                // 18 shows "18".
                helper.setText(R.id.ret_machmaking_search_dialog_item_input1, if (item.customAgeMin == -1) "" else "${item.customAgeMin}")
                helper.setText(R.id.ret_machmaking_search_dialog_item_input2, if (item.customAgeMax == -1) "" else "${item.customAgeMax}")
                helper.setText(R.id.tv_machmaking_search_dialog_item_input_unit, "岁")

                val et1 = helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input1)
                val et2 = helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input2)
                // Typing "25" sets customAgeMin to 25, and clearing the field sets it back to -1.
                // keepWatcher stores the watcher on the view so that the next bind can detach it.
                et1.addTextChangedListener(keepWatcher(et1, object: TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (!et1.text.isNullOrEmpty())
                            item.customAgeMin = et1.text.toString().toInt()
                        else
                            item.customAgeMin = -1
                    }
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                }))
                et2.addTextChangedListener(keepWatcher(et2, object: TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (!et2.text.isNullOrEmpty())
                            item.customAgeMax = et2.text.toString().toInt()
                        else
                            item.customAgeMax = -1
                    }
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                }))
            }
            MatchmakingSearchBean.CUSTOM_HEIGHT -> {
                rv.visibility = View.GONE
                cgInput.visibility = View.VISIBLE
                // This follows the same path as the age branch, but uses the height fields and the
                // "CM" unit.
                detachWatcher(helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input1))
                detachWatcher(helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input2))
                helper.setText(R.id.ret_machmaking_search_dialog_item_input1, if (item.customHeightMin == -1) "" else "${item.customHeightMin}")
                helper.setText(R.id.ret_machmaking_search_dialog_item_input2, if (item.customHeightMax == -1) "" else "${item.customHeightMax}")
                helper.setText(R.id.tv_machmaking_search_dialog_item_input_unit, "CM")

                val et1 = helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input1)
                val et2 = helper.getView<RadiusEditText>(R.id.ret_machmaking_search_dialog_item_input2)
                et1.addTextChangedListener(keepWatcher(et1, object: TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (!et1.text.isNullOrEmpty())
                            item.customHeightMin = et1.text.toString().toInt()
                        else
                            item.customHeightMin = -1
                    }
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                }))
                et2.addTextChangedListener(keepWatcher(et2, object: TextWatcher {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (!et2.text.isNullOrEmpty())
                            item.customHeightMax = et2.text.toString().toInt()
                        else
                            item.customHeightMax = -1
                    }
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                }))
            }
        }
    }

    /**
     * This resets only tag selections and tag input text. Age and height values in the beans are
     * left as they are, and notifyDataSetChanged() rebinds the rows with the same cached adapters.
     */
    fun clearSelected() {
        mTagAdapters.entries.forEach {
            // The shared sCurrentGender is cleared only when a gender adapter actually had a
            // single selection, meaning mSearchPosition was 0 or more.
            if (it.value.mItemType == RvMatchmakingSearchTagAdapter.ITEM_GENDER && it.value.mSearchPosition >= 0)
                RvMatchmakingSearchTagAdapter.sCurrentGender = ""
            it.value.mSearchPosition = -1
            it.value.mSearchPositions.clear()
            it.value.mInputText = ""
        }
        notifyDataSetChanged()
    }

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        // setRecyclerView is not accessible from here, so it is called by reflection
        ReflectionUtils.invokeMethod(this, "setRecyclerView", arrayOf(RecyclerView::class.java), arrayOf(recyclerView))
        // After the reflective call, getRecyclerView() returns the view that was passed in, and
        // the adapter is attached to it directly.
        val recyclerView = getRecyclerView()
        recyclerView.adapter = this
    }

    /**
     * state is not read. Rebinding every row lets rows whose tags depend on the current gender
     * redraw.
     */
    fun onGenderChanged(state: Int) {
        notifyDataSetChanged()
    }

    /**
     * Call this before the user edits filters, so recover() can roll back. Each bean and each
     * cached tag adapter goes through its own clone(), and positions not yet bound have no adapter
     * to save.
     */
    fun backups() {
        mInitialData.clear()
        mInitialData = deepCopy(data) as MutableList<MatchmakingSearchBean>
        mInitialTagAdapters.clear()
        mTagAdapters.entries.forEach {
            mInitialTagAdapters[it.key] = it.value.clone() as RvMatchmakingSearchTagAdapter
        }
    }

    /**
     * The live list gets the snapshot's bean objects and the same adapter instances, not copies.
     * Edits made after recovering therefore also change the snapshot until backups() runs again.
     */
    fun recover() {
        getData().clear()
        data.addAll(mInitialData)
        mTagAdapters = HashMap(mInitialTagAdapters)
        notifyDataSetChanged()
    }

    /**
     * Builds a new list of the same size, holding each bean's clone() in the original order.
     */
    fun deepCopy(src: List<MatchmakingSearchBean>): List<MatchmakingSearchBean> {
        val dest = mutableListOf<MatchmakingSearchBean>()
        src.forEach {
            dest.add(it.clone() as MatchmakingSearchBean)
        }
        return dest
    }

    /**
     * The input1 ID is reused as the tag key for both fields. Each view keeps its own tags, so the
     * two watchers do not collide.
     */
    private fun detachWatcher(et: RadiusEditText) {
        (et.getTag(R.id.ret_machmaking_search_dialog_item_input1) as? TextWatcher)?.let { et.removeTextChangedListener(it) }
        et.setTag(R.id.ret_machmaking_search_dialog_item_input1, null)
    }

    /**
     * The watcher is stored before it is added, so the next bind's detachWatcher can find it and
     * remove it.
     */
    private fun keepWatcher(et: RadiusEditText, watcher: TextWatcher): TextWatcher {
        et.setTag(R.id.ret_machmaking_search_dialog_item_input1, watcher)
        return watcher
    }
}
