/*
 * Lists the group notice records of one chat room, page by page. The room id is read from the
 * "chatroomId" extra. Opening the screen triggers a refresh, and each refresh or load-more asks
 * the presenter for that page of the room. The returned rows go through showList into the base
 * class's showDataList.
 */
package com.gz.goodneighbor.mvp_v.home.robot

import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotNoticeRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotNoticeRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotNoticeRecordContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotNoticeRecordPresenter

class RobotNoticeRecordActivity : BaseRecyclerActivity<RobotNoticeRecordPresenter, RobotNoticeRecordBean>()
    , RobotNoticeRecordContract.View{

    private var mChatRoomId :String? = null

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

        // Stays null if the caller omits the extra.
        mChatRoomId = intent.getStringExtra("chatroomId")
    }

    override fun initWidget() {
        super.initWidget()

        // The title reads "group notice records".
        setPageTitle("群公告记录")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()

        // The adapter shares mData with the base class, so rows added there appear in this list.
        mAdapter = RvRobotNoticeRecordAdapter(R.layout.item_robot_notice_record, mData)

        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()

        // A missing room id is sent as "" rather than null.
        mPresenter.getList(mPageNumber,mPageSize,mChatRoomId?:"")
    }

    override fun loadData() {
        super.loadData()

        // Loading goes through autoRefresh, so the first page comes from the same path as a
        // pull-to-refresh.
        autoRefresh()
    }

    override fun getMLayoutId(): Int {

        return R.layout.activity_robot_notice_record
    }

    override fun showList(list: List<RobotNoticeRecordBean>) {
        showDataList(list)
    }
}
