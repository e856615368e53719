/*
 * Lists a chatroom robot's greeting settings and lets the user edit them. The chatroom id arrives
 * in the fragment arguments and is sent with the page counters on every load, and the rows come
 * back through showList. Tapping the edit button opens RobotGreetingEditActivity with the first
 * loaded setting and the chatroom id, and the list is refreshed when that screen returns
 * RESULT_OK. After each empty check, the host activity is told whether any setting was loaded, if
 * it implements OnGreetingRequestListener.
 */
package com.gz.goodneighbor.mvp_v.home.robot.greeting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotGreetingAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotSettingBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotGreetingContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotGreetingPresenter

class RoboGreetingFragement :
        BaseRecyclerFragment<RobotGreetingPresenter, RobotSettingBean>(),
        RobotGreetingContract.View {

    companion object {

        /**
         * Stores the chatroom id under the same key that initVariables reads back.
         */
        fun newIntance(chatroomId: String): RoboGreetingFragement {

            val fragement = RoboGreetingFragement()
            val bundle = Bundle()
            bundle.putString("chatroomId", chatroomId)

            fragement.arguments = bundle

            return fragement
        }
    }


    private var mId: String? = null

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
        mId = arguments?.getString("chatroomId")
    }

    override fun initWidget() {
        super.initWidget()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvRobotGreetingAdapter(R.layout.item_robot_greeting, mData)

        (mAdapter as RvRobotGreetingAdapter).setOnItemChildClickListener { adapter, view, position ->

            when {
                view?.id == R.id.tv_rg_item_edit -> {
                    // The editor receives the first loaded setting, whatever position was tapped.
                    val robotSettingBean = mData[0]

                    val intent = Intent(mContext, RobotGreetingEditActivity::class.java)
                    // These extra keys are the ones RobotGreetingEditActivity reads, and passing a
                    // bean puts that screen into edit mode.
                    intent.putExtra("robot_greeting_bean", robotSettingBean)
                    intent.putExtra("chatroomId", mId ?: "")
                    openActivity(intent) { resultCode, data ->
                        if (resultCode == Activity.RESULT_OK) {
                            // RobotGreetingEditActivity sets RESULT_OK only after a successful
                            // save, so backing out of the editor leaves the list as it is.
                            autoRefresh()


                        }

                    }


                }
            }


        }


        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))

        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()

        // A null chatroom id is sent as an empty string.
        mPresenter.getList(mPageNumber, mPageSize, mId ?: "")
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_robot_greeting_reply
    }


    override fun showList(list: List<RobotSettingBean>) {
        showDataList(list)
    }


    override fun checkEmpty() {
        super.checkEmpty()

        // The flag is true when no rows are loaded, and a host that does not implement the
        // listener is not notified at all.
        if (mActivity is OnGreetingRequestListener) {
            (mActivity as OnGreetingRequestListener).onGreetingEmpty(mData.size == 0)
        }


    }


    /**
     * Implemented by a host activity that needs to react to whether the greeting list is empty.
     */
    interface OnGreetingRequestListener {

        fun onGreetingEmpty(isEmpty: Boolean)

    }


}
