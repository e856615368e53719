/*
 * A two-level type filter that shows parent types and their child types in two RecyclerViews. Data
 * arrives through newInstance before the view exists, or through update afterwards. The adapters'
 * selection tracks what is on screen, while mCurrentParentId and mCurrentParentPoisition hold the
 * committed parent. Tapping a parent only refills the child list through
 * parseChildDataForSlectedParent. The choice is committed and reported to mFilterListener when a
 * child is tapped or when the parent has no children. exitForRefreshView puts the adapters back on
 * the committed parent when the panel folds or its visibility hint changes.
 */
package com.gz.goodneighbor.widget.filter

import android.animation.Animator
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

/**
 * 类型选择项筛选
 */
class TypeFilterFragment : FilterFragment() {
    //可选择的大类
    private var mTypeParentData: MutableList<FilterBean.AmenuTwo> = mutableListOf()
    //当前大类下的小类
    private var mTypeChildData: MutableList<FilterBean.AmenuTwo> = mutableListOf()
    private var mTypeParentAdapter: RvTypeParentAdapter? = null
    private var mTypeChildAdapter: RvTypeChildAdapter? = null
    //加载默认选中
    private var mSelectedId: String? = null
    /**
     * Committed parent index; it stays 0 when no parent ID matches the preselected ID.
     */
    private var mCurrentParentPoisition = 0
    //当前选择的大类ID
    private var mCurrentParentId: String? = null

