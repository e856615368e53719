/*
 * Shows a paged list of a chatroom robot's auto-reply records, filtered by a reply type. A caller
 * builds the fragment with newInstance, which stores the type and chatroom id in its arguments,
 * and initVariables reads them back. Each refresh or load-more passes the page number, page size,
 * chatroom id and type to the presenter. The presenter hands the rows back through showList, which
 * forwards them to showDataList.
 */
package com.gz.goodneighbor.mvp_v.home.robot.autoreply

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotAutoReplyRecordAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotAutoReplyRecordBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotAutoReplyRecordListContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotAutoReplyRecordListPresenter

class RobotAutoReplyReocrdListFragment : BaseRecyclerFragment<RobotAutoReplyRecordListPresenter, RobotAutoReplyRecordBean>(),


        RobotAutoReplyRecordListContract.View {

    companion object {

        /**
         * Default filter, used when the arguments carry no type; the other two constants are the
         * named filter values.
         */
        val TYPE_ALL = ""
        val TYPE_GREETING = "welcome"
        val TYPE_KEYWOWRD_REPLY = "keywords"


        /**
         * The bundle keys written here must match the ones initVariables reads back, or the
         * fragment falls back to TYPE_ALL and a null chatroom id.
         */
        fun newInstance(type: String, chatroomId: String): RobotAutoReplyReocrdListFragment {
            val fragment = RobotAutoReplyReocrdListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("chatroomId", chatroomId)
            fragment.arguments = bundle
            return fragment
        }

    }


    var mType = TYPE_ALL
    var mChatroomId: String? = null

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

        mType = arguments?.getString("type") ?: TYPE_ALL
        mChatroomId=arguments?.getString("chatroomId")


    }


    override fun initWidget() {
        super.initWidget()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvRobotAutoReplyRecordAdapter(R.layout.item_rotobt_auto_reply_record, mData)

        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // Adds 5 dp of padding above and below the list, converted to pixels for the current
        // screen density.
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))

        mRecyclerView?.adapter = mAdapter


    }

    override fun loadRefreshAndLoadmoreData() {


        super.loadRefreshAndLoadmoreData()

        // A missing chatroom id is sent as an empty string rather than null, and mType selects
        // which kind of record the presenter asks for.
        mPresenter.getList(mPageNumber, mPageSize, mChatroomId ?: "",mType)

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The first fetch waits until the fragment's lazy load fires and goes through autoRefresh
        // rather than a direct presenter call.
        autoRefresh()
    }


    override fun getMLayoutId(): Int {

        return R.layout.fragment_robot_auto_reply_record
    }


    override fun showList(list: List<RobotAutoReplyRecordBean>) {
        showDataList(list)
    }
}
