/*
 * Shows a paged list of keyword replies for one chatroom, with delete and edit actions on each
 * row. Paging and list display come from the base recycler fragment, which calls
 * loadRefreshAndLoadmoreData; the presenter answers through showList and deleteSuccess. A delete
 * tap stores the row and its position, asks for confirmation, then asks the presenter to delete.
 * After a successful delete the row is removed locally only if it is unchanged; otherwise the list
 * reloads.
 */
package com.gz.goodneighbor.mvp_v.home.robot.keyword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.robot.RvRobotKeywordReplyAdapter
import com.gz.goodneighbor.mvp_m.bean.home.robot.RobotKeywordReplyBean
import com.gz.goodneighbor.mvp_p.contract.home.robot.RobotKeywordReplyContract
import com.gz.goodneighbor.mvp_p.presenter.home.robot.RobotKeywordReplyPresenter
import com.gz.goodneighbor.widget.dialog.MyDialog

class RobotKeywordReplyFragement : BaseRecyclerFragment<RobotKeywordReplyPresenter, RobotKeywordReplyBean>(), RobotKeywordReplyContract.View {

    /**
     * Read from the arguments; when null, an empty string is sent to the list and delete calls.
     */
    private var mChatroomId: String? = null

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
        // The key must match the one written in newIntance.
        mChatroomId = arguments?.getString("chatroomId")
    }

    override fun initWidget() {
        super.initWidget()
    }


    override fun initRecyclerView() {
        super.initRecyclerView()

        mAdapter = RvRobotKeywordReplyAdapter(R.layout.item_robot_keyword_reply, mData)
        mAdapter.run {
            (this as RvRobotKeywordReplyAdapter).setOnItemChildClickListener { _, view, position ->
                when (view?.id) {
                    R.id.tv_rkr_item_delete -> {
                        var bean = mData[position]
                        // Stored so deleteSuccess can check, once the asynchronous delete returns,
                        // that this row still sits at this position.
                        mCurrentBean = bean
                        mCurrentPosition = position
                        showDelteDialog()
                    }
                    R.id.tv_rkr_item_edit -> {
                        var bean = mData[position]
                        val intent = Intent(mContext, RobotKeywordReplyEditActivity::class.java)
                        intent.putExtra("keyword_reply_id", bean?.ID)
                        // An empty string is sent when the row has no chatroom id.
                        intent.putExtra("chatroom_id", bean?.CHATROOMID ?: "")
                        // The list reloads only when the callback's first value equals RESULT_OK,
                        // so a cancelled edit leaves the list unchanged.
                        openActivity(intent) { requestCode, _ ->
                            if (requestCode == Activity.RESULT_OK) {
                                autoRefresh()
                            }
                        }
                    }
                }
            }
        }

        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(mContext)
            setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
            adapter = mAdapter
        }
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Used for both refresh and load-more; the page number and page size are kept by the base
        // class.
        mPresenter.getList(mPageNumber, mPageSize, mChatroomId ?: "")
    }

    override fun getMLayoutId(): Int =
        R.layout.fragment_robot_greeting_reply

    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun showList(list: List<RobotKeywordReplyBean>) {
        showDataList(list)
    }

    /**
     * Stays -1 until a delete is tapped.
     */
    var mCurrentPosition: Int = -1
    var mCurrentBean: RobotKeywordReplyBean? = null
    fun showDelteDialog() {
        MyDialog(mContext!!)
            .setTitle("确认删除吗？")
            .setMessage("删除后不可恢复！")
            .setPositiveButton("删除", object : MyDialog.OnDialogListener {
                override fun onTrigger(myDialog: MyDialog) {
                    // Deletes whichever row was tapped most recently, read from mCurrentBean when
                    // the button is pressed.
                    mPresenter.deleteItem(mChatroomId ?: "", mCurrentBean?.ID ?: "")
                }
            })
            .setNegativeButton("取消", null)
            .show()
    }

    override fun deleteSuccess(id: String) {
        try {
            // For example, if a refresh put a different bean at position 3, the equality check
            // fails and the list reloads; an index of -1 or one out of range throws, and the catch
            // also reloads.
            val bean: RobotKeywordReplyBean = mData[mCurrentPosition]
            if (bean == mCurrentBean && bean.ID == id) {
                (mAdapter as RvRobotKeywordReplyAdapter).remove(mCurrentPosition)
            } else {
                autoRefresh()
            }
        } catch (e: Exception) {
            autoRefresh()
        }


    }

    companion object {
        /**
         * The chatroom id is stored in the arguments bundle and read back in initVariables.
         */
        fun newIntance(chatroomId: String): RobotKeywordReplyFragement {

            var fragement = RobotKeywordReplyFragement()
            val bundle = Bundle()
            bundle.putString("chatroomId", chatroomId)
            fragement.arguments = bundle
            return fragement
        }
    }
}
