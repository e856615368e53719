/*
 * Shows a paged list of TaskBean items for one status, fetched through TaskListPresenter.
 * newIntance stores the status under the "status" argument key, and initVariables reads it back,
 * falling back to STATUS_NORMAL. The first lazy load calls autoRefresh. Each refresh or load-more
 * then goes through loadRefreshAndLoadmoreData, which asks the presenter for the page given by
 * mPageNumber and mPageSize. Results come back through showList into mData, the same list the
 * adapter was built on. Tapping a row opens TaskDetailActivity, and the list refreshes again if
 * that screen returns RESULT_OK.
 */
package com.gz.goodneighbor.mvp_v.home.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.task.RvTaskAdapter
import com.gz.goodneighbor.mvp_m.bean.home.task.TaskBean
import com.gz.goodneighbor.mvp_p.contract.home.task.TaskListContract
import com.gz.goodneighbor.mvp_p.presenter.home.task.TaskListPresenter

class TaskListFragment :
        BaseRecyclerFragment<TaskListPresenter, TaskBean>(),
        TaskListContract.View {
    companion object {
        /**
         * The "status" key must match the one initVariables reads; a fragment built with the plain
         * constructor has no arguments and so uses STATUS_NORMAL.
         */
        fun newIntance(status: String): TaskListFragment {
            val fragment = TaskListFragment()
            val bundle = Bundle()
            bundle.putString("status", status)
            fragment.arguments = bundle
            return fragment
        }

        val STATUS_NORMAL = "50"
        val STATUS_FINISHED = "400"
    }

    private var mStatus = STATUS_NORMAL

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        mStatus = arguments?.getString("status") ?: STATUS_NORMAL
    }


    override fun initWidget() {
        super.initWidget()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mAdapter = RvTaskAdapter(R.layout.item_new_task, mData)
        (mAdapter as RvTaskAdapter).setOnItemClickListener { adapter, view, position ->
            val bean = mData[position]
            val intent = Intent(mContext, TaskDetailActivity::class.java)
            intent.putExtra("task_bean", bean)
            // Only an OK result triggers autoRefresh, so closing the detail screen any other way
            // leaves the list unreloaded.
            openActivity(intent) { resultCode, data ->
                if (resultCode == Activity.RESULT_OK) {
                    autoRefresh()
                }
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun showList(list: MutableList<TaskBean>) {
        showDataList(list)
    }


    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // mStatus decides which tasks are requested, and the two page fields set which page of
        // them is fetched.
        mPresenter.getList(mStatus, mPageNumber, mPageSize)
    }

    override fun getMLayoutId(): Int = R.layout.fragment_task_list
}
