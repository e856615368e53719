/*
 * Lists the matchmaking search criteria, each a title over a three-column staggered grid of tags.
 * Each grid is run by its own RvMatchmakingSearchTagAdapter, cached by row position, so selections
 * survive rebinding until clearSelected resets them.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingSearchBean

/**
 * 活动--相亲搜索
 */
class RvMatchmakingSearchAdapter(res: Int, mData: MutableList<MatchmakingSearchBean>) :
    BaseQuickAdapter<MatchmakingSearchBean, BaseViewHolder>(res, mData) {

    //记录Tag adapters, 因为需要保留每次的数据
    var mTagAdapters = HashMap<Int, RvMatchmakingSearchTagAdapter>()


    override fun convert(helper: BaseViewHolder, item: MatchmakingSearchBean) {
        helper.setText(R.id.tv_machmaking_search_item_title, item.NAME)
        val rv = helper.getView<RecyclerView>(R.id.rv_machmaking_search_item_tag)
        rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)


        // The tag adapter is built only on a position's first bind and reused after that, so
        // chosen tags stay when the row scrolls back. EXPECTTYPE "2" rows set mIsOnlyOne, and the
        // row whose ID matches mGenderId uses the gender item type.
        if (mTagAdapters[helper.layoutPosition] == null) {
            val listTag: MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean> =
                item.listattr as MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>
            val adapter = RvMatchmakingSearchTagAdapter(listTag)
            adapter.mIsOnlyOne = item.EXPECTTYPE == "2"
            if (mGenderId == item.ID) {
                adapter.mItemType = RvMatchmakingSearchTagAdapter.ITEM_GENDER
            }
            mTagAdapters[helper.layoutPosition] = adapter
        }

        rv.adapter = mTagAdapters[helper.layoutPosition]

    }

    /**
     * Resets each cached adapter's mSearchPosition to -1, empties mSearchPositions and mInputText,
     * clears the shared sCurrentGender, then redraws every row.
     */
    fun clearSelected() {
        for (item in mTagAdapters) {
            item.value.mSearchPosition = -1
            item.value.mSearchPositions.clear()
            item.value.mInputText = ""
            RvMatchmakingSearchTagAdapter.sCurrentGender = ""
        }
        notifyDataSetChanged()
    }

    companion object {
        var mGenderId = "8a23ae40408847768d4c55e6cf67129f"
    }

    fun onGenderChanged(state: Int) {
        //性别选择变化后
        notifyDataSetChanged()
    }

}
