/*
 * Backs a dialog list of search attributes in which each row has a clickable top bar and a
 * collapsible bottom holding a tag grid. Whether a row is open is stored in its bean's isOpen
 * flag. A click flips the flag and asks for that position to be bound again, and convert then
 * shows or hides the bottom from the flag. Tag adapters are cached per position in mTagAdapters.
 * backups() snapshots cloned beans and cloned tag adapters, and recover() puts that snapshot back.
 * If recover() runs before any backups(), it leaves the list empty.
 */
package com.gz.goodneighbor.mvp_m.adapter.activity.matchmaking

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.utils.ReflectionUtils
import com.gz.goodneighbor.utils.RxBusManager

/**
 * 搜索Dialog的adapter
 * 每个item都包括top和bottom上下两部分
 * top部分一直都是显示的，可以点击，用于控制bottom的显示和消失
 * 点击top时显示bottom，再次点击隐藏
 */
class RvMatchmakingSearchDialogAdapter(
    res: Int, mData: MutableList<MatchmakingSearchBean>
) : BaseQuickAdapter<MatchmakingSearchBean, BaseViewHolder>(res, mData), Cloneable {

    /**
     * Keyed by layout position and filled on the first bind; recover() swaps in a copy of the
     * backed-up map.
     */
    var mTagAdapters = HashMap<Int, RvMatchmakingSearchTagAdapter>()

    /**
     * These two fields hold the snapshot taken by backups() and read by recover().
     */
    var mInitialData : MutableList<MatchmakingSearchBean> = mutableListOf()
    var mInitialTagAdapters = HashMap<Int, RvMatchmakingSearchTagAdapter>()

    init {
        RxBusManager.subscribeTag(this)
    }

    /**
     * The class is marked Cloneable, so the inherited clone does not throw; this override makes
     * clone public.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun convert(helper: BaseViewHolder, item: MatchmakingSearchBean) {
        // 1. 设置标题
        helper.setText(R.id.tv_machmaking_search_dialog_item_title, item.NAME)
        val rvTag = helper.getView<RecyclerView>(R.id.rv_machmaking_search_dialog_item_tag)
        val clTop = helper.getView<ConstraintLayout>(R.id.cl_matchmaking_search_dialog_item_top)
        val clBottom =
            helper.getView<ConstraintLayout>(R.id.cl_matchmaking_search_dialog_item_bottom)
        rvTag.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        if (mTagAdapters[helper.layoutPosition] == null) {
            val rvTagAdapter =
                RvMatchmakingSearchTagAdapter(item.listattr as MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>)
            rvTagAdapter.mIsOnlyOne = "2" == item.EXPECTTYPE
            if (RvMatchmakingSearchAdapter.mGenderId == item.ID) {
                rvTagAdapter.mItemType = RvMatchmakingSearchTagAdapter.ITEM_GENDER
            }
            mTagAdapters[helper.layoutPosition] = rvTagAdapter
        }
        rvTag.adapter = mTagAdapters[helper.layoutPosition]
        // Visibility is worked out from isOpen on every bind, so a recycled view never keeps
        // another row's open or closed state.
        if (item.isOpen) {
            showBottom(helper, item, rvTag, clBottom, 0)
        } else {
            hideBottom(helper, item, rvTag, clBottom, 0)
        }
        // The listener is set again on each bind and captures this bind's helper and item.
        clTop.setOnClickListener {
            showOrHideBottom(helper, item, clBottom, rvTag)
        }
    }

    /**
     * 控制bottom部分的显示和隐藏
     * */
    fun showOrHideBottom(
        helper: BaseViewHolder,
        item: MatchmakingSearchBean,
        clBottom: ConstraintLayout,
        rv: RecyclerView
    ) {
        // Flipping isOpen and calling notifyItemChanged makes convert run again for this position,
        // and that call applies the new visibility.
        if (item.isOpen) {
            item.isOpen = false
            notifyItemChanged(helper.layoutPosition)
        }else{
            item.isOpen = true
            notifyItemChanged(helper.layoutPosition)
            // 手动滚动到显示的全部位置
            // 如果是最后一个了，就向上滚动一个
            val lastVisibleItemPosition =
                (recyclerView?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // Example: with items 3 to 8 visible, opening item 7 or 8 scrolls to it so its opened
            // bottom comes into view. Opening item 3 or 4 does the same at the top.
            if(helper.layoutPosition == lastVisibleItemPosition || helper.layoutPosition == lastVisibleItemPosition -1){
                recyclerView.scrollToPosition(helper.layoutPosition)
            }
            // 如果是第一个了，就要向下滚动一个
            val firstVisibleItemPosition =
                (recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if(helper.layoutPosition == firstVisibleItemPosition  || helper.layoutPosition == firstVisibleItemPosition + 1){
                recyclerView.scrollToPosition(helper.layoutPosition)
            }

        }
    }

    /**
     * 隐藏bottom部分
     * */
    private fun hideBottom(
        helper: BaseViewHolder,
        item: MatchmakingSearchBean,
        rvTag: RecyclerView,
        clBottom: ConstraintLayout,
        duration: Long
    ) {
        clBottom.visibility = View.GONE
    }

    /**
     * 显示bottom部分
     * */
    private fun showBottom(
        helper: BaseViewHolder,
        item: MatchmakingSearchBean,
        rvTag: RecyclerView,
        clBottom: ConstraintLayout,
        duration: Long
    ) {
        clBottom.visibility = View.VISIBLE
    }

    /**
     * 清除选中的项目
     * */
    fun clearSelected() {
        for ((_, value) in mTagAdapters) {
            // The shared gender is cleared only when the gender row had a selection (index 0 or
            // more).
            if (value.mItemType == RvMatchmakingSearchTagAdapter.ITEM_GENDER && value.mSearchPosition >= 0) {
                RvMatchmakingSearchTagAdapter.sCurrentGender = ""
            }
            value.mSearchPosition = -1
            value.mSearchPositions.clear()
            value.mInputText = ""
        }
        notifyDataSetChanged()
    }

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        // Sets the base adapter's recyclerView by calling setRecyclerView(RecyclerView) through
        // reflection, then attaches this adapter. showOrHideBottom reads recyclerView, so binding
        // must happen before any row is clicked.
        ReflectionUtils.invokeMethod(
            this,
            "setRecyclerView",
            arrayOf(RecyclerView::class.java),
            arrayOf(recyclerView)
        )
        this.recyclerView.adapter = this
    }

    /**
     * 性别发生了变化，刷新全部数据
     * */
    fun onGenderChanged(state: Int) {
        // 这里应该通知所有的adapter，重新设置
        notifyDataSetChanged()
    }

    /**
     * 备份当前的数据和各个属性的adapter
     *
     * */
    fun backups(){
        mInitialData.clear()
        // The copies go into a new list, so clearing data later does not empty the snapshot.
        val deepCopy = deepCopy(data)
        mInitialData = deepCopy

        mInitialTagAdapters.clear()
        for ((key, value) in mTagAdapters) {
            // Each tag adapter is cloned, so the snapshot holds objects separate from the live
            // ones.
            mInitialTagAdapters[key] = value.clone() as RvMatchmakingSearchTagAdapter
        }
    }

    /**
     * 恢复到backups()时备份的数据和adapter
     * */
    fun recover(){
        data.clear()
        // The snapshot's bean objects go back into data without being copied again, so from here
        // on they are shared with mInitialData.
        data.addAll(mInitialData)
        // A new HashMap holding the backed-up tag adapter objects replaces the live map, so
        // positions bound after this get the backed-up adapters.
        mTagAdapters = HashMap(mInitialTagAdapters)
        notifyDataSetChanged()
    }

    /**
     * 通过clone产生一个深拷贝
     * */
    fun deepCopy(src: MutableList<MatchmakingSearchBean>): MutableList<MatchmakingSearchBean> {
        // Builds a new list from the result of each bean's clone(); an empty source gives an empty
        // list.
        val dest = mutableListOf<MatchmakingSearchBean>()
        src.forEach {
            dest.add(it.clone() as MatchmakingSearchBean)
        }
        return dest
    }
}
