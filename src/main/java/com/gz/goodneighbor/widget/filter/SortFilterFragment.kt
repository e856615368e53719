/*
 * A filter drawer that lists sorting options in the parent RecyclerView, hides the child list, and
 * reports choices through the inherited mFilterListener. newInstance stores the list and the
 * selected ID before any view exists, and onViewCreated builds RvSortAdapter from them. update
 * later replaces both. Tapping the current option or the background calls fold, while tapping
 * another option moves the highlight and calls onSortSlect.
 */
package com.gz.goodneighbor.widget.filter

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_m.bean.mall.FilterBean

/**
 * 综合排序筛选器
 *
 */
class SortFilterFragment : FilterFragment() {
    companion object {

        /**
         * 初始化 综合排序的筛选条件列表
         */
        fun newInstance(parentDatas : MutableList<FilterBean.GoodsSorting>,id: String) : SortFilterFragment{

            // The data is kept in fields so that onViewCreated can build the adapter from it once
            // the view exists.
            val fragment = SortFilterFragment()
            fragment.mSortData = parentDatas
            fragment.mSelectedId = id
            return fragment

        }

    }

    /**
     * 获取抽屉内容的高度
     */
    override fun getContentHeight(): Float {
        // view!! throws if this is called before the view is created. The height reads 0 until the
        // layout has been measured.
        val layout = view!!.findViewById<ConstraintLayout>(R.id.cl_filter_content)

        return layout.height.toFloat()
    }

    //选中项的Id
    private var mSelectedId: String? = null

    //综合排序列表
    private var mSortData: MutableList<FilterBean.GoodsSorting> = mutableListOf()

    //综合排序列表的适配器
    private var mSortAdapter:RvSortAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created from whatever mSortData holds at view creation. Any later change
        // arrives through update.
        mSortAdapter = RvSortAdapter(R.layout.item_filter_content_parent,mSortData)

        this.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent).layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent).adapter = mSortAdapter
        // Sorting has a single level, so the second list is hidden.
        this.view!!.findViewById<RecyclerView>(R.id.rv_filter_content_child).visibility = View.GONE

        // A null ID becomes "" because the adapter's field is non-null.
        mSortAdapter?.mSelectedId = mSelectedId?:""

        mSortAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes mSortData directly, so it must hold the same rows the adapter
                // shows.
                val goodsSorting = mSortData.get(position)
                // Re-tapping the current option only folds and reports nothing. For example, with
                // "2" selected, tapping the row with ID "2" calls fold.
                if(goodsSorting.ID == mSortAdapter!!.mSelectedId){

                    mFilterListener?.fold()

                }else{
                    // A null ID is stored as "", which then matches no row whose ID is null.
                    mSortAdapter!!.mSelectedId = goodsSorting.ID?:""
                    // A full refresh lets the old row lose its highlight and the new row gain it.
                    mSortAdapter?.notifyDataSetChanged()
                    mFilterListener?.onSortSlect(goodsSorting)
                }
            }

        })
        this.view!!.findViewById<ConstraintLayout>(R.id.view_filter_backgroup).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mFilterListener?.fold()
            }
        })
    }


    /**
     * 外部更新筛选条件
     */
    fun update(parentDatas: MutableList<FilterBean.GoodsSorting>,id :String) {

        // The adapter's ID is set before setNewData, so the rebind already uses the new selection.
        mSortData = parentDatas
        mSelectedId = id
        mSortAdapter?.mSelectedId = mSelectedId?:""
        mSortAdapter?.setNewData(mSortData)

        // This requires the view to exist, because view!! throws otherwise. It returns the list to
        // the top after new data arrives.
        view!!.findViewById<RecyclerView>(R.id.rv_filter_content_parent)?.scrollToPosition(0)
    }


}
