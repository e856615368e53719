/*
 * Shows a two-level location filter: a parent list of areas and a child list of business circles
 * belonging to the selected area, each in its own RecyclerView. Tapping a parent reloads the child
 * list through parseChildDataForSlectedParent. Tapping a child, or tapping a parent that has no
 * children, reports the pair to mFilterListener. mCurrentParentId and mCurrentParentPoisition hold
 * the last committed parent, and exitForRefreshView restores it whenever visibility changes or the
 * panel folds, so a parent that was only browsed is dropped. update swaps in new parent data and
 * resets both selections to the first area.
 */
package com.gz.goodneighbor.widget.filter

import android.animation.Animator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

class LocaFilterFragment : FilterFragment() {

    companion object {
        /**
         * Data is set before onViewCreated reads it. The list reference itself is kept, so a later
         * update clears and refills the caller's list.
         */
        fun newInstance(parentDatas: MutableList<FilterBean.BusinessCircle>, id: String): LocaFilterFragment {
            val fragment = LocaFilterFragment()
            fragment.mLocaParentData = parentDatas
            fragment.mSelectedId = id
            return fragment
        }
    }

    /**
     * Backs the child adapter and is cleared and refilled in place, so the adapter keeps watching
     * the same list object.
     */
    private var mLocaChildData: MutableList<FilterBean.BusinessCircle.BusinessCircleList> = mutableListOf()

    private var mLocaParentData = mutableListOf<FilterBean.BusinessCircle>()
    private var mSelectedId: String? = null

    private var mLocaParentAdapter: RvLocaParentAdapter? = null
    private var mLocaChildAdapter: RvLocaChildAdapter? = null

    //用于处理切换筛选标签时的刷新问题
    private var mCurrentParentId: String? = null
    /**
     * Used as an index into mLocaParentData by exitForRefreshView, which guards it against the
     * list size.
     */
    private var mCurrentParentPoisition = 0


    /**
     * Returns 0 until the content layout has been measured.
     */
    override fun getContentHeight(): Float {
        return view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content).height.toFloat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mLocaParentAdapter = RvLocaParentAdapter(R.layout.item_filter_content_parent, mLocaParentData)
        mLocaChildAdapter = RvLocaChildAdapter(R.layout.item_filter_content_child, mLocaChildData)

        // The parent adapter starts with id mSelectedId but position 0, and the click handler
        // below compares both.
        mCurrentParentId = mSelectedId
        mCurrentParentPoisition = 0
        mLocaParentAdapter?.mSelectedId = mCurrentParentId ?: ""
        mLocaParentAdapter?.mSelectedPosition = mCurrentParentPoisition


