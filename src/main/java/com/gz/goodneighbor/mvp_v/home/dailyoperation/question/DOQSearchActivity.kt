/*
 * Shows a search screen for question-and-answer items, with a header above the results that holds
 * a text box and two wrapping lists of type and community filters. Tapping a filter or pressing
 * the keyboard's search action calls onRefresh, and each list request reads the current text and
 * the selected filters from that header. The presenter fills the filters and the results through
 * showTypes, showCommunity and showList. Editing, opening a community or deleting an item sets
 * RESULT_OK on this activity so the screen that opened it can react.
 */
package com.gz.goodneighbor.mvp_v.home.dailyoperation.question

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseRecyclerActivity
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RVDOQCommunityAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RVDOQTypeAdapter
import com.gz.goodneighbor.mvp_m.adapter.home.dailyoperation.RvDailyOperationQuestionAdapter
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQCommunityBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQQaBean
import com.gz.goodneighbor.mvp_m.bean.home.dailyoperation.DOQTypeBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_p.contract.home.dailyoperation.question.DOQSearchContract
import com.gz.goodneighbor.mvp_p.presenter.home.dailyoperation.question.DOQSearchPresenter
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.ShareAllActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.UserInfoActivity
import com.gz.goodneighbor.utils.share.ShareBean
import com.gz.goodneighbor.widget.dialog.MyDialog

class DOQSearchActivity : BaseRecyclerActivity<DOQSearchPresenter, DOQQaBean>(), DOQSearchContract.View {
    override fun getMLayoutId(): Int {
        return R.layout.activity_doq_search
    }

