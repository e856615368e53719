/*
 * Shows one day's tasks of a given type as two lists, one for unfinished and one for finished
 * tasks. The type and day come from getInstance through the arguments, and initVariables reads
 * them back. A refresh asks the presenter for both lists, and the presenter returns them through
 * showUnfinishedTask and showFinishedTask, which refill the lists the adapters hold. selectDay
 * changes the day and refreshes at once if the page is visible. If it is hidden, it sets
 * mNeedRefresh, and lazyLoad runs the refresh the next time the page loads.
 */
package com.gz.goodneighbor.mvp_v.home.hometask

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRefreshLoadFragment
import com.gz.goodneighbor.mvp_m.adapter.home.hometask.RvHomeTaskAdapter
import com.gz.goodneighbor.mvp_m.bean.home.hometask.TaskBean
import com.gz.goodneighbor.mvp_p.contract.home.hometask.HomeTaskListContract
import com.gz.goodneighbor.mvp_p.presenter.home.hometask.HomeTaskListPresenter

/**
 * 首页任务的Fragment
 */
class HomeTaskFragment : BaseRefreshLoadFragment<HomeTaskListPresenter>(), HomeTaskListContract.View {

    companion object {
        //必做任务的type
        val TYPE_MUST = "1"
        //积分任务的type
        val TYPE_INTEGRAL = "2"

        /**
         * Puts type and day in the arguments and also sets mDay directly, so initVariables keeps
         * this day and does not read it back from the bundle.
         */
        fun getInstance(type: String, day: String): HomeTaskFragment {
            val fragment = HomeTaskFragment()

            val bundle = Bundle()
            bundle.putString("type", type)
            // The day is carried by arguments together with type.
            bundle.putString("day", day)
            fragment.mDay = day

            fragment.arguments = bundle
            return fragment
        }
    }

    //type类型，
    var mType: String = TYPE_MUST
    /**
     * Stays null if no day was ever given, and requests then send an empty string as the day.
     */
    var mDay: String? = null

    //标记是否需要在可见时自动刷新数据
    var mNeedRefresh: Boolean = false

    //未完成的适配器
    private var mUnFinishedAdapter: RvHomeTaskAdapter? = null
    /**
     * Each adapter is built on its list, so the show methods change these same instances in place
     * and never swap in new lists.
     */
    private var mUnFinishedData: MutableList<TaskBean> = mutableListOf()

    //已完成的适配器
    private var mFinishedAdapter: RvHomeTaskAdapter? = null
    private var mFinishedData: MutableList<TaskBean> = mutableListOf()

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initInject() {
        super.initInject()
        mFragmentComponent.inject(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_home_task
    }

    override fun initVariables() {
        super.initVariables()
        // A missing or null "type" argument falls back to TYPE_MUST.
        mType = arguments?.getString("type") ?: TYPE_MUST
        // A day already set by getInstance or selectDay wins, and the argument is read only when
        // the field is still null.
        mDay = mDay ?: arguments?.getString("day")
    }

    override fun initRefresh() {
        super.initRefresh()
        // Loading more is turned off, so only pull-to-refresh fetches, and each fetch replaces the
        // whole list.
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun initWidget() {
        super.initWidget()
        mUnFinishedAdapter = RvHomeTaskAdapter(R.layout.item_home_task, mUnFinishedData)
        mFinishedAdapter = RvHomeTaskAdapter(R.layout.item_home_task, mFinishedData)
        mUnFinishedAdapter?.bindToRecyclerView(view!!.findViewById(R.id.rv_task_list1))

        //未完成
        view!!.findViewById<RecyclerView>(R.id.rv_task_list1).apply {
            adapter = mUnFinishedAdapter
            layoutManager = LinearLayoutManager(mContext)
            isNestedScrollingEnabled = false
        }
        //已完成
        view!!.findViewById<RecyclerView>(R.id.rv_task_list2).apply {
            adapter = mFinishedAdapter
            layoutManager = LinearLayoutManager(mContext)
            isNestedScrollingEnabled = false
        }
    }

    //加载数据时自动刷新
    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    //需要刷新时自动刷新
    override fun lazyLoad() {
        super.lazyLoad()
        // The flag is cleared before refreshing, so several selectDay calls made while hidden lead
        // to a single refresh.
        if (mNeedRefresh) {
            mNeedRefresh = false
            autoRefresh()
        }
    }

    /**
     * 重写父亲刷新加载接口的方法
     */
    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Only refresh requests fetch. Both requests use the same type and day, so the two lists
        // always describe one day.
        if (mIsRefreshing) {
            mPresenter.apply {
                getFinishedTask(mType, mDay ?: "")
                getUnfinishedTask(mType, mDay ?: "")
            }
        }
    }

    /**
     * 显示未完成的任务
     */
    override fun showUnfinishedTask(list: List<TaskBean>) {
        if (list.isEmpty()) {
            // The empty layout is attached only the first time an empty list arrives, and later
            // calls reuse it.
            if (mUnFinishedAdapter?.emptyView == null) {
                mUnFinishedAdapter?.setEmptyView(R.layout.layout_empty_task)
            }
        }
        // Clears and refills the list the adapter holds, and then notifies the adapter so the
        // screen redraws.
        mUnFinishedData.clear()
        mUnFinishedData.addAll(list)
        mUnFinishedAdapter?.notifyDataSetChanged()
    }

    override fun showFinishedTask(list: List<TaskBean>) {
        // The finished title and list are hidden or shown together. An empty result hides the
        // whole finished section.
        if (list.isEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_task_complete_title).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.rv_task_list2).visibility = View.GONE
        } else {
            view!!.findViewById<TextView>(R.id.tv_task_complete_title).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.rv_task_list2).visibility = View.VISIBLE
        }
        mFinishedData.clear()
        mFinishedData.addAll(list)
        mFinishedAdapter?.notifyDataSetChanged()
    }

    //选择日期
    fun selectDay(day: String) {
        // Writing the day into the arguments too means initVariables finds it there whenever mDay
        // is null.
        mDay = day
        arguments?.putString("day", day)
        // Choosing a day on the visible page refreshes now. On a hidden page, mNeedRefresh makes
        // lazyLoad refresh later.
        if (mIsVisible) {
            autoRefresh()
        } else {
            mNeedRefresh = true
        }
    }
}