    override fun getContentHeight(): Float {
        val clContent = view?.findViewById<ConstraintLayout>(R.id.cl_filter_content)
        // This needs the view to be laid out, and throws if the fragment has no view yet.
        return clContent!!.height.toFloat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTypeParentAdapter = RvTypeParentAdapter(R.layout.item_filter_content_parent, mTypeParentData)
        mTypeChildAdapter = RvTypeChildAdapter(R.layout.item_filter_content_child, mTypeChildData)

        mCurrentParentId = mSelectedId
        mCurrentParentPoisition = 0
        // For example, if mSelectedId is "7" and the item at index 2 has that ID, the position
        // becomes 2; with no match it stays 0 while the adapter still keeps the unmatched ID.
        for (i in 0 until mTypeParentData!!.size) {
            if (mTypeParentData[i].ID.equals(mCurrentParentId)) {
                mCurrentParentPoisition = i
                break
            }
        }
        mTypeParentAdapter!!.mSelectedId = if (mCurrentParentId == null) "" else mCurrentParentId!!
        mTypeParentAdapter!!.mSelectedPosition = mCurrentParentPoisition

        view.findViewById<RecyclerView>(R.id.rv_filter_content_parent).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_filter_content_child).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rv_filter_content_parent).adapter = mTypeParentAdapter
        view.findViewById<RecyclerView>(R.id.rv_filter_content_child).adapter = mTypeChildAdapter

        // Browsing parents changes only the adapters; the committed fields stay as they are until
        // a child is chosen.
        mTypeParentAdapter?.setOnItemClickListener { _, _, i ->
            val parentBean = mTypeParentData[i]
            //点击了已选中的大类不会进入刷新条件，没有小类时直接收起菜单
            if (mTypeParentAdapter!!.mSelectedPosition == i && parentBean.ID == mTypeParentAdapter!!.mSelectedId) {
                // A re-tap on the selected parent folds the menu only when that parent has no
                // children; otherwise it does nothing.
                if (mTypeParentData[i].list == null || mTypeParentData[i].list!!.size == 0) {
                    mFilterListener?.fold()
                }
                return@setOnItemClickListener
            }
            parseChildDataForSlectedParent(true, i, parentBean)
        }
        mTypeChildAdapter?.setOnItemClickListener { _, _, i ->
            val childBean = mTypeChildData[i]
            // A re-tap on the already selected child skips the state update, but the selection is
            // still reported below.
            if (mTypeChildAdapter!!.mSelectedPosition != i || childBean.ID != mTypeChildAdapter!!.mSelectedId) {
                //保存大类
                mCurrentParentId = mTypeParentAdapter?.mSelectedId
                mCurrentParentPoisition = mTypeParentAdapter?.mSelectedPosition ?: 0
                mTypeChildAdapter!!.mSelectedPosition = i
                //记录选择的小类
                mTypeChildAdapter!!.mSelectedId = childBean.ID ?: ""
                mTypeChildAdapter?.notifyDataSetChanged()
            }
            mFilterListener?.onTypeSlect(mTypeParentData[mTypeParentAdapter?.mSelectedPosition ?: 0], mTypeChildData[mTypeChildAdapter?.mSelectedPosition
                    ?: 0])
        }
        view.findViewById<ConstraintLayout>(R.id.view_filter_backgroup).setOnClickListener {
            mFilterListener?.fold()
        }
        //默认展开选中的大类
        if (mTypeParentData.size > 0) {
            val parentBean = mTypeParentData[mCurrentParentPoisition]
            parseChildDataForSlectedParent(false, mCurrentParentPoisition, parentBean)
        }
    }

    /**
     * isSelect is true only for a user tap; a tapped parent without children is committed at once
     * and reported with a null child.
     */
    private fun parseChildDataForSlectedParent(isSelect: Boolean, position: Int, bean: FilterBean.AmenuTwo) {
        mTypeParentAdapter!!.mSelectedPosition = position
        //记录选择的大类
        mTypeParentAdapter!!.mSelectedId = bean.ID ?: ""

        mTypeChildData.clear()
        // A null child list becomes empty, and null entries are dropped.
        mTypeChildData.addAll(bean.list?.filterNotNull() ?: ArrayList<FilterBean.AmenuTwo>())
        if (mTypeChildData.size == 0) {
            if (isSelect) {
                mCurrentParentId = bean.ID ?: ""
                mCurrentParentPoisition = position
                mTypeChildAdapter?.mSelectedId = ""
                // -1 marks that no child is selected.
                mTypeChildAdapter?.mSelectedPosition = -1
                mFilterListener?.onTypeSlect(mTypeParentData[mTypeParentAdapter?.mSelectedPosition
                        ?: 0], null)
            }
            view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).visibility = View.GONE
        } else view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).visibility = View.VISIBLE
        mTypeParentAdapter?.notifyDataSetChanged()
        mTypeChildAdapter?.notifyDataSetChanged()
        childAnimatorUp(300)
        //添加子类时都置顶显示
        if (mTypeChildData.size != 0) {
            // Each newly filled child list starts scrolled to the top.
            view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).scrollToPosition(0)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This discards any parent the user browsed without committing.
        exitForRefreshView()
    }

    override fun fold(duration: Long, listener: Animator.AnimatorListener) {
        super.fold(duration, listener)
        exitForRefreshView()
    }

    /**
     * 收起时刷新选择界面，使选择的数据在下次进入能选择到位
     */
    private fun exitForRefreshView() {
        // The adapters are reset only when the visible parent differs from the committed one.
        if (mCurrentParentId != mTypeParentAdapter?.mSelectedId) {
            mTypeParentAdapter?.mSelectedId = if (mCurrentParentId == null) "" else mCurrentParentId!!
            mTypeParentAdapter?.mSelectedPosition = mCurrentParentPoisition
            mTypeParentAdapter?.notifyDataSetChanged()
            // This bounds check keeps a stale position from indexing past a shorter list.
            if (mTypeParentData.size > mCurrentParentPoisition) {
                parseChildDataForSlectedParent(false, mCurrentParentPoisition, mTypeParentData.get(mCurrentParentPoisition))
            }
        }
    }

    /**
     * 更新当前选择项数据
     */
    fun update(parentDatas: List<FilterBean.AmenuTwo>, id: String) {
        // The list is cleared and refilled in place, so the adapters, which hold this same list,
        // see the new data.
        mTypeParentData.clear()
        mTypeParentData.addAll(parentDatas)
        mSelectedId = id
        mCurrentParentId = mSelectedId
        // The position resets to 0 without searching for the ID, unlike onViewCreated.
        mCurrentParentPoisition = 0

        mTypeParentAdapter?.mSelectedId = if (mCurrentParentId == null) "" else mCurrentParentId!!
        mTypeParentAdapter?.mSelectedPosition = mCurrentParentPoisition

        mTypeChildAdapter?.mSelectedPosition = -1
        mTypeChildAdapter?.mSelectedId = ""
        mTypeChildAdapter?.notifyDataSetChanged()
        mTypeParentAdapter?.notifyDataSetChanged()
        // This requires the view to exist.
        view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent)?.scrollToPosition(0)
        view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child)?.scrollToPosition(0)
        //默认展开第一个大类
        if (mTypeParentData.size > 0) {
            // Expanding index 0 also overwrites the adapter's selected ID with the first parent's
            // ID.
            parseChildDataForSlectedParent(false, 0, mTypeParentData[0])
        }
    }

    companion object {
        fun newInstance(parentDatas: MutableList<FilterBean.AmenuTwo>, selectId: String): TypeFilterFragment {
            val fragment = TypeFilterFragment()
            // The caller's list is stored as is, so update later clears and refills that same
            // list.
            fragment.mTypeParentData = parentDatas
            fragment.mSelectedId = selectId
            return fragment
        }
    }
}
