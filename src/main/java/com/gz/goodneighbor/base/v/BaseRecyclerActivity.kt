package com.gz.goodneighbor.base.v

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.p.BaseContract
import com.gz.goodneighbor.base.p.BaseRecyclerContract

/**
 * Paged list screen: the rows of type K sit in mData, shown by mAdapter in the RecyclerView with
 * id recycler_view (inside the SmartRefreshLayout refresh_layout). Subclasses build mAdapter in
 * initRecyclerView and hand each page to showDataList.
 */
abstract class BaseRecyclerActivity<T : BaseContract.BasePresenter<*>, K> : BaseRefreshLoadActivity<T>(),
        BaseRecyclerContract.BaseView {

    var mRecyclerView: RecyclerView? = null
    var mAdapter: BaseQuickAdapter<*, *>? = null
    val mData: MutableList<K> = ArrayList()

    open var mEmptyMsg: String = "暂无数据"
    open var mEmptyImgRes: Int = R.drawable.zanwushujv

    override fun initWidget() {
        super.initWidget()
        mRecyclerView = findViewById<View>(R.id.recycler_view) as? RecyclerView
        initRecyclerView()
    }

    open fun initRecyclerView() {}

    /** A refresh replaces the rows, a load-more appends them. */
    open fun showDataList(list: List<K>) {
        clearDataIfRefresh()
        mData.addAll(list)
        mAdapter?.notifyDataSetChanged()
        compleListRequest(list.toMutableList())
    }

    override fun clearDataIfRefresh() {
        if (mIsRefreshing) {
            mData.clear()
        }
    }

    override fun checkEmpty() {
        if (mData.isEmpty()) {
            mAdapter?.setEmptyView(getEmptyView(mEmptyMsg, mEmptyImgRes))
        }
    }
}
