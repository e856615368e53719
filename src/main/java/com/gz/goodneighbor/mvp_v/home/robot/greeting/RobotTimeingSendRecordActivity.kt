/*
 * Shows a paged list of a chatroom robot's timed send records. The chatroom id is read from the
 * starting intent and passed with the page number and page size on each refresh or load-more. The
 * presenter returns the rows through showList, which forwards them to showDataList. The first
 * fetch starts from loadData through autoRefresh.
 */
package com.gz.goodneighbor.mvp_v.home.robot.greeting

import android.support.v7.widget.LinearLayoutManager

import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotTimeSnedRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotTimeingSEndRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotTimeingSendRecordContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotTimeingSendRecordPresenter

class RobotTimeingSendRecordActivity : BaseRecyclerActivity<RobotTimeingSendRecordPresenter, RobotTimeingSEndRecordBean>(),
        RobotTimeingSendRecordContract.View {

    private var mChatroomId: String? = null

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }


    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }


    override fun initVariables() {
        super.initVariables()
        // The caller must put the id in the intent under the key chatroomId, or every request goes
        // out with an empty id.
        mChatroomId = intent.getStringExtra("chatroomId")


    }


    override fun initWidget() {
        super.initWidget()
        setPageTitle("发送记录")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mAdapter = RvRobotTimeSnedRecordAdapter(R.layout.item_robot_timing_send_record, mData)
        (mAdapter as RvRobotTimeSnedRecordAdapter).setOnItemClickListener { adapter, view, position ->

        }

        mRecyclerView?.adapter = mAdapter


    }

    override fun loadRefreshAndLoadmoreData() {

        super.loadRefreshAndLoadmoreData()

        // A null chatroom id is sent as an empty string, not null.
        mPresenter.getList(mPageNumber, mPageSize, mChatroomId ?: "")


    }

    override fun loadData() {
        super.loadData()
        // Starts the first fetch through autoRefresh rather than calling the presenter directly.
        autoRefresh()

    }


    override fun showList(list: List<RobotTimeingSEndRecordBean>) {
        showDataList(list)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_robot_timing_send_record
    }

}