        //设置布局默认模式
        val llmParent = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent).layoutManager = llmParent
        val llmChild = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).layoutManager = llmChild

        //适配器
        this.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent).adapter = mLocaParentAdapter
        this.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).adapter = mLocaChildAdapter

        //父区域点击事件
        mLocaParentAdapter?.setOnItemClickListener { adapter, view, i ->
            val childData = mLocaParentData[i]
            // A tap counts as a repeat only if both position and AREA match. A repeat on an area
            // that has children does nothing.
            if (mLocaParentAdapter!!.mSelectedPosition == i && childData.AREA == mLocaParentAdapter!!.mSelectedId) {
                //再次点击已选中且没有下级的区域时收起
                if (mLocaParentData[i].businessCircleList == null || mLocaParentData[i].businessCircleList!!.size == 0) {
                    mFilterListener?.fold()
                }
            } else {
                parseChildDataForSlectedParent(true, i, childData)
            }
        }

        //子区域点击事件
        mLocaChildAdapter?.setOnItemClickListener { adapter, view, i ->
            val childData = mLocaChildData[i]
            // On a new child, the parent now shown becomes the committed one, so
            // exitForRefreshView will not roll it back.
            if (!(mLocaChildAdapter!!.mSelectedPosition == i && childData.ID == mLocaChildAdapter!!.mSelectedId)) {
                //记录当前选中的父区域，供切换标签时恢复
                mCurrentParentId = mLocaParentAdapter?.mSelectedId
                mCurrentParentPoisition = mLocaParentAdapter?.mSelectedPosition ?: 0
                mLocaChildAdapter!!.mSelectedPosition = i
                mLocaChildAdapter!!.mSelectedId = childData.ID ?: ""
                mLocaChildAdapter?.notifyDataSetChanged()
            }
            // Runs even for a repeated tap, so tapping the same child again still confirms it. A
            // null adapter falls back to index 0.
            mFilterListener?.onLocatSelect(mLocaParentData[mLocaParentAdapter?.mSelectedPosition ?: 0], mLocaChildData[mLocaChildAdapter?.mSelectedPosition ?: 0])
        }

        //背景点击事件
        this.view!!.findViewById<ConstraintLayout>(R.id.view_filter_backgroup).setOnClickListener {
            mFilterListener?.fold()
        }

        if (mLocaParentData.size > 0) {
            // The first area's children are shown on open without reporting a selection, because
            // isSelect is false.
            parseChildDataForSlectedParent(false, 0, mLocaParentData[0])
        }

    }

    /**
     * 选中父数据时切分对应的子数据
     * @param isSelect 是否为选择完成状态
     * @param position 选择的条目下表
     * @param parentData 对应位置上的parent数据
     */
    private fun parseChildDataForSlectedParent(isSelect: Boolean, position: Int, parentData: FilterBean.BusinessCircle) {
        // The selection is set before the reload, so the notify calls below redraw the highlight.
        mLocaParentAdapter!!.mSelectedPosition = position
        mLocaParentAdapter!!.mSelectedId = parentData.AREA ?: ""
        mLocaChildData.clear()
        // Null entries are dropped, and a null list yields an empty child list.
        mLocaChildData.addAll(parentData.businessCircleList?.filterNotNull() ?: arrayListOf())
        if (mLocaChildData.size == 0) {//如果没有数据，则直接选择该Parent数据即可
            // Only a user tap commits a childless area. For example, tapping position 3 sets the
            // current position to 3, sets the child position to -1 and reports a null child.
            if (isSelect) {
                mCurrentParentId = parentData.AREA ?: ""
                mCurrentParentPoisition = position
                mLocaChildAdapter?.mSelectedId = ""
                mLocaChildAdapter?.mSelectedPosition = -1
                mFilterListener?.onLocatSelect(mLocaParentData[mLocaParentAdapter?.mSelectedPosition ?: 0], null)
            }
            view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).visibility = View.GONE
        } else {//有数据则显示下级列表
            view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).visibility = View.VISIBLE
        }
        mLocaParentAdapter?.notifyDataSetChanged()
        mLocaChildAdapter?.notifyDataSetChanged()
        childAnimatorUp(300)
        if (mLocaChildData.size != 0) {
            view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).scrollToPosition(0)
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        exitForRefreshView()
    }

    override fun fold(duration: Long, listener: Animator.AnimatorListener) {
        super.fold(duration, listener)
        exitForRefreshView()
    }

    private fun exitForRefreshView() {
        LogUtils.d("exitForRefreshView")
        mLocaParentAdapter?.notifyDataSetChanged()
        mLocaChildAdapter?.notifyDataSetChanged()
        // Example: area A at position 0 was committed, then area B at position 2 was tapped
        // without choosing a child. The adapter id is now B's AREA, so this branch resets to
        // position 0 and reloads A's children.
        if (mCurrentParentId != mLocaParentAdapter?.mSelectedId) {
            mLocaParentAdapter?.mSelectedId = mCurrentParentId ?: ""
            mLocaParentAdapter?.mSelectedPosition = mCurrentParentPoisition
            mLocaParentAdapter?.notifyDataSetChanged()
            // Skips the reload when the saved position is no longer inside the list.
            if (mLocaParentData.size > mCurrentParentPoisition) {
                parseChildDataForSlectedParent(false, mCurrentParentPoisition, mLocaParentData[mCurrentParentPoisition])
            }
        }
    }

    //处理一级标签有更新了
    fun update(parentDatas: List<FilterBean.BusinessCircle>, id: String) {
        // The list is refilled in place, so the parent adapter, which holds this same list, sees
        // the new data.
        mLocaParentData.clear()
        mLocaParentData.addAll(parentDatas)
        mSelectedId = id
        mCurrentParentId = mSelectedId
        mCurrentParentPoisition = 0
        mLocaParentAdapter?.mSelectedId = mCurrentParentId ?: ""
        mLocaParentAdapter?.mSelectedPosition = mCurrentParentPoisition
        // The child selection is reset to -1 and an empty id, so no child is highlighted.
        mLocaChildAdapter?.mSelectedPosition = -1
        mLocaChildAdapter?.mSelectedId = ""
        mLocaChildAdapter?.notifyDataSetChanged()
        mLocaParentAdapter?.notifyDataSetChanged()
        // Must only be called after the view exists, because view!! throws otherwise.
        view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent)?.scrollToPosition(0)
        view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child)?.scrollToPosition(0)
        if (mLocaParentData.size > 0) {
            parseChildDataForSlectedParent(false, 0, mLocaParentData[0])
        }
    }
}
