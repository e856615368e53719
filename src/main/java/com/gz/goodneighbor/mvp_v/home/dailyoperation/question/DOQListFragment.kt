/*
 * Shows a paged list of question-and-answer entries in one of five modes, chosen from fragment
 * arguments; each page is requested from the presenter and comes back through showList. Row taps
 * open detail, share, community, answer or edit screens, or a delete confirmation. After a child
 * screen returns RESULT_OK or a delete succeeds, it marks the host activity's result OK, reloads
 * itself where needed and asks a host implementing OnListListener to flag other lists. A flagged
 * list reloads on its next lazyLoad. Deletion depends on mCurrentPosition being recorded before
 * the dialog, so that deleteSuccess removes the matching row.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerFragment
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDailyOperationQuestionAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.db.AppSearchHistory
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQListContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQListPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.ShareAllActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserInfoActivity
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.widget.dialog.MyDialog

class DOQListFragment : BaseRecyclerFragment<DOQListPresenter, DOQQaBean>(), DOQListContract.View {
    private var mTypeId: String? = null
    /**
     * Public so the host can preset it before initVariables runs; if it is still null or empty
     * there, it is filled from the user's utilid.
     */
    var mSelectCommunityId: String? = null
    /**
     * One-shot flag read and cleared by lazyLoad; it triggers a single reload when the list
     * becomes visible again.
     */
    var mIsNeedRefresh = false
    /**
     * Row index of the entry awaiting deletion; it stays -1 until onDelete runs.
     */
    private var mCurrentPosition = -1
    private var mType = TYPE_ALL

    override fun initInject() {
        super.initInject()
        mFragmentComponent?.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initVariables() {
        super.initVariables()
        // With no arguments the mode is TYPE_ALL, but a bundle lacking "type" yields 0 from
        // getInt, which matches no mode in loadRefreshAndLoadmoreData.
        mType = arguments?.getInt("type")?:TYPE_ALL
        mTypeId = arguments?.getString("type_id")
        // A utilid of "0" counts as no bound community, so it leaves the id null and the list is
        // unfiltered by community; the same value triggers the bind dialog in onEdit.
        if (mSelectCommunityId == null || mSelectCommunityId!!.isEmpty()) {
            val app = MyApplication.getApp()
            if (app.userInfo?.utilid != null
                    && app.userInfo?.utilid!!.isNotEmpty()) {
                if (MyApplication.getApp().userInfo?.utilid != "0") {
                    mSelectCommunityId = MyApplication.getApp().userInfo?.utilid
                }
            }
        }
    }

    override fun getMLayoutId(): Int {
        return R.layout.fragment_daily_operation_question
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mAdapter = RvDailyOperationQuestionAdapter(R.layout.item_daily_operation_question, mData)
        (mAdapter as RvDailyOperationQuestionAdapter).setOnItemChildClickListener { adapter, view, i ->
            when(view.id){
                R.id.rtv_daily_operation_question_item_todo -> {
                    val bean = mData[i]
                    share(bean)
                }
                // In community mode the community name does nothing, so the community screen is
                // only reachable from the other modes.
                R.id.tv_daily_operation_question_xq -> if (mType != TYPE_COMMUNITY){
                    val bean = mData[i]
                    val intent = Intent(mContext, DOQMyActivity::class.java)
                    intent.putExtra("select_community_id", bean.COMMUNITY?:"")
                    intent.putExtra("select_community_title", bean.XQNAME?:"")
                    // The reload and sibling flagging run only when the community screen reports
                    // RESULT_OK.
                    openActivity(intent, onActivityResultListener = { resultCode, data ->
                        if (resultCode == Activity.RESULT_OK){
                            activity?.setResult(Activity.RESULT_OK)
                            autoRefresh()
                            refreshOtherFragment()
                        }
                    })
                }
            }
        }
        (mAdapter as RvDailyOperationQuestionAdapter).setOnItemClickListener { adapter, view, i ->
            val intent = Intent(mContext, DOQDetailActivity::class.java)
            intent.putExtra("bean", mData[i])
            openActivity(intent)
        }
        (mAdapter as RvDailyOperationQuestionAdapter).onAdapterListener = object : RvDailyOperationQuestionAdapter.OnAdapterListener {
            override fun onEdit(position: Int) {
                val app = MyApplication.getApp()
                // Users without a bound community cannot answer or edit, so they are sent to the
                // bind prompt instead.
                if (app.userInfo?.utilid == "0") {
                    showCommunityBindDialog()
                } else {
                    val intent = Intent()
                    val bean = mData[position]
                    // User types 0 and 2 answer the question, any other type edits it
                    if(bean.USERTYPE == 0){
                        intent.setClass(mContext!!, DOQAnswerActivity::class.java)
                    }else if(bean.USERTYPE == 2){
                        intent.setClass(mContext!!, DOQAnswerActivity::class.java)
                    } else {
                        intent.setClass(mContext!!, DOQPutQuestionActivity::class.java)
                    }
                    intent.putExtra("question_bean", bean)
                    openActivity(intent, onActivityResultListener = { resultCode: Int, data: Intent? ->
                        if (resultCode == Activity.RESULT_OK) {
                            activity?.setResult(Activity.RESULT_OK)
                            autoRefresh()
                            refreshOtherFragment()
                        }
                    })
                }
            }

            override fun onDelete(position: Int) {
                // Saved because the confirm dialog returns at once, and deleteSuccess later needs
                // to know which row to remove.
                mCurrentPosition = position
                val bean = mData[position]
                // A null ID is sent as an empty string rather than blocking the dialog.
                showDelDialog(bean.ID?:"")
            }
        }
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.setPadding(0, SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f))
        mRecyclerView?.adapter = mAdapter
    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // TYPE_ALL and TYPE_COMMUNITY use getList with "index" or "search" plus the community
        // filter. The other three modes use getMyList: TYPE_MY keeps the type filter, while both
        // audit modes drop it and pass a fixed final argument, "0" or "2".
        if(mType == TYPE_ALL){
            mPresenter.getList("index", mPageNumber, mPageSize, mTypeId, mSelectCommunityId)
        }else if(mType == TYPE_COMMUNITY){
            mPresenter.getList("search", mPageNumber, mPageSize, mTypeId, mSelectCommunityId)
        }else if(mType == TYPE_MY){
            mPresenter.getMyList(mPageNumber, mPageSize, mTypeId, null)
        }else if(mType == TYPE_MY_AUDITING){
            mPresenter.getMyList(mPageNumber, mPageSize, null, null, "0")
        }else if(mType == TYPE_MY_AUDIT_FAILURE){
            mPresenter.getMyList(mPageNumber, mPageSize, null, null, "2")
        }
    }

    /**
     * No-op hooks required by the view contract; this list has no search history.
     */
    override fun refreshHistory() {}
    override fun showHistory(list: List<AppSearchHistory>) {}
    override fun showList(list: List<DOQQaBean>) {
        showDataList(list)
    }

    /**
     * The first time the fragment becomes visible, it always loads from page one.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        autoRefresh()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // The flag is cleared before refreshing, so repeated visibility changes reload only once
        // per flagging.
        if(mIsNeedRefresh){
            mIsNeedRefresh = false
            autoRefresh()
        }
    }

    fun share(bean: DOQQaBean) {
        val intent = Intent(mContext, ShareAllActivity::class.java)
        // Question and answer are joined with no separator and used for both text fields; nulls
        // become empty, so QUESTION "A?" with ANSWER "B" gives "A?B".
        val bean1 = ShareBean(ShareBean.ShareTextBean("${bean.QUESTION?:""}${bean.ANSWER?:""}",
                "${bean.QUESTION?:""}${bean.ANSWER?:""}"), isDialog = true)
        intent.putExtra("share_bean", bean1)
        intent.putExtra("share_type", 1)
        intent.putExtra("type", GoodPosterActivity.TYPE_QUESTION)
        intent.putExtra("message_id", bean.ID)
        intent.putExtra("message_type", Constants.MSG_TYPE_TEXT)
        // The !! throws if the fragment is detached when share is called.
        ShareActivity.openShareActivity(this, intent, activity!!)
    }

    fun showDelDialog(id: String) {
        val dialog = MyDialog(mContext!!).setTitle("温馨提示")
                .setMessage("确定删除吗？删除后不可恢复！")
        dialog.setPositiveButton("删除", object : MyDialog.OnDialogListener {
            override fun onTrigger(myDialog: MyDialog) {
                // Only the request is sent here; the row is removed when the presenter calls
                // deleteSuccess.
                mPresenter.deleteQa(id)
            }
        }).setNegativeButton("取消", null).show()
    }

    fun showCommunityBindDialog() {
        val dialog = MyDialog(mContext!!).setTitle("温馨提示")
                .setMessage("您还没有绑定小区信息，无法编辑、发布问答，请完善小区信息后再来操作！")
        dialog.setPositiveButton("去完善", object : MyDialog.OnDialogListener {
            override fun onTrigger(myDialog: MyDialog) {
                // Opens the profile screen without a result listener, so the list does not refresh
                // when the user comes back.
                openActivity(UserInfoActivity::class.java)
            }
        }).setNegativeButton("取消", null).show()
    }

    override fun deleteSuccess() {
        showToast("删除成功")
        activity?.setResult(Activity.RESULT_OK)
        (mAdapter as RvDailyOperationQuestionAdapter).remove(mCurrentPosition)
        refreshOtherFragment()
    }

    fun refreshOtherFragment(){
        // Hosts that do not implement the interface are skipped silently, so no other list is
        // flagged.
        if(activity is OnListListener){
            (activity as OnListListener).setNeedRefresh()
        }
    }

    /**
     * Implemented by a host activity that coordinates several of these lists and marks the others
     * for refresh.
     */
    interface OnListListener{
        fun setNeedRefresh()
    }

    companion object {
        val TYPE_ALL = 1
        val TYPE_MY = 2
        val TYPE_COMMUNITY = 3 //小区栏目
        val TYPE_MY_AUDITING = 4
        val TYPE_MY_AUDIT_FAILURE = 5

        /**
         * The type id goes to the presenter as a filter in every mode except the two audit modes,
         * which pass null instead.
         */
        fun newInstance(typeId: String, type: Int): DOQListFragment {
            val fragment = DOQListFragment()
            val bundle = Bundle()
            bundle.putString("type_id", typeId)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
