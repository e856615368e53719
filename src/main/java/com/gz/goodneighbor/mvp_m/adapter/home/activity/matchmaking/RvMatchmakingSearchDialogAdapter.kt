/*
 * Drives a search dialog's list of collapsible criteria groups, each row showing a title and, when
 * expanded, a nested three-column tag grid. Each row's tag adapter is created on first bind and
 * cached by layout position, so selections survive rebinding and scrolling. clearSelected resets
 * every cached selection. backups snapshots cloned beans and cloned tag adapters, and recover
 * restores that snapshot, so recover only brings back state after backups has run. The adapter
 * subscribes itself to RxBusManager when it is constructed.
 */
package com.gz.goodneighbor.mvp_m.adapter.home.activity.matchmaking

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.home.activity.matchmaking.MatchmakingSearchBean
import com.gz.goodneighbor.utils.ReflectionUtils
import com.gz.goodneighbor.utils.RxBusManager

class RvMatchmakingSearchDialogAdapter(res: Int, mData: MutableList<MatchmakingSearchBean>) : BaseQuickAdapter<MatchmakingSearchBean, BaseViewHolder>(res, mData), Cloneable {

	/**
	 * Keyed by layout position rather than by item, so if the list is reordered, a row picks up
	 * whatever adapter was cached at its new position.
	 */
	var mTagAdapters: HashMap<Int, RvMatchmakingSearchTagAdapter> = HashMap()
	var mInitialData: MutableList<MatchmakingSearchBean> = ArrayList()
	var mInitialTagAdapters: HashMap<Int, RvMatchmakingSearchTagAdapter> = HashMap()

	init {
		RxBusManager.subscribeTag(this)
	}

	override fun convert(helper: BaseViewHolder, item: MatchmakingSearchBean) {
		helper.setText(R.id.tv_machmaking_search_dialog_item_title, item.NAME)
		val rv = helper.getView<RecyclerView>(R.id.rv_machmaking_search_dialog_item_tag)
		val clTop = helper.getView<ConstraintLayout>(R.id.cl_matchmaking_search_dialog_item_top)
		val clBottom = helper.getView<ConstraintLayout>(R.id.cl_matchmaking_search_dialog_item_bottom)

		rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
		if (mTagAdapters[helper.layoutPosition] == null) {
			val rvMatchmakingSearchTagAdapter = RvMatchmakingSearchTagAdapter(item.listattr as MutableList<MatchmakingSearchBean.MatchmakingSearchTagBean>)
			// EXPECTTYPE "2" switches the grid to single choice; the row whose ID equals
			// RvMatchmakingSearchAdapter.mGenderId also gets the gender item type.
			rvMatchmakingSearchTagAdapter.mIsOnlyOne = item.EXPECTTYPE == "2"
			if (RvMatchmakingSearchAdapter.mGenderId == item.ID)
				rvMatchmakingSearchTagAdapter.mItemType = RvMatchmakingSearchTagAdapter.ITEM_GENDER
			mTagAdapters[helper.layoutPosition] = rvMatchmakingSearchTagAdapter
		}
		rv.adapter = mTagAdapters[helper.layoutPosition]

		// Visibility is set again on every bind because holders are recycled, so a reused view
		// must not keep another row's expanded state.
		if (item.isOpen) {
			showBottom(helper, item, rv, clBottom, 0)
		} else {
			hideBottom(helper, item, rv, clBottom, 0)
		}

		clTop.setOnClickListener {
			showOrHideBottom(helper, item, clBottom, rv)
		}
	}

	/**
	 * Only flips isOpen and rebinds the row, and convert then shows or hides the bottom. When a
	 * row is opened near either edge of the visible range, the list scrolls to it. For example,
	 * with positions 3 to 7 visible, opening row 6 or row 3 scrolls to that row.
	 */
	fun showOrHideBottom(helper: BaseViewHolder, item: MatchmakingSearchBean, clBottom: ConstraintLayout, rv: RecyclerView) {
		if (item.isOpen) {
			item.isOpen = false
			notifyItemChanged(helper.layoutPosition)
		} else {
			item.isOpen = true
			notifyItemChanged(helper.layoutPosition)
			val isVisible = (recyclerView?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
			if (helper.layoutPosition == isVisible || helper.layoutPosition == isVisible - 1)
				recyclerView.scrollToPosition(helper.layoutPosition)
			val isVisibleTop = (recyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
			if (helper.layoutPosition == isVisibleTop || helper.layoutPosition == isVisibleTop + 1)
				recyclerView.scrollToPosition(helper.layoutPosition)
		}
	}

	private fun hideBottom(helper: BaseViewHolder, item: MatchmakingSearchBean, rv: RecyclerView, clBottom: ConstraintLayout, duration: Long) {
		clBottom.visibility = View.GONE
	}

	private fun showBottom(helper: BaseViewHolder, item: MatchmakingSearchBean, rv: RecyclerView, clBottom: ConstraintLayout, duration: Long) {
		clBottom.visibility = View.VISIBLE
	}

	/**
	 * Clears the single selection (-1), the multi-selection list and the input text of every
	 * cached tag adapter, then rebinds all rows.
	 */
	fun clearSelected() {
		mTagAdapters.forEach {
			it.value.mSearchPosition = -1
			it.value.mSearchPositions.clear()
			it.value.mInputText = ""
		}
		notifyDataSetChanged()
	}

	override fun bindToRecyclerView(recyclerView: RecyclerView?) {
		// the base adapter's setter is not accessible, so it is called reflectively
		ReflectionUtils.invokeMethod(this, "setRecyclerView", arrayOf(RecyclerView::class.java), arrayOf(recyclerView))
		getRecyclerView().adapter = this
	}

	public fun onGenderChanged(state: Int) {
		notifyDataSetChanged()
	}

	@Throws(CloneNotSupportedException::class)
	public override fun clone(): Any {
		return super.clone()
	}

	fun backups() {
		// 备份数据
		mInitialData.clear()
		// Each bean is copied through its own clone() in deepCopy, so the snapshot list holds
		// different bean objects from the live data.
		mInitialData = deepCopy(data) as MutableList<MatchmakingSearchBean>
		mInitialTagAdapters.clear()
		mTagAdapters.forEach {
			mInitialTagAdapters[it.key] = it.value.clone() as RvMatchmakingSearchTagAdapter
		}
	}

	fun recover() {
		// 恢复数据
		data.clear()
		data.addAll(mInitialData)
		// A new map is built over the snapshot's adapters. Later changes to the live map leave the
		// snapshot map as it was, but both maps hold the same adapter objects until backups runs
		// again.
		mTagAdapters = HashMap(mInitialTagAdapters)
		notifyDataSetChanged()
	}

	fun deepCopy(src: List<MatchmakingSearchBean>): List<MatchmakingSearchBean> {
		val list: MutableList<MatchmakingSearchBean> = ArrayList()
		src.forEach {
			list.add(it.clone() as MatchmakingSearchBean)
		}
		return list
	}
}