    override var mTitleBarLineVisible: Boolean = true

    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        mPresenter.attachView(this)
    }

    override fun initWidget() {
        super.initWidget()
        setPageTitle("搜索")
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        // The adapter is built on mData, the base class's list, so showDataList and remove act on
        // the same items the listeners index into.
        mAdapter = RvDailyOperationQuestionAdapter(R.layout.item_daily_operation_question, mData)
        (mAdapter as RvDailyOperationQuestionAdapter).onAdapterListener = (object : RvDailyOperationQuestionAdapter.OnAdapterListener {
            override fun onEdit(position: Int) {
                // A user whose UTILID is "0" gets the bind-community dialog and is not sent to any
                // editor.
                if(MyApplication.getApp().userInfo?.UTILID=="0"){
                    showCommunityBindDialog()
                }else{
                    // Adapter positions count the header row, so they are shifted back to index
                    // mData; with one header, position 3 reads mData[2].
                    val p = position - (mAdapter as RvDailyOperationQuestionAdapter).headerLayoutCount
                    var intent: Intent
                    var bean = mData[p]
                    // USERTYPE 0 or 2 opens the answer screen, and any other value, null included,
                    // opens the put-question screen; both receive the item as "question_bean".
                    if(bean.USERTYPE==0||bean.USERTYPE==2){
                        intent = Intent(mContext,DOQAnswerActivity::class.java)
                    }else{
                        intent = Intent(mContext,DOQPutQuestionActivity::class.java)
                    }
                    intent.putExtra("question_bean", bean)
                    openActivity(intent) {requestCode,data->
                        when(requestCode){
                            Activity.RESULT_OK->{
                                // Only a RESULT_OK from the child reloads this list and passes
                                // RESULT_OK up. This throws if mRefreshLayout is null.
                                onRefresh(mRefreshLayout ?: throw NullPointerException())
                                setResult(Activity.RESULT_OK)
                            }
                        }
                    }
                }

            }

            override fun onDelete(position: Int) {
                val p = position - (mAdapter as RvDailyOperationQuestionAdapter).headerLayoutCount
                // The index is kept because the removal only happens later, in deleteSuccess, once
                // the presenter confirms the delete.
                mCurrentPosition = p
                val bean = mData[p]
                showDelDialog(bean.ID ?: "")
            }

        })
        (mAdapter as RvDailyOperationQuestionAdapter).isSearch = true
        (mAdapter as RvDailyOperationQuestionAdapter).setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.tv_daily_operation_question_xq -> {
                        // Opens DOQMyActivity for the item's community, passing its id and name. A
                        // null id or name is sent as an empty string.
                        val bean = mData[position]
                        val intent = Intent(mContext, DOQMyActivity::class.java)
                        intent.putExtra("select_community_id", bean.COMMUNITY ?: "")
                        intent.putExtra("select_community_title", bean.XQNAME ?: "")
                        openActivity(intent) {requestCode,data->
                            when(requestCode){
                                Activity.RESULT_OK->{
                                    setResult(Activity.RESULT_OK)
                                    onRefresh(mRefreshLayout ?: throw NullPointerException())
                                }
                            }
                        }
                    }
                    R.id.rtv_daily_operation_question_item_todo -> {
                        val bean = mData[position]
                        // The to-do button on an item opens the share flow for that question.
                        share(bean)
                    }
                }
            }
        })
        (mAdapter as RvDailyOperationQuestionAdapter).setHeaderAndEmpty(true)
        (mAdapter as RvDailyOperationQuestionAdapter).addHeaderView(getHead())
        // The header is added before the adapter is attached, and setHeaderAndEmpty(true) keeps
        // the search box visible even when there are no results.
        mRecyclerView?.adapter = mAdapter

    }

    override fun initRefresh() {
        super.initRefresh()
    }

    private val mTypeData = ArrayList<DOQTypeBean>()
    private val mCommunityData = ArrayList<DOQCommunityBean>()
    private var mTypeAdapter: RVDOQTypeAdapter? = null
    private var mCommunityAdapter: RVDOQCommunityAdapter? = null
    private var mEtSearch: EditText? = null
    private var mHead: View? = null
    private var mRvType: RecyclerView? = null
    private var mRvCommunity: RecyclerView? = null

    fun getHead(): View {
        // The header is inflated without a parent. The adapter places it, so this method must run
        // only once per adapter.
        mHead = layoutInflater.inflate(R.layout.layout_head_doq_search, null, false)
        mRvType = mHead?.findViewById(R.id.rv_doq_search_head_type)
        mRvCommunity = mHead?.findViewById(R.id.rv_doq_search_head_community)
        // Both filter lists lay out as chips that wrap into new rows, aligned from the start.
        val typeManager = FlexboxLayoutManager(mContext)
        typeManager.flexWrap = FlexWrap.WRAP
        typeManager.flexDirection = FlexDirection.ROW
        typeManager.alignItems = AlignItems.STRETCH
        typeManager.justifyContent = JustifyContent.FLEX_START
        val communityManager = FlexboxLayoutManager(mContext)
        communityManager.flexWrap = FlexWrap.WRAP
        communityManager.flexDirection = FlexDirection.ROW
        communityManager.alignItems = AlignItems.STRETCH
        communityManager.justifyContent = JustifyContent.FLEX_START
        mRvType?.layoutManager = typeManager
        // Nested scrolling is turned off so the inner lists grow to full height inside the outer
        // results list and do not scroll by themselves.
        mRvType?.isNestedScrollingEnabled = false
        mRvCommunity?.layoutManager = communityManager
        mRvCommunity?.isNestedScrollingEnabled = false
        // Both adapters keep mTypeData and mCommunityData by reference, so showTypes and
        // showCommunity refill these lists in place and do not replace them.
        mTypeAdapter = RVDOQTypeAdapter(R.layout.item_doq_check_type, mTypeData)
        mCommunityAdapter = RVDOQCommunityAdapter(R.layout.item_doq_check_type, mCommunityData)
        mRvType?.adapter = mTypeAdapter
        mRvCommunity?.adapter = mCommunityAdapter
        mTypeAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // The tapped item is marked as selected before the refresh, so the request reads
                // the new mSelectBean.
                mTypeAdapter?.selectItem(position)
                onRefresh(mRefreshLayout ?: throw NullPointerException())
            }

        })
        mCommunityAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                mCommunityAdapter?.selectItem(position)
                onRefresh(mRefreshLayout ?: throw NullPointerException())
            }
        })
        mEtSearch = mHead?.findViewById(R.id.et_doq_search_head_input)
        mEtSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // The keyboard is hidden for every editor action, but only IME_ACTION_SEARCH
                // starts a reload and consumes the event.
                hideInput()
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        onRefresh(mRefreshLayout ?: throw NullPointerException())
                        return true
                    }
                }
                return false
            }

        })
        return mHead ?: throw NullPointerException()

    }

    override fun loadRefreshAndLoadmoreData() {
        super.loadRefreshAndLoadmoreData()
        // Sends the search text, or "" before the header exists, plus the selected type's
        // CLASSIFICATIONID and community's ID. Each filter is null when its adapter or selection
        // is null.
        mPresenter.getList("search", mPageNumber, mPageSize, mEtSearch?.text?.toString() ?: "", mTypeAdapter?.mSelectBean?.CLASSIFICATIONID, mCommunityAdapter?.mSelectBean?.ID, mIsRefreshing)
    }

    override fun loadData() {
        super.loadData()
        // The first list load starts at once with no filters, because the type and community
        // requests are sent only after it.
        onRefresh(mRefreshLayout ?: throw NullPointerException())
        mPresenter.getCommunity()
        mPresenter.getTypes()
    }

    override fun showTypes(list: List<DOQTypeBean>) {
        // Clearing and refilling the list the adapter holds, then notifying it, redraws the chips.
        // Any earlier selection index is not reset here.
        mTypeData.clear()
        mTypeData.addAll(list)
        mTypeAdapter?.notifyDataSetChanged()
    }

    override fun showCommunity(list: List<DOQCommunityBean>) {
        this.mCommunityData.clear()
        this.mCommunityData.addAll(list)
        this.mCommunityAdapter?.notifyDataSetChanged()
    }

    override fun showList(list: List<DOQQaBean>) {
        // Results go to the base class, which is given mIsRefreshing with each request.
        showDataList(list)
    }

    /**
     * 显示绑定小区的弹窗
     */
    fun showCommunityBindDialog() {
        // The confirm button opens UserInfoActivity. The cancel button has no listener.
        val dialog = MyDialog(mContext ?: throw NullPointerException())
                .setTitle("温馨提示")
                .setMessage("您还没有绑定小区信息，无法编辑、发布问答，请完善小区信息后再来操作！")
        dialog?.setPositiveButton("去完善", object : MyDialog.OnDialogListener {
            override fun onTrigger(myDialog: MyDialog) {
                openActivity(UserInfoActivity::class.java)
            }
        })?.setNegativeButton("取消", null)?.show()
    }

    /**
     * Holds -1 until a delete is requested from an item, and then the mData index of that item.
     */
    private var mCurrentPosition: Int = -1

    /**
     * 确定删除提问的弹窗
     */
    fun showDelDialog(id: String) {
        val dialog = MyDialog(mContext ?: throw NullPointerException())
                .setTitle("温馨提示")
                .setMessage("确定删除吗？删除后不可恢复！")
        dialog?.setPositiveButton("删除", object : MyDialog.OnDialogListener {
            override fun onTrigger(myDialog: MyDialog) {
                // Only the server delete is started here. The row stays until deleteSuccess
                // removes it.
                mPresenter.deleteQa(id)
            }
        })?.setNegativeButton("取消", null)?.show()
    }

    override fun deleteSuccess() {
        showToast("删除成功")
        (mAdapter as RvDailyOperationQuestionAdapter).remove(mCurrentPosition)
        // RESULT_OK tells the calling screen that its data changed.
        setResult(Activity.RESULT_OK)
    }

    /**
     * 分享
     */
    fun share(bean: DOQQaBean) {
        val intent = Intent(mContext, ShareAllActivity::class.java)
        // The question text fills both fields of the text share. The other parts of the share are
        // left null.
        val shareBean = ShareBean(ShareBean.ShareTextBean(bean.QUESTION?:"",bean.QUESTION?:""), null, null, null, null, null, null, null, true)
        intent.putExtra("share_bean", shareBean)
        intent.putExtra("share_type", 1)
        intent.putExtra("type", GoodPosterActivity.TYPE_QUESTION)
        intent.putExtra("message_id", bean.ID)
        intent.putExtra("message_type", Constants.MSG_TYPE_TEXT)
        // The intent carries the item's ID and the text message type, and
        // ShareActivity.openShareActivity starts it with this activity as the context.
        ShareActivity.openShareActivity(this, intent)
    }
}
