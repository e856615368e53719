/*
 * Binds each search attribute row to its title and a three-column staggered grid of tags. It
 * builds one tag adapter per row position and keeps it in mTagAdapters, so a row's selections are
 * kept when the row is bound again. clearSelected walks those cached tag adapters, resets their
 * selection fields and the shared static gender, then redraws every row.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean

/**
 * 搜索页面的adapter
 */
class RvMatchmakingSearchAdapter(
    res: Int, mData: MutableList<MatchmakingSearchBean>
) : BaseQuickAdapter<MatchmakingSearchBean, BaseViewHolder>(res, mData) {

    companion object {

        // 性别属性对应的ID
        var mGenderId: String = "8a23ae40408847768d4c55e6cf67129f"

    }

    /**
     * Keyed by layout position. An entry is made the first time a position is bound and is not
     * replaced afterwards, so each later bind of that position reuses the same tag adapter.
     */
    var mTagAdapters = HashMap<Int, RvMatchmakingSearchTagAdapter>()

    override fun convert(helper: BaseViewHolder, item: MatchmakingSearchBean) {
        // 1. 设置标题
        helper.setText(R.id.tv_machmaking_search_item_title, item.NAME)
        val rvTag = helper.getView<RecyclerView>(R.id.rv_machmaking_search_item_tag)
        rvTag.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        if (mTagAdapters[helper.layoutPosition] == null) {
            val rvTagAdapter =
                RvMatchmakingSearchTagAdapter(item.listattr as MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>)
            // Rows whose EXPECTTYPE is "2" get mIsOnlyOne set; any other value, null included,
            // leaves it false.
            rvTagAdapter.mIsOnlyOne = "2" == item.EXPECTTYPE
            // The gender row is recognised by its ID matching the shared mGenderId, not by its
            // title.
            if (mGenderId == item.ID) {
                rvTagAdapter.mItemType = RvMatchmakingSearchTagAdapter.ITEM_GENDER
            }
            mTagAdapters[helper.layoutPosition] = rvTagAdapter
        }
        rvTag.adapter = mTagAdapters[helper.layoutPosition]
    }

    /**
     * 清除选中的项目
     *
     * */
    fun clearSelected() {
        // Resets each tag adapter to no selection: -1 for the single index, an empty
        // multi-selection set and empty input text.
        for ((_, value) in mTagAdapters) {
            value.mSearchPosition = -1
            value.mSearchPositions.clear()
            value.mInputText = ""
            RvMatchmakingSearchTagAdapter.sCurrentGender = ""
        }
        notifyDataSetChanged()
    }

    /**
     * 性别发生了变化，刷新全部数据
     * */
    fun onGenderChanged(state: Int) {
        // 这里应该通知所有的adapter，重新设置
        notifyDataSetChanged()
    }
}
